/*
 * Shows a modal text-entry dialog and hands the typed text to a caller-supplied OnInputListener
 * when the positive button is pressed. The dialog can only be created through the static show
 * methods. onCreate inflates the layout, binds the views, then picks the title and hint from the
 * isSpilt flag: a dissolution-reason prompt, or the default apply text. A text-change hook keeps a
 * character counter current. The positive button rejects text containing emoji and leaves the
 * dialog open.
 */
package com.norravex.business.studio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.norravex.R;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ContainsEmojiUtils;

public class StudioApplyDialog extends Dialog {

    /**
     * Kept so the counter string can be formatted from resources on every text change.
     */
    private Context context;
    private OnInputListener listener;
    private boolean isSpilt;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.tv_title)
    TextView title;

    /**
     * Private so callers go through show, which builds the dialog and displays it in one call.
     */
    private StudioApplyDialog(Context context, OnInputListener listener, boolean isSpilt) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
        this.isSpilt = isSpilt;
    }

    public static void show(Context context, OnInputListener listener) {
        new StudioApplyDialog(context, listener, false).show();
    }

    public static void show(Context context, OnInputListener listener, boolean isSpilt) {
        new StudioApplyDialog(context, listener, isSpilt).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_studio_apply);
        // Must follow setContentView, because the content, number and title fields stay null until
        // this binding runs.
        ButterKnife.bind(this);
        // Sets the counter to zero before the first text change fires, so it is never blank.
        number.setText(context.getString(R.string.studio_info_dialog_number, 0));
        // Resizes the window when the keyboard opens, so the input and buttons stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (isSpilt) {
            title.setText("解散原因");
            content.setHint("请输入解散原因，我们会通知全体成员");
        } else {
            title.setText(R.string.studio_info_dialog_title);
            content.setHint(R.string.studio_info_dialog_hint);
        }
    }

    public interface OnInputListener {
        void input(String input);
    }

    @OnClick({R.id.btn_neg, R.id.btn_pos})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_pos) {
            // Returns before both the listener call and cancel, so the user can edit the text
            // without retyping it.
            if (ContainsEmojiUtils.containsEmoji(content.getText().toString())) {
                ToastUtil.showMessage("内容含有表情符，请重新输入");
                return;
            }
            // Passes the text exactly as typed, so an empty string reaches the listener if nothing
            // was entered.
            listener.input(content.getText().toString());
        }
        // Reached for the negative button and after a successful submit; a positive tap only skips
        // it when emoji are found.
        cancel();
    }

    @OnTextChanged(R.id.content)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts characters in the field, so typing "abc" shows the formatted counter with 3.
        number.setText(context.getString(R.string.studio_info_dialog_number, content.length()));
    }
}
