/*
 * Dialog with registered, un-registered and cancel choices. Every one of the three buttons closes
 * it. The un_registered and registered buttons first call the matching listener method, while
 * cancel only closes.
 */
package com.briverix.family.business.health;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briverix.family.R;

public class FamilyDialog extends Dialog {

    public FamilyDialog(Context context, OnSelectedListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    private OnSelectedListener listener;


    public static void show(Context context, OnSelectedListener listener) {
        FamilyDialog familyDialog = new FamilyDialog(context, listener);
        familyDialog.show();
    }

    @OnClick({R.id.un_registered, R.id.registered, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.un_registered:
                listener.unReg();
                break;
            case R.id.registered:
                listener.reg();
                break;
            case R.id.cancel:
                break;
            // An id outside the three returns without cancelling the dialog.
            default:
                return;
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding finds the buttons in the window.
        setContentView(R.layout.dialog_family);
        ButterKnife.bind(this);
    }

    /**
     * Caller's handler. Exactly one of its methods runs for each registered or un-registered
     * press, before the dialog is cancelled.
     */
    public interface OnSelectedListener {
        void unReg();

        void reg();
    }
}
