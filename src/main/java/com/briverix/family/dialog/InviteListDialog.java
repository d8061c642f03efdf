/*
 * Dialog showing the invite layout, where the cancel button is the only control given a click
 * handler. A tap on cancel is passed to the caller's listener, and then the dialog closes.
 */
package com.briverix.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briverix.family.R;

public class InviteListDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener listener;

    public InviteListDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    public static void showDialog(Context context, View.OnClickListener listener) {
        new InviteListDialog(context, listener).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The listener receives the cancel view itself, before cancel() runs.
                listener.onClick(v);
                break;
            default:
                // Any other id returns without closing the dialog. Only cancel is registered in
                // onCreate, so clicks set up in onCreate never reach this branch.
                return;
        }
        this.cancel();
    }
}
