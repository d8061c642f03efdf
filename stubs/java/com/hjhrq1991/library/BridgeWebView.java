// Stand-in for com.hjhrq1991.library.BridgeWebView of the hjhrq1991 JsBridge library, which no registry here serves.
package com.hjhrq1991.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.hjhrq1991.library), which no registry here serves.
 * Only what the app calls is here: the layout constructors, registerHandler(...) and
 * setDefaultHandler(...); the rest is the WebView's own. When a page has loaded it gives the page
 * window.WebViewJavascriptBridge with callHandler(name, data, callback) and send(data, callback);
 * such a call reaches this view's JavaScript interface "BridgeWebViewJs", which runs the handler
 * registered under that name (the default handler when none is) on the main thread and hands the
 * handler's answer back to the page's callback.
 */
public class BridgeWebView extends WebView {

    private static final String JS_INTERFACE = "BridgeWebViewJs";

    /** 页面加载完后注入，定义 window.WebViewJavascriptBridge */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},uid=0;"
            + "function callHandler(name,data,callback){"
            + "var id='';"
            + "if(typeof callback==='function'){id='cb_'+(++uid);callbacks[id]=callback;}"
            + "if(data!==undefined&&data!==null&&typeof data!=='string'){data=JSON.stringify(data);}"
            + "window." + JS_INTERFACE + ".callHandler(name||'',data===undefined?null:data,id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:callHandler,"
            + "send:function(data,callback){callHandler('',data,callback);},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var event=document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /**
     * 注册页面可按名称调用的处理器
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * 页面调用未注册名称（或用 send）时使用的处理器
     */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    private void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler == null) {
            return;
        }
        CallBackFunction function = TextUtils.isEmpty(callbackId) ? null
                : response -> evaluateJavascript("window.WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + "," + (response == null ? "null" : JSONObject.quote(response))
                + ");", null);
        handler.handler(data, function);
    }

    /** 页面 JavaScript 的调用入口，在 JavaBridge 线程上被调用，转到主线程处理 */
    public class JsInterface {

        @JavascriptInterface
        public void callHandler(String handlerName, String data, String callbackId) {
            mMainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
