// Part of the stand-in for the hjhrq1991 JsBridge library, which no registry here serves: com.hjhrq1991.library.BridgeHandler.
package com.hjhrq1991.library;

/**
 * Part of the JsBridge stand-in (see BridgeWebView): a Java handler the page's JavaScript calls by
 * name, with the call's data and the function that answers the page.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
