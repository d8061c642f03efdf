package com.norravex.kits.widget.pullrefresh;

/**
 * 页面状态监听，比如说网络错误、加载中
 */
public interface ContentStatusListener {
    /**
     * 正常显示内容，和网络无关
     */
    void showContent();

    /**
     * 显示磁空
     * 磁空需要注意的是，有些是需要等登陆成功后进行拉去数据的，所以这里要注意设置loadView的模式
     *
     * @param emptyCode 是否登陆，有些是需要登陆后才需要进行加载数据的
     */
    void showEmptyView(int emptyCode);

    /**
     * 显示网络错误界面
     */
    void showLoadError(Throwable throwable);

    /**
     * 显示加载中界面
     */
    void showLoading();
}
