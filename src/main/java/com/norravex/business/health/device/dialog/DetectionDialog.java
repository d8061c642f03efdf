/*
 * Shows a detection notice dialog whose confirm view cancels it. A class-wide flag, set by show
 * and cleared by cancel, dismiss and window detach, makes the static show entry point refuse to
 * open another dialog while one is marked as showing.
 */
package com.norravex.business.health.device.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravex.R;

public class DetectionDialog extends Dialog {

    /**
     * Static, so it is shared by every instance across activities; it is the only check
     * show(Context) makes.
     */
    private static boolean isShow = false;

    /**
     * The context is cast to Activity without a check, so it must be one. Returns null instead of
     * a dialog when one is already marked showing or the activity is destroyed, so callers must
     * handle null.
     */
    public static DetectionDialog show(Context context){
        if (!isShow && !((Activity)context).isDestroyed()){
            DetectionDialog detectionDialog = new DetectionDialog(context);
            detectionDialog.show();
            return detectionDialog;
        }
        return null;
    }

    public DetectionDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_detection);
        findViewById(R.id.confirm).setOnClickListener(v -> cancel());
    }

    @Override
    public void show() {
        super.show();
        // Set only after super.show() returns, so a failed show leaves the flag clear.
        isShow = true;
    }

    @Override
    public void cancel() {
        super.cancel();
        isShow = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window can also be removed without cancel or dismiss, e.g. when the activity is destroyed.
        isShow = false;
    }
}
