/*
 * Hosts a pull-to-refresh list: it inflates a layout holding a SwipeRefreshLayout, a RecyclerView
 * and a LoadingView, then shows either the list or the loading view for each content state. init
 * wires a SwipeRefreshHelper to the refresh layout and gives the list a LinearLayoutManager, which
 * lays items out vertically by default. Callers attach refresh, load-more and retry listeners
 * through this view, and setting an adapter turns load-more on. The four status methods give the
 * list and the loading view opposite visibilities, so only one of them is on screen.
 */
package com.norravex.kits.widget.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norravex.utils.R;

public class PullRefreshRecyclerView extends FrameLayout implements ContentStatusListener{
    private SwipeRefreshLayout mRefreshlayout;
    private RecyclerView mRecycView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private LoadingView mLoadingView;

    public PullRefreshRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All three constructors end here. Inflating with this view as root attaches the layout's
     * children directly, so findViewById finds them at once; each cast requires the layout to
     * define that id with that type.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.widget_refreshview, this);
        mRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        mRecycView = (RecyclerView) findViewById(R.id.list);
        mLoadingView = (LoadingView) findViewById(R.id.loadingview);
        mSwipeRefreshHelper = new SwipeRefreshHelper(mRefreshlayout);
        mRecycView.setLayoutManager(new LinearLayoutManager(context));
    }

    public RecyclerView getRecyclerView(){
        return mRecycView;
    }

    public SwipeRefreshLayout getRefreshlayout(){
        return mRefreshlayout;
    }

    public SwipeRefreshHelper getSwipeRefreshHelper(){
        return mSwipeRefreshHelper;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener){
        mSwipeRefreshHelper.setOnLoadMoreListener(loadMoreListener);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener){
        mRefreshlayout.setOnRefreshListener(refreshListener);
    }

    public void setOnRetryListener(OnClickListener retryListener){
        mLoadingView.setRetryListener(retryListener);
    }

    /**
     * Wraps the given adapter in a RecyclerAdapterWithHF, installs the wrapper on the list and
     * returns it, so the caller holds the adapter the list actually uses.
     */
    public RecyclerAdapterWithHF setRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        mRecycView.setAdapter(mAdapter);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        return mAdapter;
    }

    /**
     * Installs an already wrapped adapter as is and returns the same instance.
     */
    public RecyclerAdapterWithHF setRecyclerViewAdapter(RecyclerAdapterWithHF adapter){
        mRecycView.setAdapter(adapter);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        return adapter;
    }

    @Override
    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mRecycView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, removes the list from layout, so the loading view can take its
     * space.
     */
    @Override
    public void showEmptyView(int resId) {
        mLoadingView.setVisibility(View.VISIBLE);
        mRecycView.setVisibility(View.GONE);
        mLoadingView.showEmpty(resId);
    }

    /**
     * The throwable goes to the loading view's retry state.
     */
    @Override
    public void showLoadError(Throwable tr) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showRetry(tr);
        mRecycView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();
        mRecycView.setVisibility(View.GONE);
    }
}
