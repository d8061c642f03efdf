/*
 * Shows one health detection card at a time, chosen by a row of tab buttons, and routes taps to
 * that card's holder, the history and report screens, device adding and the voice toggle.
 * injectFragment finds the views, passes itself to DetectFinderInitConsumer, wires the listeners
 * and finally selects tab 0. select is the single place that shows the chosen holder, hides the
 * rest, loads its data and refreshes the history button and sound icon. It is replayed when the
 * fragment is shown again or resumed. The fragment also takes urine test results from the event
 * bus and uploads them field by field.
 */
package com.norravex.business.health.device;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.activity.HistoryActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.business.health.device.holder.detect.DetectAltHolder;
import com.norravex.business.health.device.holder.detect.DetectBloodRoutineHolder;
import com.norravex.business.health.device.holder.detect.DetectBreatheHolder;
import com.norravex.business.health.device.holder.detect.DetectElectrolyteHolder;
import com.norravex.business.health.device.holder.detect.DetectHdlHolder;
import com.norravex.business.health.device.holder.detect.DetectHeartRateHolder;
import com.norravex.business.health.device.holder.detect.DetectOxygenHolder;
import com.norravex.business.health.device.holder.detect.DetectPainHolder;
import com.norravex.business.health.device.holder.detect.DetectPressureHolder;
import com.norravex.business.health.device.holder.detect.DetectRenalFunctionHolder;
import com.norravex.business.health.device.holder.detect.DetectRoutineUrineTestHolder;
import com.norravex.business.health.device.holder.detect.DetectScaleHolder;
import com.norravex.business.health.device.holder.detect.DetectSugarHolder;
import com.norravex.business.health.device.holder.detect.DetectTkEcgHolder;
import com.norravex.business.health.device.holder.detect.DetectUaHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.DeviceRoutineUrineTestBean;
import com.norravex.entity.RoutineUrineTestBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.router.RouterConstant;
import com.norravex.tts.TTSHelp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 健康：检测项卡片，上方选检测项（同时决定 DeviceConfig.selectIndex 与该项的语音开关），
 * 卡片显示最近一次数据，点击卡片进入该项的检测界面；右上角添加设备、该项的历史记录（HistoryActivity 按 selectIndex 显示）
 */
public class HealthDetectFragment extends BaseFragment implements DetectFinder {

