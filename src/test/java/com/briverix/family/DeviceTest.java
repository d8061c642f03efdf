package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverix.family.business.home.UserHomeActivity;
import com.norravex.bluetooth.ui.BluetoothDebugActivity;
import com.norravex.business.health.device.activity.DeviceBloodOxygenActivity;
import com.norravex.business.health.device.activity.DeviceBloodOxygenResultsActivity;
import com.norravex.business.health.device.activity.DeviceBloodPressureActivity;
import com.norravex.business.health.device.activity.DeviceBloodPressureResultsActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceBloodRoutineBean;
import com.norravex.entity.DeviceElectrolyteBean;
import com.norravex.entity.DevicePainBean;
import com.norravex.entity.TestReportBean;
import com.norravex.entity.DeviceRenalFunctionBean;
import com.norravex.http.Handler_Http;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import devices.BleDevices;
import devices.BloodPressureMeter;
import devices.Oximeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class DeviceTest {
    private AppHost host;
    private BleDevices air;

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
        host.close();
    }

    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    /** On the health tab, picks the measure's tab and taps its card. */
    private void openCard(int tab, int card) throws Exception {
        ((ViewGroup) host.current().findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        host.runUntil(null, 500);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(tab).performClick();
        host.runUntil(null, 1000);
        click(card);
    }

    private static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? new ArrayList<>() : shadowOf(tts).getSpokenTextList();
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    @Test
    public void bloodPressureIsMeasuredJudgedSpokenUploadedAndShownOnItsCard() throws Exception {
        air = BleDevices.play(new BloodPressureMeter(128, 84, 72));
        openCard(1, R.id.pressure_layout);
        host.runFor(DeviceBloodPressureActivity.class, 5);
        click(R.id.button);
        Activity result = host.runFor(DeviceBloodPressureResultsActivity.class, 30);
        assertTrue(result instanceof DeviceBloodPressureResultsActivity);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("128", "84", result.getString(com.norravex.R.string.blood_pressure_state2))));
        assertTrue(spoken().contains(result.getString(com.norravex.R.string.blood_pressure_ing)));
        click(R.id.save);
        host.runFor(DeviceBloodPressureActivity.class, 5);
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(1).performClick();
        host.runUntil(null, 1000);
        assertEquals("128", text(R.id.sbp));
        assertEquals("84", text(R.id.dbp));
        assertEquals("72", text(R.id.heart_rate));
    }

    @Test
    public void aMeasureStartedWithBluetoothOffGoesOnOnceThePhoneTurnsItOn() throws Exception {
        air = BleDevices.play(new BloodPressureMeter(128, 84, 72));
        BluetoothAdapter adapter = ((BluetoothManager) BaseApp.getApp().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        openCard(1, R.id.pressure_layout);
        host.runFor(DeviceBloodPressureActivity.class, 5);
        click(R.id.button);
        // the app asked for Bluetooth; the phone turns it on and says so
        assertTrue(adapter.isEnabled());
        BaseApp.getApp().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(host.runFor(DeviceBloodPressureResultsActivity.class, 30) instanceof DeviceBloodPressureResultsActivity);
    }

    @Test
    public void aMeterThatNeverAnswersEndsTheScanWithTheHelpDialogAndTheTimeoutPrompt() throws Exception {
        air = BleDevices.play();
        openCard(1, R.id.pressure_layout);
        Activity measuring = host.runFor(DeviceBloodPressureActivity.class, 5);
        click(R.id.button);
        host.runFor(null, 12);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetectionDialog);
        assertTrue(spoken().contains(measuring.getString(com.norravex.R.string.blood_pressure_timeout)));
        assertEquals(measuring.getString(com.norravex.R.string.device_detection_start), text(R.id.state));
    }

    @Test
    public void healthCardsKeepEachMeasuresVoiceSwitchAndToastWhereNoScreenExists() throws Exception {
        openCard(1, R.id.detect_sound);
        assertFalse(PreferencesUtil.getBoolean(BaseApp.getApp(), "pressure_tts_sound", true));
        assertTrue(PreferencesUtil.getBoolean(BaseApp.getApp(), "oxygen_tts_sound", true));
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(5).performClick();
        click(R.id.alt_layout);
        assertEquals("正在努力建设中", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof UserHomeActivity);
        // 血常规、肾功能、电解质、疼痛：卡片显示最近一次记录，点卡片同样提示，检测报告列出该记录
        DeviceBloodRoutineBean blood = new DeviceBloodRoutineBean();
        blood.setWbc(6.5);
        DeviceRenalFunctionBean renal = new DeviceRenalFunctionBean();
        renal.setUric_acid(420);
        DeviceElectrolyteBean salt = new DeviceElectrolyteBean();
        salt.setSerum_sodium(140);
        DevicePainBean pain = new DevicePainBean();
        pain.setPain_level("轻度");
        Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadBlood(blood));
        Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadRenal(renal));
        Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadElectrolyte(salt));
        Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadPain(pain));
        // the uploads go on the network's own thread: the cards are read once the server holds all four
        for (int i = 0; i < 50 && AppHost.server().store().table("health_records").size() < 4; i++) {
            Thread.sleep(100);
        }
        int[] cards = {R.id.blood_routine_layout, R.id.renal_function_layout, R.id.electrolyte_layout, R.id.pain_layout};
        int[] shown = {R.id.wbc, R.id.urate, R.id.na, R.id.pain};
        String[] seeded = {"6.5", "420.0", "140.0", "轻度"};
        for (int i = 0; i < cards.length; i++) {
            ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(11 + i).performClick();
            host.runUntil(null, 1000);
            assertEquals(seeded[i], text(shown[i]));
            ShadowToast.reset();
            click(cards[i]);
            assertEquals("正在努力建设中", ShadowToast.getTextOfLatestToast());
            click(R.id.detect_report);
            HealthReportActivity report = (HealthReportActivity) host.runFor(HealthReportActivity.class, 5);
            host.runFor(null, 1);
            assertEquals(1, report.list.getAdapter().getCount());
            report.onBackPressed();
            host.runFor(UserHomeActivity.class, 5);
        }
    }

    @Test
    public void bluetoothDebugScreenOpens() throws Exception {
        host.current().startActivity(new Intent(host.current(), BluetoothDebugActivity.class));
        assertTrue(host.runFor(BluetoothDebugActivity.class, 5) instanceof BluetoothDebugActivity);
    }

    @Test
    public void bloodOxygenIsMeasuredUntilTheOximeterSwitchesOffThenJudgedSpokenAndUploaded() throws Exception {
        air = BleDevices.play(new Oximeter(100, 76));
        openCard(2, R.id.oxygen_layout);
        host.runFor(DeviceBloodOxygenActivity.class, 5);
        click(R.id.button);
        Activity result = host.runFor(DeviceBloodOxygenResultsActivity.class, 30);
        host.runFor(null, 1);
        String judgement = ((TextView) result.findViewById(R.id.result)).getText().toString();
        assertEquals(result.getString(com.norravex.R.string.blood_oxygen_normal), judgement);
        assertTrue(host.texts().contains("100"));
        assertTrue(spoken().contains(judgement));
        click(R.id.save);
        host.runFor(DeviceBloodOxygenActivity.class, 5);
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(2).performClick();
        host.runUntil(null, 1000);
        assertEquals("100", text(R.id.oxygen));
        assertEquals(1, AppHost.server().store().table("health_records").get(0).get("flag").getAsInt());
    }

    @Test
    public void normalHemoglobinIsCountedNormalInTheBloodRoutineReport() throws Exception {
        openCard(11, R.id.blood_routine_layout);
        for (double value : new double[]{141, 128, 155}) {
            DeviceBloodRoutineBean blood = new DeviceBloodRoutineBean();
            blood.setHgb(value);
            Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadBlood(blood));
        }
        for (int i = 0; i < 50 && AppHost.server().store().table("health_records").size() < 3; i++) {
            Thread.sleep(100);
        }
        click(R.id.detect_report);
        HealthReportActivity report = (HealthReportActivity) host.runFor(HealthReportActivity.class, 5);
        host.runFor(null, 1);
        TestReportBean hgb = (TestReportBean) report.viewHolder.statisticList.getAdapter().getItem(1);
        assertEquals(3, hgb.score1);
        assertEquals(0, hgb.score2);
    }
}
