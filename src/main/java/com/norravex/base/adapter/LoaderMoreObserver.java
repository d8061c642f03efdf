/*
 * Drives a paged list in a PullRefreshRecyclerView from the RxJava Observable that LoaderMore
 * supplies. Swipe-to-refresh, retry clicks and load-more events all subscribe this same observer
 * to a new call of loader.getDataLoader(). Refresh and retry first reset pageIndex, hasMore and
 * isRefresh. onNext then works out from the page size whether more pages exist and clears the
 * adapter on the first page after a reset. It appends the items and switches the view between
 * content, end footer, loading footer and empty view.
 */
package com.norravex.base.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.norravex.base.entity.BaseListEntity;
import com.norravex.kits.widget.pullrefresh.OnLoadMoreListener;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 加载更多观察者
 *
 */

public class LoaderMoreObserver<T> implements Observer<BaseListEntity<T>> {
    private IBaseAdapter<T> mAdapter;
    private PullRefreshRecyclerView mPullRefreshRecyclerView;
    private LoaderMore<T> loader;
    /**
     * A page shorter than this is taken as the last one: 7 items with pageSize 10 sets hasMore to
     * false.
     */
    public int pageSize = 10;
    /**
     * Counts pages delivered since the last reset, so 0 means the next load is the first page.
     */
    public int pageIndex = 0;
    public boolean hasMore = true;
    /**
     * Stays true until the first page after a reset arrives, so onNext clears the old items only
     * once per reset.
     */
    public boolean isRefresh = true;
    private OnDataReceivedListener mOnDataReceivedListener;
    /**
     * Holds the subscription from the latest onSubscribe, so refresh can dispose an in-flight
     * request before restarting at page 0.
     */
    private Disposable mDisposable;

    /**
     * When no pages remain, chooses between showing the end footer and hiding it; nothing in this
     * class changes it.
     */
    private boolean isShowEnd = true;

    /**
     * Listeners are wired in init before the adapter is attached, and nothing loads until refresh
     * or a listener fires.
     */
    public LoaderMoreObserver(PullRefreshRecyclerView mPullRefreshRecyclerView, BaseListAdapter<T> mAdapter,LoaderMore<T> loader) {
        this.mPullRefreshRecyclerView = mPullRefreshRecyclerView;
        this.mAdapter = mAdapter;
        this.loader = loader;
        init();
        mPullRefreshRecyclerView.setRecyclerViewAdapter(mAdapter);
    }
    public LoaderMoreObserver(PullRefreshRecyclerView mPullRefreshRecyclerView, BaseMultiTypeAdapter mAdapter,LoaderMore<T> loader) {
        this.mPullRefreshRecyclerView = mPullRefreshRecyclerView;
        this.mAdapter = mAdapter;
        this.loader = loader;
        init();
        mPullRefreshRecyclerView.setRecyclerViewAdapter(mAdapter);
    }

    private void init(){
        mPullRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mPullRefreshRecyclerView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets paging like refresh but shows the loading state instead of the
                // swipe spinner.
                pageIndex = 0;
                hasMore = true;
                isRefresh = true;
                mPullRefreshRecyclerView.showLoading();
                loader.getDataLoader().subscribe(LoaderMoreObserver.this);
            }
        });
        mPullRefreshRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // After a short page, hasMore is false and load-more events send no request.
                if(hasMore) {
                    loader.getDataLoader().subscribe(LoaderMoreObserver.this);
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh(){
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        pageIndex = 0;
        hasMore = true;
        isRefresh = true;
        loader.getDataLoader().subscribe(LoaderMoreObserver.this);
    }

    /**
     * 设置监听
     * @param onDataReceivedListener
     */
    public void setOnDataReceivedListener(OnDataReceivedListener onDataReceivedListener){
        mOnDataReceivedListener = onDataReceivedListener;
    }

    /**
     * Hook run after the list is cleared on a first page and before its items are added, so
     * subclasses can put header rows first.
     */
    protected void addHeaderData(){}

    public interface LoaderMore<T>{
        public Observable<BaseListEntity<T>> getDataLoader();
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onComplete() {
        mPullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        mPullRefreshRecyclerView.showLoadError(e);
        mPullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
        // Reports the failed response to the swipe helper, as onNext reports success with true.
        mPullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
    }

    @Override
    public void onNext(BaseListEntity<T> baseInfoListEnt) {
        if(mOnDataReceivedListener!=null){
            mOnDataReceivedListener.onDataReceived(baseInfoListEnt);
        }
        if(baseInfoListEnt == null){
            return ;
        }

        // With pageSize 10, a final page of exactly 10 items keeps hasMore true, so one more
        // request is made and its shorter result ends paging.
        hasMore = (baseInfoListEnt.getObject().size() == pageSize);
        pageIndex ++;
        mPullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
        mPullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(true);
        if(isRefresh){
            mAdapter.clear();
            addHeaderData();
        }

        mPullRefreshRecyclerView.showContent();
        mAdapter.add(baseInfoListEnt.getObject());
        if(isRefresh){
            // scroll back to the top after a refresh
            mPullRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
        }

        // Cleared here so that later pages append instead of replacing.
        isRefresh = false;

        // The count includes any header rows, so a page with no items can still show content
        // instead of the empty view.
        if(mAdapter.getItemCount() > 0){
            mPullRefreshRecyclerView.showContent();
            if(!hasMore){
                if(isShowEnd){
                    mPullRefreshRecyclerView.getSwipeRefreshHelper().showLoadingEnd(mAdapter.getItemCount());
                }else{
                    mPullRefreshRecyclerView.getSwipeRefreshHelper().hideEnd();
                }

            }else{
                mPullRefreshRecyclerView.getSwipeRefreshHelper().showListLoading();
            }
        }else{
            mPullRefreshRecyclerView.showEmptyView(0);
        }
        loadOver();
    }

    /**
     * Hook run at the end of each non-null page.
     */
    public void loadOver(){}
    public interface OnDataReceivedListener{
        public void onDataReceived(BaseListEntity baseInfoListEnt);
    }


}
