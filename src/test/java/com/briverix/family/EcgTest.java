package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverix.family.business.home.UserHomeActivity;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.bluetooth.BluetoothScanAction;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopAction;
import com.elrinex.sdk.debug.BpPlanSimulateActivity;
import com.elrinex.sdk.device.InnerDfthSingleECGDevice;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.norravex.business.health.device.activity.DeviceTkEcgActivity;
import com.norravex.business.health.device.activity.DeviceTkEcgChartActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.tts.TTSHelp;

import devices.BleDevices;
import devices.SingleLeadEcg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class EcgTest {
    private AppHost host;
    private BleDevices air;
    private final ExecutorService sdk = Executors.newSingleThreadExecutor();

    @Before
    public void startLoggedInAtHome() throws Exception {
        AppHost.server().reset();
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = new AppHost(null, "");
        host.logInAtHome("13800000001", "abc12345");
    }

    @After
    public void end() {
        if (air != null) {
            air.stop();
        }
        sdk.shutdownNow();
        host.close();
        // the process ends and its speech engine with it: the ECG screen, unlike the others, leaves it to the process
        TTSHelp.release();
    }

    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    /** Runs an SDK call that waits for the device on its own thread, while the app's time runs. */
    private <T> T call(Callable<T> call) throws Exception {
        Future<T> result = sdk.submit(call);
        for (int i = 0; i < 600 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return result.get();
    }

    private Activity openEcgCard() throws Exception {
        ((ViewGroup) host.current().findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        host.runUntil(null, 500);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(10).performClick();
        host.runUntil(null, 1000);
        click(R.id.tk_ecg_layout);
        return host.runFor(DeviceTkEcgActivity.class, 5);
    }

    @Test
    public void theEcgStartIsRefusedBecauseTheLicenceServerRefusesTheSdk() throws Exception {
        Activity ecg = openEcgCard();
        assertTrue(ecg instanceof DeviceTkEcgActivity);
        click(R.id.button);
        assertEquals("应用验证不成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ecg.findViewById(R.id.button).isSelected());
        // the SDK asks its licence server again, as DfthHelper does at the start: the server refuses
        Boolean[] licensed = new Boolean[1];
        DfthSDKManager.getManager().oauth((success, accessToken) -> licensed[0] = success);
        for (int i = 0; i < 50 && licensed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, licensed[0]);
        try {
            DfthSDKManager.getManager().getDeviceFactory();
            fail("the SDK's devices opened without a licence");
        } catch (DfthPermissionException expected) {
        }
    }

    /**
     * Behind the licence check, at the SDK's own classes: the single-lead device is found, connected
     * and started; its stream is read, analysed and written to the record files by the SDK; the
     * result goes to the ECG screen, which uploads it and opens the chart.
     */
    @Test
    public void behindTheLicenceCheckASteadyRhythmIsAnalysedRecordedUploadedAndCharted() throws Exception {
        air = BleDevices.play(new SingleLeadEcg(75, 32));
        DeviceTkEcgActivity screen = (DeviceTkEcgActivity) openEcgCard();
        ScanDeviceInfo info = new ScanDeviceInfo(7, 3, 20000);
        BluetoothDevice found = call(() -> DispatchUtils.perfromSyncAction(new BluetoothScanAction(info)).getReturnData());
        assertEquals("TKECGH_70_BLE", found.getName());
        InnerDfthSingleECGDevice device = new InnerDfthSingleECGDevice(found, info);
        assertTrue(call(() -> device.connect().syncExecute().getReturnData()));
        assertEquals(10, device.getDeviceState());

        long start = System.currentTimeMillis();
        EcgConfig config = new EcgConfig(1, 50);
        EcgStorageInfo storage = new EcgStorageInfo(device.getDeviceName(), start, config, "1");
        ECGProcessor processor = new ECGProcessor(false, true, start);
        ECGServiceStrategy strategy = new ECGServiceStrategy("1", storage);
        AtomicInteger frames = new AtomicInteger();
        device.getHandle().bindDataChange(new Recorder() {
            @Override
            public void onDataChanged(EcgDataTransmitted data) {
                if (config.getAdUnit() <= 0) {
                    config.setSampling(data.getEcgData().sampling());
                    config.setAdUnit(data.getAdunit());
                    storage.initHeaderFile();
                }
                data.setStartTime(start);
                DispatchUtils.perfromSyncAction(new ECGDataProcessAction(device.getECGParamsConfig(), processor, storage, strategy, data));
                screen.runOnUiThread(() -> screen.onDataChanged(data));
                frames.incrementAndGet();
            }
        });
        assertTrue(call(() -> DispatchUtils.perfromSyncAction(new ECGStartAction(device.getHandle())).getReturnData()));
        for (int i = 0; i < 600 && frames.get() < 160; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertEquals(160, frames.get());
        host.runFor(null, 1);
        int shown = Integer.parseInt(((TextView) screen.findViewById(R.id.heart_rate)).getText().toString());
        assertTrue("heart rate " + shown, Math.abs(shown - 75) <= 2);
        assertTrue(call(() -> DispatchUtils.perfromSyncAction(new ECGStopAction(device.getHandle())).getReturnData()));
        assertTrue(call(() -> device.disconnect().syncExecute().getReturnData()));
        storage.close();

        ECGUtils.checkFileValid(storage.getPath(), start, processor.getAdunit(), processor.getChan(), processor.getSampling());
        assertEquals(32 * 250 * 2, new File(storage.getPath() + ".ecg").length() - ECGUtils.generateECGHeader(1, 250, start, 81.243f).length);
        ECGLocal record = new ECGLocal(storage.getPath(), 1, start);
        ECGResult result = new ECGResult();
        result.setUserId("1");
        result.setLeaders(processor.getChan());
        result.setPath(storage.getPath());
        result.setMeasureStartTime(start);
        result.setMeasureEndTime(start + record.getIntervalTime());
        result.setAverHr(record.getAver_hr());
        result.setPvcCount(record.getPVCCount());
        result.setSpCount(record.getSPCount());
        result.setBeatCount(record.getBeatCount());
        result.setMaxHr(record.getMax_hr());
        result.setMinHr(record.getMin_hr());
        assertTrue("beats " + record.getBeatCount(), record.getBeatCount() >= 36 && record.getBeatCount() <= 40);
        assertTrue("average " + record.getAver_hr(), Math.abs(record.getAver_hr() - 75) <= 2);
        assertEquals(0, record.getPVCCount() + record.getSPCount());

        screen.onResultData(result);
        Activity chart = host.runFor(DeviceTkEcgChartActivity.class, 10);
        assertTrue(chart instanceof DeviceTkEcgChartActivity);
        assertTrue(host.texts().contains(chart.getString(com.norravex.R.string.device_tk_ecg_chart_heart_avg, String.valueOf(record.getAver_hr()))));
        List<JsonObject> uploaded = AppHost.server().store().select("health_records", r -> "ecg".equals(r.get("kind").getAsString()));
        assertEquals(1, uploaded.size());
        assertEquals(record.getAver_hr(), uploaded.get(0).get("bpm").getAsInt());
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(10).performClick();
        host.runUntil(null, 1000);
        assertEquals(String.valueOf(record.getAver_hr()), ((TextView) host.current().findViewById(R.id.tk_ecg_heart_rate)).getText().toString());
    }

    @Test
    public void bloodPressurePlanDebugScreenOpens() throws Exception {
        host.current().startActivity(new Intent(host.current(), BpPlanSimulateActivity.class));
        assertTrue(host.runFor(BpPlanSimulateActivity.class, 5) instanceof BpPlanSimulateActivity);
    }

    /** The ECG data listener of the test: only the samples matter here. */
    private abstract static class Recorder implements DfthTwelveDeviceDataListener {
        @Override
        public void onResultData(ECGResult result) {
        }

        @Override
        public void onBatteryChanged(float battery) {
        }

        @Override
        public void startProcessECGResult() {
        }

        @Override
        public void onLeaderStatusChanged(boolean[] status) {
        }

        @Override
        public void onSosStatus(boolean sos) {
        }
    }
}
