/*
 * Lets the search screen pass query text to each result tab.
 */
package com.briverix.family.business.home.search;

public interface ISearch {

    void doSearch(CharSequence query);
}
