/*
 * Shows one stored ECG recording passed in the "data" extra. It opens the recording's result file,
 * draws a 750-point window of the wave and fills in summary figures. seekBarChange redraws at an
 * absolute sample position. waveChange shifts the view by a relative offset, clamps the new
 * position, syncs the progress bar and then calls seekBarChange. Both methods read the shared
 * result file, so they work only after onCreate has opened it.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.widget.dfth.ECGHistoryMediator;
import com.norravex.widget.dfth.ECGHistoryWaveView;
import com.norravex.widget.dfth.ECGLookProgressBar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 心电图表
 */
public class DeviceTkEcgChartActivity extends BaseTitlebarActivity implements ECGHistoryMediator {

    @BindView(R.id.ecg_history_wave_view)
    ECGHistoryWaveView mHistoryView;
    @BindView(R.id.ecg_look_progress)
    ECGLookProgressBar mProgressBar;
    @BindView(R.id.heart)
    TextView mHeartText;
    @BindView(R.id.time)
    TextView mTimeText;

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time_total)
    TextView time_total;
    @BindView(R.id.heart_total)
    TextView heart_total;
    @BindView(R.id.heart_avg)
    TextView heart_avg;
    @BindView(R.id.pvc_count)
    TextView pvc_count;
    @BindView(R.id.sp_count)
    TextView sp_count;
    @BindView(R.id.max_heart)
    TextView max_heart;
    @BindView(R.id.min_heart)
    TextView min_heart;

    /**
     * Opened once in onCreate from the result's path; every redraw reads its samples and heart
     * rates from this file.
     */
    private ECGResultFile mECGResultFile;
    private ECGResult mECGResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_tk_ecg_chart);
        ButterKnife.bind(this);
        setTitle(R.string.device_tk_ecg_chart_title);

        mECGResult = (ECGResult) getIntent().getSerializableExtra("data");
        if (mECGResult != null) {
            // The start clock time shown on the wave view is formatted in the device's default
            // time zone.
            mHistoryView.setPosTime(getString(mECGResult.getMeasureStartTime(), "HH:mm:ss"));
        }
        try {
            // If the extra is missing, getPath throws here as well, so that case is handled the
            // same way as a file that cannot be opened.
            mECGResultFile = ECGResultFile.create(mECGResult.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.device_tk_ecg_chart_error);
            finish();
            // Calling finish does not end onCreate, so this return stops the code below from using
            // a file that was never opened.
            return;
        }

        // The bar ends where the last full 750-point window begins: a 7,500-point file gives a
        // maximum of 6,750.
        mProgressBar.setMax((int) (mECGResultFile.pts() - 750));
        // Registers this activity as the mediator that the bar reports its changes to.
        mProgressBar.bindMediator(this);

        // A one-lead result shows only the first lead with lead display off; any other lead count
        // shows the first three leads with lead display on.
        if (mECGResult.getLeaders() == 1) {
            mHistoryView.setIsDisplayLeaders(false);
            mHistoryView.leaderChange(getSingleLeaders());
        } else {
            mHistoryView.setIsDisplayLeaders(true);
            mHistoryView.leaderChange(getTwelveLeaders());
        }

        // Draws the first window and sets the time and heart rate before the user does anything.
        seekBarChange(0);

        date.setText(CustomTimeUtils.getInstance(mECGResult.getMeasureStartTime()).getTimestampMinutes());
        // The duration is the end time minus the start time, in milliseconds.
        time_total.setText(getString(R.string.device_tk_ecg_chart_time_total, getECGRecordTime(mECGResult.getMeasureEndTime() - mECGResult.getMeasureStartTime())));
        heart_total.setText(getString(R.string.device_tk_ecg_chart_heart_total, mECGResult.getBeatCount()));
        heart_avg.setText(getString(R.string.device_tk_ecg_chart_heart_avg, mECGResult.getAverHr()));

        pvc_count.setText(String.valueOf(mECGResult.getPvcCount()));
        sp_count.setText(String.valueOf(mECGResult.getSpCount()));
        max_heart.setText(String.valueOf(mECGResult.getMaxHr()));
        min_heart.setText(String.valueOf(mECGResult.getMinHr()));
    }

    /**
     * Splits a millisecond duration into hours, minutes and seconds and zero-pads each part below
     * 10. For example, 3,725,000 ms becomes 3,725 s, which is 62 min and 5 s, giving "01:02:05".
     * Hours are not wrapped, so 100 hours or more prints as three digits.
     */
    private String getECGRecordTime(long totalTime) {
        // totalTime 单位ms
        String time;
        String hour;
        String minutes;
        String seconds;
        long recordSecond = totalTime / 1000;
        long recordMinutes = recordSecond / 60;
        long totalSecond = recordSecond % 60;
        long totalHour = recordMinutes / 60;
        long totalMinutes = recordMinutes % 60;
        if (totalHour < 10) {
            hour = "0" + totalHour;
        } else {
            hour = totalHour + "";
        }
        time = hour + ":";
        if (totalMinutes < 10) {
            minutes = "0" + totalMinutes;
        } else {
            minutes = totalMinutes + "";
        }
        time += minutes + ":";
        if (totalSecond < 10) {
            seconds = "0" + totalSecond;
        } else {
            seconds = totalSecond + "";
        }
        time += seconds;
        return time;
    }

    /**
     * A twelve-entry lead mask with only the first entry on.
     */
    private boolean[] getSingleLeaders() {
        boolean[] leaders = new boolean[12];
        Arrays.fill(leaders, false);
        leaders[0] = true;
        return leaders;
    }

    /**
     * The same twelve-entry mask with the first three entries on, used for results with more than
     * one lead.
     */
    private boolean[] getTwelveLeaders() {
        boolean[] leaders = new boolean[12];
        Arrays.fill(leaders, false);
        leaders[0] = true;
        leaders[1] = true;
        leaders[2] = true;
        return leaders;
    }

    /**
     * Get string from format.
     *
     * @param time   测量时间
     * @param format , E.g. "yyyy年MM月dd日  HH:mm:ss".
     */
    private String getString(long time, String format) {
        // A new formatter is built on each call using the device locale; time is in epoch
        // milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(new Date(time));
    }


    @Override
    public void seekBarChange(int progress) {
        ECGMeasureData wave;
        // Looks up the heart-rate index of the beat nearest to progress before progress may be
        // reset below.
        int positionHr = mECGResultFile.getRecentPeakPositionByPos(progress);
        // A file of 750 points or fewer is always drawn from its start and reported as position 0.
        if (mECGResultFile.pts() <= 750) {
            wave = mECGResultFile.getData(0, 750);
            progress = 0;

        } else {
            wave = mECGResultFile.getData(progress, 750);
        }
        mHistoryView.drawWave(wave);

        setRecordTime(ECGUtils.getSampingTimeString(progress, 250));

        String hour = getString(mECGResult.getMeasureStartTime(), "HH");
        String minute = getString(mECGResult.getMeasureStartTime(), "mm");
        String second = getString(mECGResult.getMeasureStartTime(), "ss");
        Integer.parseInt(hour);
        Integer.parseInt(minute);
        Integer.parseInt(second);

        // An index past the end of the results array is read as a rate of 0 instead of throwing.
        short hr = positionHr < mECGResultFile.getLocal().getResults().length ? mECGResultFile.getLocal().getResults()[positionHr]._hr : 0;
        // A zero rate replaces the shown value only within the first 750 points. Later, for
        // example at progress 2,000, the previous rate stays on screen.
        if (hr != 0 || progress < 750) {
            setHr(hr);
        }
        // Heart-rate positions 0 and 1 always show the placeholder, even if the check above has
        // just written a rate.
        if (positionHr == 0 || positionHr == 1) {
            setHr(0);
        }
    }

    @Override
    public void waveChange(int pos) {
        pos = (mECGResultFile.pos() + pos) <= 0 ? 0
                : (mECGResultFile.pos() + pos) > (mECGResultFile.pts() - 750) ? (int) (mECGResultFile.pts() - 750)
                : mECGResultFile.pos() + pos;
        // The file position, the bar and the drawn window are updated together, so the next offset
        // starts from the new position.
        mECGResultFile.seekTo(pos);
        mProgressBar.setProgress(pos);
        seekBarChange(pos);
    }

    private void setHr(int hr) {
        // Rates 1 to 99 get a leading zero, so 72 shows "072 bpm" and 5 shows "05 bpm". Zero or
        // below shows the placeholder, and 100 or more prints as is.
        if (hr < 100 && hr > 0) {
            mHeartText.setText(String.format("0%d bpm", hr));
        } else {
            if (hr <= 0) {
                mHeartText.setText(" _ _ bpm");
            } else {
                mHeartText.setText(String.format("%d bpm", hr));
            }
        }
    }

    private void setRecordTime(String time) {
        mTimeText.setText(time);
    }

    /**
     * 根据 time、pos 和 sampleRate 计算样本时间
     *
     * @param time       起始秒数
     * @param pos        位置
     * @param sampleRate 样本率
     */
    private String getSampingTimeString(long time, int pos, int sampleRate) {
        String timeFmt = "%02d:%02d:%02d";
        int totalSeconds = (int) (time + pos / sampleRate);
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        while (hours >= 24) {
            hours -= 24;
        }
        return String.format(timeFmt, hours, minutes, seconds);
    }

}