    /**
     * Holds one holder per detection card in tab order. Index i here must match tab child i and
     * cards[i] in initHolder.
     */
    private final List<BaseDetectHolder> holders = new ArrayList<>();
    private RadioGroup tabs;
    private ImageView sound;
    /**
     * Each entry is a DeviceBean type constant. contains boxes the int select index and compares
     * it by value.
     */
    private static final List<Integer> HISTORY_TYPES = Arrays.asList(DeviceBean.WEIGHT_SCALE, DeviceBean.BLOOD_PRESSURE, DeviceBean.BLOOD_SUGAR, DeviceBean.BLOOD_OXYGEN, DeviceBean.TK_ECG, DeviceBean.BREATHE);
    private View history;
    /**
     * The last tab index passed to select, replayed when the fragment is shown again or resumed.
     */
    private int selected;

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_health_detect;
    }

    @Override
    protected void injectFragment(View view) {
        tabs = view.findViewById(R.id.detect_tabs);
        sound = view.findViewById(R.id.detect_sound);
        // holders must be filled by the time select(0) runs at the end of this method, or
        // holders.get throws IndexOutOfBoundsException.
        DetectFinderInitConsumer.create().accept(this);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied into a final local so each lambda keeps its own tab number; the changing loop
            // variable i cannot be captured.
            final int index = i;
            // Every child of the RadioGroup gets a listener, so the group should hold only tab
            // buttons in holder order. A child beyond the 15 holders would make select throw.
            tabs.getChildAt(i).setOnClickListener(v -> select(index));
        }
        history = view.findViewById(R.id.detect_history);
        history.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HistoryActivity.class);
            // The select index is read at click time, so it reflects the latest selection and not
            // the one current when the listener was set.
            intent.putExtra("index", DeviceConfig.getSelectIndex());
            startActivity(intent);
        });
        view.findViewById(R.id.detect_add_device).setOnClickListener(v ->
                ARouter.getInstance().build(RouterConstant.HEALTH_ADD_DEVICE).navigation());
        // 检测报告按当前选中的检测项（DeviceConfig.selectIndex）显示
        view.findViewById(R.id.detect_report).setOnClickListener(v -> ActivityUtils.showActivity(getActivity(), HealthReportActivity.class));
        sound.setOnClickListener(v -> {
            // showSound runs after setSound and reads TTSHelp.getSound(), so the icon follows
            // whatever state setSound leaves.
            TTSHelp.setSound();
            showSound();
        });
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        // setChecked does not fire the click listeners set above, so select(0) is called directly
        // to show the first card and load its data.
        select(0);
    }

    @Override
    protected boolean needRegisterEventBus() {
        // Opts in to event bus registration; onDeviceDataChanged below depends on it.
        return true;
    }

    /**
     * 尿常规检测结果（RoutineUrineTestResultActivity 发出）按指标名存到服务器，尿常规卡片和报告从服务器读取
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDeviceDataChanged(UserInfoEvent event) {
        // Ignores every other UserInfoEvent, and any payload that is not a RoutineUrineTestBean.
        // instanceof also rejects a null payload.
        if (event != UserInfoEvent.DEVICE_DATA_CHANGED || !(event.getData() instanceof RoutineUrineTestBean)) {
            return;
        }
        // Starts from an empty bean. An indicator whose name is not matched below stays unset, and
        // a repeated name overwrites the earlier value.
        DeviceRoutineUrineTestBean urine = new DeviceRoutineUrineTestBean();
        for (RoutineUrineTestBean.DetailDataBean data : ((RoutineUrineTestBean) event.getData()).getDetail_data()) {
            String value = data.getRecord_detail_value();
            // Matches on the indicator's Chinese name. A switch on a null String throws
            // NullPointerException.
            switch (data.getCname()) {
                case "白细胞":
                    urine.setWbc(value);
                    break;
                case "亚硝酸盐":
                    urine.setNitrite(value);
                    break;
                case "尿胆原":
                    urine.setUrinary_calculus(value);
                    break;
                case "蛋白质":
                    urine.setProtein(value);
                    break;
                case "酸碱度":
                    urine.setPh(value);
                    break;
                case "潜血":
                    urine.setOccult_blood(value);
                    break;
                // Two labels fall through to the same setter, so either spelling fills specific
                // gravity.
                case "比重值":
                case "比重":
                    urine.setSpecific_gravity(value);
                    break;
                case "葡萄糖":
                    urine.setGrape_acid(value);
                    break;
                case "抗坏血酸":
                    urine.setAscorbic_acid(value);
                    break;
                case "酮体":
                    urine.setKetone(value);
                    break;
                case "胆红素":
                    urine.setBilirubin(value);
                    break;
            }
        }
        // Sends one upload per event, after all detail rows have been mapped.
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.uploadUrine(urine), new ResponseCallback());
    }

    @Override
    public void initHolder() {
        // Every holder searches under this same root view.
        View view = mContentView;
        // 顺序与 detect_tabs 的标签一致
        holders.add(new DetectScaleHolder(view));
        holders.add(new DetectPressureHolder(view));
        holders.add(new DetectOxygenHolder(view));
        holders.add(new DetectHeartRateHolder(view));
        holders.add(new DetectBreatheHolder(view));
        holders.add(new DetectAltHolder(view));
        holders.add(new DetectSugarHolder(view));
        holders.add(new DetectUaHolder(view));
        holders.add(new DetectHdlHolder(view));
        holders.add(new DetectRoutineUrineTestHolder(view));
        holders.add(new DetectTkEcgHolder(view));
        holders.add(new DetectBloodRoutineHolder(view));
        holders.add(new DetectRenalFunctionHolder(view));
        holders.add(new DetectElectrolyteHolder(view));
        holders.add(new DetectPainHolder(view));
        // cards[i] is the clickable layout for holders.get(i). Both lists have 15 entries, so a
        // new detection item must go into both at the same position.
        int[] cards = {R.id.scale_layout, R.id.pressure_layout, R.id.oxygen_layout,
                R.id.heart_rate_layout, R.id.breathe_layout, R.id.alt_layout,
                R.id.sugar_layout, R.id.ua_layout, R.id.hdl_layout, R.id.routine_urine_test_layout,
                R.id.tk_ecg_layout, R.id.blood_routine_layout, R.id.renal_function_layout,
                R.id.electrolyte_layout, R.id.pain_layout};
        for (int i = 0; i < cards.length; i++) {
            // Captured per iteration, so each card's click reaches its own holder.
            BaseDetectHolder holder = holders.get(i);
            view.findViewById(cards[i]).setOnClickListener(v -> holder.onClick());
        }
    }

    private void select(int index) {
        selected = index;
        // Passes true only when i equals index, so exactly one card is shown and the others are
        // hidden.
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).setVisibility(i == index);
        }
        // Reloads the chosen card's latest data on each selection, including when the fragment is
        // shown again or resumed.
        holders.get(index).getData();
        // 历史记录界面只有这几种检测项（HistoryActivity 按 selectIndex 建 holder）
        history.setVisibility(HISTORY_TYPES.contains(DeviceConfig.getSelectIndex()) ? View.VISIBLE : View.GONE);
        showSound();
    }

    private void showSound() {
        // Called at the end of each select, so switching tabs also refreshes the icon from the
        // current voice setting.
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get no onResume, so showing the fragment again
        // reruns select with the remembered tab.
        if (!hidden) {
            select(selected);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从检测界面回来时刷新当前项
        if (!holders.isEmpty() && !isHidden()) {
            // The guard skips this when holders is empty, where holders.get would throw, and when
            // the fragment is hidden, a case that onHiddenChanged covers.
            select(selected);
        }
    }
}
