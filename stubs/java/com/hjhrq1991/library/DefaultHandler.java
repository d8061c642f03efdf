// Stand-in for com.hjhrq1991.library.DefaultHandler of the hjhrq1991 JsBridge library, which no registry here serves.
package com.hjhrq1991.library;

/**
 * Stand-in for JsBridge's DefaultHandler (com.hjhrq1991.library), which no registry here serves:
 * the handler for calls from the page that name no registered handler. It does nothing with the
 * data and answers the page's callback with an empty string, so that the page's call completes.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
