/*
 * Shows each DepartmentBean search result as a one-line text row that opens the doctor list for
 * that department when tapped. onCreateViewHolder inflates the shared simple text layout, and
 * onBindViewHolder fills the row and sets its click action each time a row is reused.
 */
package com.briverix.family.business.home.mutitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.DepartmentBean;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchDepartMentViewBinder extends ItemViewBinder<DepartmentBean, SearchDepartMentViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(SearchDepartMentViewBinder.ViewHolder holder, DepartmentBean departMent) {
        // Runs again on every reuse, so the name in tv_name and the root click listener are both
        // replaced. A recycled row therefore navigates with the bean it now shows, which is passed
        // as the Parcelable extra under the key department.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_name, departMent.getName())
                .setRootOnClickListener(view ->
                        ARouter.getInstance()
                                .build("/user/home/doctor_list")
                                .withParcelable("department", departMent)
                        .navigation());
    }

    @Override
    protected SearchDepartMentViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView; parent is given only so the
        // row's layout params are resolved.
        View view = inflater.inflate(R.layout.item_simple_textview, parent, false);
        return new SearchDepartMentViewBinder.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
