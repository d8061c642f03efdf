/*
 * Shows a grid of pain options built from two parallel resource arrays, titles and icons, and
 * reports the checked option to OnEditListener on confirm. ButterKnife.bind in onCreate fills the
 * grid view and both arrays before the adapter is populated.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.business.health.device.adapter.DetectPainAdapter;
import com.norravex.entity.PainBean;

import java.util.ArrayList;
import java.util.List;

public class DetectPainDialog extends Dialog {
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindArray(R.array.main_detect_pain_title)
    String[] titles;
    @BindArray(R.array.main_detect_pain_icon)
    TypedArray icons;

    private OnEditListener listener;
    private DetectPainAdapter adapter;

    private DetectPainDialog(Context context, OnEditListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    public static void show(Context context, OnEditListener listener) {
        new DetectPainDialog(context, listener).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detect_pain);
        ButterKnife.bind(this);

        adapter = new DetectPainAdapter(getContext());
        gridView.setAdapter(adapter);

        List<PainBean> list = new ArrayList<>();
        for (int i=0; i<titles.length; i++) {
            // getResourceId(i, 0) yields 0 for an entry that holds no resource. The loop is
            // bounded by titles only, so icons needs at least as many entries.
            list.add(PainBean.newInstance(titles[i], icons.getResourceId(i, 0)));
        }
        // The TypedArray is recycled right after use, so this field must not be read again.
        icons.recycle();
        adapter.setData(list);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                PainBean painBean = null;
                // painBean ends as the item at the last key of the checked-position array. With
                // several entries only the last is kept, and with none the listener gets null. No
                // break follows, so confirm also closes the dialog.
                SparseBooleanArray array = gridView.getCheckedItemPositions();
                for (int i=0; i<array.size(); i++) {
                    int position = array.keyAt(i);
                    painBean = adapter.getItem(position);
                }
                listener.edit(painBean);
            case R.id.cancel:
                cancel();
                break;
        }
    }

    public interface OnEditListener {
        void edit(PainBean painBean);
    }
}
