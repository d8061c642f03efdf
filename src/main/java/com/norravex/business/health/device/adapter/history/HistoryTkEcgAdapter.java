/*
 * Binds one ECG history record per row, showing its date, heart rate and two beat counts, and
 * opens a chart screen when the row header is tapped. The ECG service is taken from the SDK
 * manager once per adapter instance and shared by every row's click handler. A tap parses the
 * record's remark JSON into an ECGResult and asks the service to download the ECG file. On
 * completion, it either starts DeviceTkEcgChartActivity with the parsed result or shows a failure
 * toast.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.RealDfthService;
import com.google.gson.Gson;
import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.activity.DeviceTkEcgChartActivity;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class HistoryTkEcgAdapter extends BbAdapter<DeviceTkEcgBean> {

    private RealDfthService mService;
    {
        // The cast requires the SDK's service to be a RealDfthService, the type that offers
        // downloadECGFile. Any other type throws ClassCastException when the adapter is
        // constructed.
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
    }

    public HistoryTkEcgAdapter(Context context, List<DeviceTkEcgBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_tk_ecg});
    }

    @Override
    public void convert(ViewHolder holder, final DeviceTkEcgBean data) {
        // The title is enabled only when state is 0; any other state disables it.
        holder.getView(R.id.title).setEnabled(data.state == 0);
        holder.setText(R.id.time, BaseReportHolder.getDate(data.createTime));
        holder.setText(R.id.heart_rate, String.valueOf(data.bpm));
        holder.setText(R.id.vpb, String.valueOf(data.vpb));
        holder.setText(R.id.svpm, String.valueOf(data.spb));

        // A blank remark makes the tap do nothing, since there is no ECGResult to download.
        holder.setOnClickListener(R.id.header, view -> {
            if (!CustomTextUtils.isBlank(data.remark)) {
                final ECGResult result = new Gson().fromJson(data.remark, ECGResult.class);
                mService.downloadECGFile(result.getUserId(), result, new ECGFileDownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onComplete(boolean success, ECGResult ecgResult) {
                        // The file path is the result's path with the ECG format's string
                        // appended.
                        File file = new File(ecgResult.getPath() + ECGFileFormat.ECG.toString());
                        if (file.exists()) {
                            // The chart opens only when the download reported success and the file
                            // is present. If the file is absent, the failure toast is shown.
                            if (success && new File(ecgResult.getPath() + ECGFileFormat.ECG.toString()).exists()) {
                                Intent intent = new Intent(view.getContext(), DeviceTkEcgChartActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
                                // view's context is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The extra is the ECGResult parsed from remark, not the one
                                // handed to onComplete.
                                intent.putExtra("data", result);
                                view.getContext().startActivity(intent);
                            } else {
                                ToastUtil.showMessage(mContext, "心电图下载失败");
                            }
                        } else {
                            ToastUtil.showMessage(mContext, "心电图下载失败");
                        }
                    }
                });
            }
        });
    }
}
