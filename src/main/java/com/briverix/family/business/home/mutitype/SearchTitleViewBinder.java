/*
 * Binds the String section headers in the combined search results. Tapping a header switches the
 * hosting MainSearchActivity to the tab for that category, calling moveTo with index 1 to 4
 * depending on which of the four known titles was tapped.
 */
package com.briverix.family.business.home.mutitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briverix.family.R;
import com.briverix.family.business.home.search.MainSearchActivity;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchTitleViewBinder extends ItemViewBinder<String, SearchTitleViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, String item) {
        // The click handler casts the row's context to MainSearchActivity, so these headers work
        // only when the list is shown inside that activity. Any other context makes the cast throw
        // ClassCastException.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_title, item)
                .setRootOnClickListener(view -> {
                    // Jump to the search tab that matches the section title
                    switch (item) {
                        // Each of the four literal titles maps in order to tabs 1 through 4. A
                        // title matching none of them falls through the switch, and the tap does
                        // nothing.
                        case "医院":
                            ((MainSearchActivity) view.getContext()).moveTo(1);
                            break;
                        case "科室":
                            ((MainSearchActivity) view.getContext()).moveTo(2);
                            break;
                        case "医生":
                            ((MainSearchActivity) view.getContext()).moveTo(3);
                            break;
                        case "病种":
                            ((MainSearchActivity) view.getContext()).moveTo(4);
                            break;
                    }
                });
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The header layout must provide tv_title, which receives the section string.
        View view = inflater.inflate(R.layout.app2_item_search_title, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
