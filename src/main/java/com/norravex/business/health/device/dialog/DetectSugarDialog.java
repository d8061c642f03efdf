/*
 * Collects a sugar value, a second value named gh, and a time slot chosen from a spinner. On
 * confirm it passes them to OnEditListener if either text field is filled. onCreate binds the
 * views and gives the spinner an adapter over a string-array resource. Tapping the surrounding
 * time layout opens the spinner, and confirm and cancel both close the dialog.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.kits.utils.CustomTextUtils;

public class DetectSugarDialog extends Dialog {
    @BindView(R.id.sugar)
    EditText sugar;
    @BindView(R.id.gh)
    EditText gh;
    @BindView(R.id.time)
    Spinner time;

    private OnEditListener listener;

    private DetectSugarDialog(Context context, OnEditListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    public static void show(Context context, OnEditListener listener) {
        new DetectSugarDialog(context, listener).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detect_sugar);
        ButterKnife.bind(this);

        String[] array = getContext().getResources().getStringArray(R.array.blood_sugar_dialog_time);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), R.layout.adapter_detect_suger_spinner, array) {

            // Only the drop-down rows use the custom item layout, reusing convertView when one is
            // given. The closed spinner keeps ArrayAdapter's default view, built from the layout
            // passed to the constructor.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.adapter_detect_sugar_spinner_item, parent, false);
                }

                TextView t = convertView.findViewById(R.id.spinner_textView);
                t.setText(getItem(position));

                return convertView;
            }
        };
        time.setAdapter(adapter);
    }

    @OnClick({R.id.time_layout, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_layout:
                time.performClick();
                break;
            case R.id.confirm:
                // Either field is enough, so one of the two texts passed on may be blank. isFpg is
                // true for even spinner positions: position 0 gives true, 1 gives false, 2 gives
                // true. With no break, confirm falls through to cancel.
                if (!CustomTextUtils.isBlank(sugar) || !CustomTextUtils.isBlank(gh)) {
                    int i = time.getSelectedItemPosition();
                    listener.edit(i, i % 2 == 0, sugar.getText(), gh.getText());
                }
            case R.id.cancel:
                cancel();
                break;
        }
    }

    public interface OnEditListener {
        void edit(int type, boolean isFpg, CharSequence sugar, CharSequence gh);
    }
}
