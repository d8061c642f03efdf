package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briverix.family.business.home.UserHomeActivity;
import com.google.gson.JsonObject;
import com.norravex.business.health.device.activity.AddDeviceCheckActivity;
import com.norravex.business.health.device.activity.DeviceBloodPressureActivity;
import com.norravex.business.health.device.activity.DeviceBloodPressureResultsActivity;
import com.norravex.business.health.device.activity.DeviceBreatheActivity;
import com.norravex.business.health.device.activity.DeviceBreatheResultsActivity;
import com.norravex.business.health.device.activity.DeviceHeartRateActivity;
import com.norravex.business.health.device.activity.DeviceHeartRateResultsActivity;
import com.norravex.business.health.device.activity.DeviceScaleActivity;
import com.norravex.business.health.device.activity.DeviceScaleResultsActivity;
import com.norravex.business.health.device.activity.HistoryActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import devices.BleDevices;
import devices.BloodPressureMeter;
import devices.BreathMeter;
import devices.Oximeter;
import devices.WeightScale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Heart rate, weight and breathing measured as DeviceTest measures blood pressure; the history and adding a device. */
@RunWith(HostRunner.class)
public class DeviceMoreTest {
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

    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    private void openTab(int tab) throws Exception {
        ((ViewGroup) host.current().findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        host.runUntil(null, 500);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(tab).performClick();
        host.runUntil(null, 1000);
    }

    /** Measures on the card's screen and comes to its result screen. */
    private Activity measure(int tab, int card, Class<?> screen, Class<?> results) throws Exception {
        openTab(tab);
        click(card);
        host.runFor(screen, 5);
        click(R.id.button);
        Activity result = host.runFor(results, 30);
        assertTrue(results.isInstance(result));
        host.runFor(null, 1);
        return result;
    }

    /** The judgement the result screen shows is spoken. */
    private void judgementSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(tts).getSpokenTextList().contains(text(R.id.result)));
    }

    /** Saves the result and goes back home, where the health tab shows the measure's card again. */
    private void saveAndSeeCard(Class<?> screen) throws Exception {
        click(R.id.save);
        host.runFor(screen, 5);
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        host.runUntil(null, 1000);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private static JsonObject uploaded(String kind) {
        for (JsonObject r : AppHost.server().store().table("health_records")) {
            if (r.get("kind").getAsString().equals(kind)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void heartRateIsMeasuredByTheOximeterJudgedSpokenUploadedAndShownOnItsCard() throws Exception {
        air = BleDevices.play(new Oximeter(96, 66));
        Activity result = measure(3, R.id.heart_rate_layout, DeviceHeartRateActivity.class, DeviceHeartRateResultsActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("66", result.getString(com.norravex.R.string.blood_heart_rate_ideal))));
        judgementSpoken();
        saveAndSeeCard(DeviceHeartRateActivity.class);
        assertEquals("66", uploaded("heartRate").get("hRValue").getAsString());
        assertEquals("66", text(R.id.oxygen_heart_rate));
    }

    @Test
    public void weightIsMeasuredJudgedByTheMembersHeightSpokenUploadedAndShownOnItsCard() throws Exception {
        air = BleDevices.play(new WeightScale(65.3));
        Activity result = measure(0, R.id.scale_layout, DeviceScaleActivity.class, DeviceScaleResultsActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("65.3", result.getString(com.norravex.R.string.weight_scale_state2))));
        judgementSpoken();
        saveAndSeeCard(DeviceScaleActivity.class);
        assertEquals("65.3", uploaded("weight").get("wValue").getAsString());
        assertEquals("65.3", text(R.id.weight));
        // the scale's screen let its link go when it closed, so a second reading connects again
        click(R.id.scale_layout);
        host.runFor(DeviceScaleActivity.class, 5);
        click(R.id.button);
        assertTrue(host.runFor(DeviceScaleResultsActivity.class, 30) instanceof DeviceScaleResultsActivity);
    }

    @Test
    public void breathingIsMeasuredJudgedSpokenUploadedAndShownOnItsCard() throws Exception {
        air = BleDevices.play(new BreathMeter("6.2", "3.1", "3.8"));
        Activity result = measure(4, R.id.breathe_layout, DeviceBreatheActivity.class, DeviceBreatheResultsActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("6.2", "3.1", "3.8", result.getString(com.norravex.R.string.breathe_home_normal))));
        judgementSpoken();
        saveAndSeeCard(DeviceBreatheActivity.class);
        assertEquals("3.1", uploaded("lung").get("fev1").getAsString());
        assertEquals("6.2", text(R.id.pef));
    }

    @Test
    public void aMemberWithNoReadingsSeesEmptyCards() throws Exception {
        openTab(0);
        assertEquals("--", text(R.id.weight));
        openTab(2);
        assertEquals("--", text(R.id.oxygen));
        openTab(4);
        assertEquals("0", text(R.id.pef));
    }

    @Test
    public void theHistoryListsTheBloodPressureJustMeasured() throws Exception {
        air = BleDevices.play(new BloodPressureMeter(128, 84, 72));
        measure(1, R.id.pressure_layout, DeviceBloodPressureActivity.class, DeviceBloodPressureResultsActivity.class);
        saveAndSeeCard(DeviceBloodPressureActivity.class);
        click(R.id.detect_history);
        host.runFor(HistoryActivity.class, 5);
        host.runFor(null, 2);
        ListView list = host.current().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("128", ((TextView) row.findViewById(R.id.sbp)).getText().toString());
        assertEquals("84", ((TextView) row.findViewById(R.id.dbp)).getText().toString());
        assertEquals("72", ((TextView) row.findViewById(R.id.heart_rate)).getText().toString());
        // heart rate keeps no history here: its history closes again and the health tab stays
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        openTab(3);
        click(R.id.detect_history);
        assertTrue(host.runFor(null, 2) instanceof UserHomeActivity);
    }

    @Test
    public void aDeviceSwitchedOnForTheMemberIsSavedWithTheServer() throws Exception {
        openTab(1);
        click(R.id.detect_add_device);
        host.runFor(AddDeviceCheckActivity.class, 5);
        assertTrue(host.texts().containsAll(Arrays.asList("体重秤", "血压计")));
        ListView list = host.current().findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        clickText("绑定");
        host.runFor(null, 2);
        assertTrue(!(host.current() instanceof AddDeviceCheckActivity));
        List<String> open = new ArrayList<>();
        for (JsonObject m : AppHost.server().store().table("members")) {
            if (m.get("id").getAsLong() == 20001 && m.has("openDevices")) {
                open.add(m.get("openDevices").toString());
            }
        }
        assertEquals(Arrays.asList("[32]"), open);
    }

    private void clickText(String text) throws Exception {
        List<View> views = new ArrayList<>();
        views.add(host.current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                ((View) v.getParent()).performClick();
                host.runUntil(null, 300);
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + text);
    }
}
