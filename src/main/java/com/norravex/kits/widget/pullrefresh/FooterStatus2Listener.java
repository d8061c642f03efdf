/*
 * Callbacks for showing a list footer's loading, error, empty, end-of-list and hidden states, plus
 * a hook that reports whether a response succeeded.
 */
package com.norravex.kits.widget.pullrefresh;

public interface FooterStatus2Listener {

    /**
     * 错误
     */
    void showLoadingError(Exception e);

    /**
     * 加载网络出去
     */
    void showListLoading();

    /**
     * 显示空状态
     *
     * @param pageSize 请求的个数
     */
    void showListEmptyView(int pageSize);

    /**
     * 显示状态，显示xxx条
     */
    void showLoadingEnd(int pageSize);

    /**
     * 显示内容状态，显示"没有更多了"
     */
    void showLoadingEnd(String endDescripition);

    /**
     * 隐藏"没有更多了"
     */
    void hideEnd();

    /**
     * 在获取抽象类的返回后，会调用这个方法，如果不想干扰父类代码，但又想实现返回内容的记录，则可用次方法
     */
    void onResponse(boolean isSuccess);
}
