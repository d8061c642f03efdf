/*
 * Shows the analysed result of one urine test. onCreate reads the token and record id passed by
 * RoutineUrineTestActivity and requests the details for them. On success the response model fills
 * a grid adapter and the analysis and advice texts, and the same model is posted on the event bus
 * as a device-data change. On failure only the server message is shown, and the progress dialog
 * closes in both branches.
 */
package com.norravex.business.health.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.RoutineUrineTestResultAdapter;
import com.norravex.business.health.entity.NiaoResponse;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.RoutineUrineTestBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.AutoGridView;

/**
 * 检测结果
 */
public class RoutineUrineTestResultActivity extends BaseTitlebarActivity {
    @BindView(R.id.grid_view)
    AutoGridView gridView;
    @BindView(R.id.analysis)
    TextView analysis;
    @BindView(R.id.propose)
    TextView propose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_urine_test_result);
        ButterKnife.bind(this);
        setTitle(R.string.routine_urine_test_result_title);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and such values are passed to the
        // request unchanged.
        String token = intent.getStringExtra("token");
        String record_id = intent.getStringExtra("id");
        getData(token, record_id);
    }

    /**
     * 获取结果
     */
    private void getData(String token, String record_id) {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.NIAO.getDetails(token, record_id), new JsonCallback<NiaoResponse>() {
            @Override
            public void onResponse(NiaoResponse response) {
                if (response.isSuccess()) {
                    // One model feeds the grid adapter, both text views and the event posted
                    // below.
                    RoutineUrineTestBean testBean = response.getModel(RoutineUrineTestBean.class);
                    RoutineUrineTestResultAdapter adapter = new RoutineUrineTestResultAdapter(mContext, testBean);
                    gridView.setAdapter(adapter);
                    analysis.setText(testBean.getClinical_desc());
                    // Enabled only when the clinical description contains 未发现异常; any other text
                    // leaves the view disabled.
                    analysis.setEnabled(testBean.getClinical_desc().contains("未发现异常"));
                    propose.setText(testBean.getExpert_advice());
                    // 通知数据
                    EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(testBean));
                } else {
                    showToast(response.getError_msg());
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }
}
