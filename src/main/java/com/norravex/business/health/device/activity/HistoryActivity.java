/*
 * Shows the measurement history for the device type chosen in DeviceConfig. onCreate inflates the
 * chart stub for that type and creates the matching history holder, which is given the refresh
 * layout, the list and the empty view. From then on the holder does the work: pull-to-refresh
 * calls its getData, date picks call its setData, and the title-bar icon switches between the
 * holder's chart and the list.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.business.health.device.holder.history.HistoryBreatheHolder;
import com.norravex.business.health.device.holder.history.HistoryOxygenHolder;
import com.norravex.business.health.device.holder.history.HistoryPressureHolder;
import com.norravex.business.health.device.holder.history.HistoryScaleHolder;
import com.norravex.business.health.device.holder.history.HistorySugarHolder;
import com.norravex.business.health.device.holder.history.HistoryTkEcgHolder;
import com.norravex.widget.HistoryDateView;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshListener;
import com.norravex.entity.DeviceBean;

import java.util.Calendar;

public class HistoryActivity extends BaseTitlebarActivity implements HistoryDateView.OnDateChangeListener {
    @BindView(R.id.history)
    HistoryDateView history;

    @BindView(R.id.content)
    MaterialRefreshLayout content;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    TextView empty;

    //图表展示根据参数布局
    @BindView(R.id.char_layout1)
    ViewStub charLayout1;
    @BindView(R.id.breathe_char_layout)
    ViewStub breatheLayout;
    @BindView(R.id.ch_char_layout)
    ViewStub chLayout;
    @BindView(R.id.bracelet_char_layout)
    ViewStub braceletLayout;
    @BindView(R.id.tk_ecg_char_layout)
    ViewStub tkEcgCharLayout;

    /**
     * Assigned only in onCreate's switch. The click and date listeners are registered before the
     * switch and read this field only when they fire.
     */
    private BaseHistoryHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisroty);
        ButterKnife.bind(this);
        setTitle(R.string.history_title);

        mNavigationBar.setRightIcon(R.mipmap.ic_history_switch);
        mNavigationBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is the only record of the current mode: selected shows
                // the chart and hides the list, and unselected does the reverse.
                mNavigationBar.getRightIcon().setSelected(!mNavigationBar.getRightIcon().isSelected());
                if (!mNavigationBar.getRightIcon().isSelected()) {
                    holder.setVisibility(false);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    holder.setVisibility(true);
                    listView.setVisibility(View.GONE);
                }
            }
        });
        // Date changes arrive through change below.
        history.setOnDateChangeListener(this);

        // Only these six indices inflate a chart and create a holder; any other has no history
        // here, and the screen closes.
        switch (DeviceConfig.getSelectIndex()) {
            case DeviceBean.BLOOD_OXYGEN:// 血氧,
                // Four measurement types share charLayout1, while breathing and TK ECG have their
                // own stubs. chLayout and braceletLayout are bound but never inflated here. A
                // ViewStub can be inflated only once, and each path here inflates exactly one
                // stub.
                charLayout1.inflate();
                holder = new HistoryOxygenHolder(content, listView, empty);
                break;
            case DeviceBean.BLOOD_PRESSURE:// 血压,
                charLayout1.inflate();
                holder = new HistoryPressureHolder(content, listView, empty);
                break;
            case DeviceBean.BLOOD_SUGAR://血糖
                charLayout1.inflate();
                holder = new HistorySugarHolder(content, listView, empty);
                break;
            case DeviceBean.WEIGHT_SCALE://秤
                charLayout1.inflate();
                holder = new HistoryScaleHolder(content, listView, empty);
                break;
            case DeviceBean.BREATHE://呼吸灯
                breatheLayout.inflate();
                holder = new HistoryBreatheHolder(content, listView, empty);
                break;
            case DeviceBean.TK_ECG://拓邦心电
                tkEcgCharLayout.inflate();
                holder = new HistoryTkEcgHolder(content, listView, empty);
                break;
            default:
                finish();
                // Returning skips the refresh setup below, which would otherwise call into a
                // holder that was never created.
                return;
        }

        content.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                holder.getData();
            }
        });

        // Data loads only through refresh; paging further is turned off.
        content.setLoadMore(false);
        // Starts a refresh as soon as the screen opens instead of waiting for the user to pull.
        content.autoRefresh();
    }

    @Override
    public void change(Calendar calendar) {
        holder.setData(calendar);
    }
}
