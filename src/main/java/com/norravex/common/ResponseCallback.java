/*
 * Base HTTP callback that logs the user off on status "501" and turns an I/O failure into an empty
 * HttpResponse fed through onResponse, so subclasses handle it on their usual path.
 */
package com.norravex.common;

import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.BaseApp;
import com.norravex.uitls.ProgressDialogUtil;

import java.io.IOException;

public class ResponseCallback extends JsonCallback<HttpResponse> {

    public ResponseCallback() {
        super(HttpResponse.class);
    }

    public void onResponse(HttpResponse response) {
        if ("501".equals(response.getStatus())) {
            BaseApp.getApp().logoff();
        }

    }

    public void onFailure(IOException e) {
        ProgressDialogUtil.closeProgressDialog();
        // Subclasses that call super.onResponse first, as the shown ones do, thus see an empty
        // response after the dialog is closed.
        onResponse(new HttpResponse());
    }
}
