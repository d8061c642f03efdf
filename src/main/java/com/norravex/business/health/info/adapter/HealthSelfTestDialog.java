/*
 * A dialog that lists the numbers 1 to count in a grid and reports the tapped cell to a listener.
 * It can only be built through the static show method. onCreate sets the layout and binds the
 * views before it builds the number list and adapter, so gridView can only be used after binding.
 * A grid tap passes the position to the listener and closes the dialog, while the cancel view only
 * closes it.
 */
package com.norravex.business.health.info.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norravex.R;
import com.norravex.base.activity.BaseActivity;

import java.util.List;

public class HealthSelfTestDialog extends Dialog {
    @BindView(R.id.gridView)
    GridView gridView;

    private int count;
    private OnSelectListener listener;

    private HealthSelfTestDialog(BaseActivity activity, int count, OnSelectListener listener) {
        super(activity, R.style.DialogStyle);
        this.count = count;
        this.listener = listener;
    }

    public static void show(BaseActivity activity, int count, OnSelectListener listener) {
        new HealthSelfTestDialog(activity, count, listener).show();
    }

    @OnClick(R.id.cancel)
    public void onClick(View view) {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_health_self_test);
        ButterKnife.bind(this);

        // Produces count strings starting at "1"; for example, count 3 gives "1", "2", "3", and
        // count 0 gives an empty grid.
        List<String> lists = Stream.iterate(1, i -> i + 1)
                .limit(count)
                .map(i -> String.valueOf(i))
                .collect(Collectors.toList());

        HealthSelfTestSelAdapter adapter =
                new HealthSelfTestSelAdapter(getContext(), lists);
        gridView.setAdapter(adapter);
    }

    @OnItemClick(R.id.gridView)
    public void onItemClick(final int position) {
        // position is zero-based, so the cell labelled "1" reports 0.
        listener.selected(position);
        cancel();
    }

    public interface OnSelectListener {
        void selected(int position);
    }
}
