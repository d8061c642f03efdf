/*
 * Builds a form dialog with one labelled input row per entry in a title array and returns the
 * entered values through OnEditListener. Each row takes whole numbers, decimals or text, depending
 * on which static show method created the dialog. The constructor stores resource ids and the
 * input mode. onCreate binds views and adds the rows with dividers between them, and each row's
 * ViewHolder keeps its EditText. On confirm the values are collected in row order and passed on if
 * any row is non-blank, then the dialog closes.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class DetectDialog extends Dialog {
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.content)
	LinearLayout content;
	
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * contentTitleRes and contentHintRes are parallel, and row i uses element i of both. So hints
	 * must be at least as long as titles, or addContent throws ArrayIndexOutOfBoundsException.
	 */
	private int[] contentTitleRes;
	private int[] contentHintRes;
	private int titleRes;
	private int inputType; // 0 = unsigned, 1 = decimal, 2 = text
	private ArrayList<ViewHolder> views = new ArrayList<>();
	private OnEditListener listener;

	private DetectDialog(Context context, int titleRes,
            int[] contentTitleRes, int[] contentHintRes, int inputType, OnEditListener listener) {
		super(context, R.style.DialogStyle);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.titleRes = titleRes;
		this.contentTitleRes = contentTitleRes;
		this.contentHintRes = contentHintRes;
		this.inputType = inputType;
		this.listener = listener;
	}

	public static void showUnsigned(Context context, int titleRes, int[] titles, int[] hints, OnEditListener listener) {
		DetectDialog dialog = new DetectDialog(context, titleRes, titles, hints, 0, listener);
		dialog.show();
	}
	
	/**
	 * Uses mode 1, so the rows accept numbers with a decimal point.
	 */
	public static void showSignal(Context context, int titleRes, int[] titles, int[] hints, OnEditListener listener) {
		DetectDialog dialog = new DetectDialog(context, titleRes, titles, hints, 1, listener);
		dialog.show();
	}
	
	public static void showText(Context context, int titleRes, int[] titles, int[] hints, OnEditListener listener) {
		DetectDialog dialog = new DetectDialog(context, titleRes, titles, hints, 2, listener);
		dialog.show();
	}

    private void addContent(int index) {
        // A divider goes before every row except the first, so three rows get two dividers.
        if (index > 0) {
            addDivider();
        }

        View itemView = mInflater.inflate(R.layout.view_dialog_detect_item, content, false);
        ViewHolder viewHolder = new ViewHolder((ViewGroup) itemView, contentTitleRes[index], contentHintRes[index]);
        content.addView(itemView);
        views.add(viewHolder);
    }

    private void addDivider() {
        View divider = new View(context);
        divider.setBackgroundResource(R.color.divider);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(0.5));
        content.addView(divider, params);
    }

    /**
     * Returns true when every entry is null, and also for an empty list, since the loop never
     * runs.
     */
    private boolean isEmpty(List<CharSequence> list) {
        boolean isEmpty = true;
        for (CharSequence item : list) {
            if (item != null) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detect);
        ButterKnife.bind(this);

        title.setText(titleRes);
        for (int i = 0; i < contentTitleRes.length; i++) {
            addContent(i);
        }

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the rows are laid out
        // in the remaining space.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The list holds one entry per row in display order, with null for each blank row.
                // For example, rows "12" and blank give ["12", null], which is passed on, while
                // two blank rows give [null, null] and no callback. There is no break, so confirm
                // falls through to cancel and the dialog closes either way.
                List<CharSequence> list = new ArrayList<>();
                for (ViewHolder v : views) {
                    list.add(v.getContent());
                }
                if (!isEmpty(list)) {
                    listener.edit(list);
                }
            case R.id.cancel:
                cancel();
                break;
        }
    }

    public interface OnEditListener {
		void edit(List<CharSequence> list);
	}

    /**
     * Non-static so it can read the dialog's inputType. It assumes the item layout has a TextView
     * as child 0 and an EditText as child 1; the casts fail otherwise.
     */
    private class ViewHolder {
        TextView title;
        EditText content;

        public ViewHolder(ViewGroup group, int titleRes, int hintRes) {
            title = (TextView) group.getChildAt(0);
            content = (EditText) group.getChildAt(1);
            title.setText(titleRes);

            // set input type
            if (inputType == 2) {
                content.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (inputType == 1) {
                content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // set hint
            if (hintRes > 0) {
                content.setHint(hintRes);
            }
        }

        public CharSequence getContent() {
            if (CustomTextUtils.isBlank(content)) {
                return null;
            }
            return content.getText();
        }
    }
}
