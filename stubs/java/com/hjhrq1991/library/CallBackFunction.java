// Part of the stand-in for the hjhrq1991 JsBridge library, which no registry here serves: com.hjhrq1991.library.CallBackFunction.
package com.hjhrq1991.library;

/**
 * Part of the JsBridge stand-in (see BridgeWebView): answers one call of the page's JavaScript.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
