/*
 * Wraps another RecyclerView adapter and appends footer views after its rows. Positions below the
 * wrapped item count belong to the wrapped adapter and the rest belong to footers. Creation and
 * binding pass through for wrapped rows, while footer rows use empty frame holders that receive
 * their footer view at bind time. An observer registered in the constructor turns every change of
 * the wrapped adapter into a full refresh of this one.
 */
package com.norravex.kits.widget.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装 RecyclerView 的适配器，在原有条目之后加上尾部视图（例如加载更多的 footer）
 * <P>
 * 原适配器的数据变化会转给本适配器，所以调用方仍然只需刷新原适配器
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 尾部视图的 viewType，原适配器不能返回这个值
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Holds footer views in display order; the footer at index i sits at position wrappedCount +
     * i.
     */
    private final List<View> mFooters = new ArrayList<>();

    /**
     * Every change of the wrapped adapter is forwarded as a full refresh. Some adapters report
     * new items as a changed range (BaseMultiTypeAdapter.add), which would not line up with the
     * footer rows after them.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public RecyclerAdapterWithHF(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.mAdapter = adapter;
        // Registering here means the wrapper hears every notify call made on the wrapped adapter
        // from construction on.
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * 添加尾部视图，显示在所有条目之后；同一个视图只会添加一次
     */
    public void addFooter(View view) {
        // A null view, or one already in the list, is ignored, so adding the same footer again
        // creates no second row.
        if (view == null || mFooters.contains(view)) {
            return;
        }
        mFooters.add(view);
        // A full refresh is needed because the footer count, and so the item count, changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 wrapped items and 1 footer give 11 rows, with positions 0 to 9 wrapped and
        // position 10 the footer.
        return mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // All footers share one view type, so any footer frame holder can be recycled for any
            // footer.
            return TYPE_FOOTER;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Each footer row is an empty frame; the footer view itself is put into it on bind.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(frameLayout);
        }
        // Holders made by the wrapped adapter are also bound by it with unchanged positions,
        // because wrapped rows come first and need no offset.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            // Position minus the wrapped count gives the footer index; with 10 wrapped items,
            // position 10 maps to footer 0.
            View footer = mFooters.get(position - mAdapter.getItemCount());
            FrameLayout container = (FrameLayout) holder.itemView;
            // A footer view can have only one parent, so it is moved out of any frame that held
            // it before.
            if (footer.getParent() != container) {
                // Clears whatever footer a recycled frame held before, because one frame can serve
                // different footers over time.
                container.removeAllViews();
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                container.addView(footer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    private boolean isFooter(int position) {
        // The wrapped count is read on every call, so the split always follows the wrapped
        // adapter's current size.
        return position >= mAdapter.getItemCount();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
