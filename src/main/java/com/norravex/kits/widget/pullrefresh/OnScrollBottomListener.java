/*
 * Notified when a list has been scrolled to its bottom.
 */
package com.norravex.kits.widget.pullrefresh;

public interface OnScrollBottomListener {
    void onScorllBootom();
}
