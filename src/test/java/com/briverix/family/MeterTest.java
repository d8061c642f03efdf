/*
 * Measures with simulated Bluetooth meters and a shadowed camera, then checks the screens, the
 * speech, the records saved on the server and the health report. Each test resets the server,
 * grants location, Bluetooth, storage and camera permissions, and logs in at home. BleDevices.play
 * starts the device script a test needs, and end stops it. The helpers walk the health tab to a
 * card, open a meter through its chooser, wait for dialogs and read records from the server's
 * store by kind. The system properties healthapp.camera and healthapp.urine set the picture the
 * camera returns and the urine reading, and both are cleared after each test.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briverix.family.business.home.UserHomeActivity;
import com.google.gson.JsonObject;
import com.norravex.business.health.device.activity.RoutineUrineTestActivity;
import com.norravex.business.health.device.activity.RoutineUrineTestResultActivity;
import com.norravex.business.health.device.activity.RoutineUrineTestWebActivity;
import com.norravex.business.health.device.activity.bloodsugar.DeviceBloodSugarActivity;
import com.norravex.business.health.device.activity.bloodsugar.DeviceBloodSugarResultsActivity;
import com.norravex.business.health.device.activity.ua.DeviceUaActivity;
import com.norravex.business.health.device.activity.ua.DeviceUaResultsActivity;
import com.norravex.business.health.device.dialog.BloodSugarDataDialog;
import com.norravex.business.health.device.dialog.RoutineUrineTestDialog;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.entity.BBoxDataBean;
import com.norravex.entity.DeviceAltBean;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import devices.BleDevices;
import devices.LaYaMeter;
import devices.StripCamera;
import devices.ThreeInOneMeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three-in-one meters (BBox over BLE, LaYa through its SDK), the urine strip test and the health report. */
@RunWith(HostRunner.class)
@Config(shadows = {StripCamera.class, StripCamera.Surface.class})
public class MeterTest {
    private AppHost host;
    // Holds the running device script. It stays null in tests that play none, which end checks
    // before stopping it.
    private BleDevices air;

    @Before
    public void startLoggedInAtHome() throws Exception {
        AppHost.server().reset();
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        // Granted before login, so neither scanning nor the camera meets a permission check.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        host = new AppHost(null, "");
        host.logInAtHome("13800000001", "abc12345");
    }

    @After
    public void end() {
        if (air != null) {
            // Stopped before the host closes, so the script does not go on answering into the next
            // test.
            air.stop();
        }
        // Cleared so that a picture or urine result set by one test cannot reach the next.
        System.clearProperty("healthapp.camera");
        System.clearProperty("healthapp.urine");
        host.close();
        // what the closing screens posted (the LaYa SDK's disconnect) still runs, as in the app's process
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        // Each click gets 300 of app running before the next step reads the screen.
        host.runUntil(null, 300);
    }

    /** Lets time run until a dialog of this kind is showing. */
    private Dialog dialog(Class<? extends Dialog> kind, int seconds) throws Exception {
        // Each round runs the host for zero time, advances the main looper's clock by 100 ms so
        // delayed posts fire, then runs 30 more. seconds × 10 rounds therefore cover about that
        // many seconds of app time; 30 gives 300 rounds.
        for (int i = 0; i < seconds * 10 && !(kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()); i++) {
            host.runFor(null, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.runUntil(null, 30);
        }
        // Fails if the latest dialog is not of this kind, even when some other dialog is showing.
        assertTrue(kind.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** On the health tab, picks the measure's tab and taps its card. */
    private void openCard(int tab, int card) throws Exception {
        ((ViewGroup) host.current().findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        // The health tab's content gets 500 before detect_tabs is read. tab is a child index of
        // detect_tabs, for example 6 for blood sugar, 7 for uric acid, 5 for liver and 9 for the
        // urine strip in the tests below.
        host.runUntil(null, 500);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(tab).performClick();
        host.runUntil(null, 1000);
        click(card);
    }

    /** Opens a three-in-one card and picks the meter in its chooser (tv_bbox or tv_laya). */
    private void openMeter(int tab, int card, int meter, Class<?> screen) throws Exception {
        openCard(tab, card);
        // After the card is tapped, the meter chooser is the latest dialog. Tapping the meter's
        // view opens screen, and the screen's button then starts measuring.
        ShadowDialog.getLatestDialog().findViewById(meter).performClick();
        host.runFor(screen, 5);
        click(R.id.button);
    }

    /** Taps the title bar's button that shows this text. */
    private void tapTitleText(int text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. The first
        // match's parent is the view that takes the tap.
        host.current().getWindow().getDecorView().findViewsWithText(found, host.current().getString(text), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        host.runUntil(null, 300);
    }

    private static List<String> spoken() {
        // Reads speech from the latest TextToSpeech the app made. It gives an empty list when none
        // was made yet, so a contains check simply fails.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? new ArrayList<>() : shadowOf(tts).getSpokenTextList();
    }

    private List<JsonObject> records(String kind) {
        // Selects the health_records rows whose kind equals the given one.
        return AppHost.server().store().select("health_records", r -> r.get("kind").getAsString().equals(kind));
    }

    /** Back home from the measuring screen, then the health report of the card in view. */
    private Activity report() throws Exception {
        // Goes back home, where the card just used is still in view, then opens its detect_report.
        // The extra run lets the report's requests answer before it is read.
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        click(R.id.detect_report);
        Activity report = host.runFor(HealthReportActivity.class, 5);
        host.runFor(null, 1);
        return report;
    }

    @Test
    public void bloodSugarThroughTheBBoxMeterAfterAMealIsShownUploadedAndReported() throws Exception {
        // The meter sends a sugar value of 90, which the screen shows as 9 and the record stores
        // as 9.0.
        air = BleDevices.play(ThreeInOneMeter.measuring(ThreeInOneMeter.SUGAR, 90));
        openMeter(6, R.id.sugar_layout, R.id.tv_bbox, DeviceBloodSugarActivity.class);
        // The meal picked with da is stored as remark 6 and shown as 晚餐后 in the measuring screen's
        // time field.
        dialog(BloodSugarDataDialog.class, 30).findViewById(R.id.da).performClick();
        Activity result = host.runFor(DeviceBloodSugarResultsActivity.class, 5);
        assertTrue(result instanceof DeviceBloodSugarResultsActivity);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("9", "您的餐后血糖偏高，请注意饮食")));
        click(R.id.save);
        host.runFor(DeviceBloodSugarActivity.class, 5);
        host.runFor(null, 1);
        assertEquals("晚餐后", ((TextView) host.current().findViewById(R.id.time)).getText().toString());
        List<JsonObject> saved = records("bsugar");
        assertEquals(1, saved.size());
        assertEquals(9.0, saved.get(0).get("bloodSugar").getAsDouble(), 0.001);
        assertEquals(6, saved.get(0).get("remark").getAsInt());
        HealthReportActivity report = (HealthReportActivity) report();
        // the report lists the readings of the meal chosen above it
        report.findViewById(R.id.dinner_after).performClick();
        host.runFor(null, 1);
        assertTrue(host.texts().toString(), host.texts().contains("血糖（共1次）"));
        // The first row of report.list must be the saved reading, 9.0.
        assertEquals(9.0, ((DeviceBloodSugarDataBean) report.list.getAdapter().getItem(0)).getBloodSugar(), 0.001);
    }

    @Test
    public void aFastingBloodSugarOf65IsJudgedHighBeforeAMealAndLabelledFasting() throws Exception {
        // The same scaling turns 65 into 6.5. Picked with empty, the reading is judged high before
        // a meal and the time field shows 空腹.
        air = BleDevices.play(ThreeInOneMeter.measuring(ThreeInOneMeter.SUGAR, 65));
        openMeter(6, R.id.sugar_layout, R.id.tv_bbox, DeviceBloodSugarActivity.class);
        dialog(BloodSugarDataDialog.class, 30).findViewById(R.id.empty).performClick();
        host.runFor(DeviceBloodSugarResultsActivity.class, 5);
        assertTrue(host.texts().toString(), host.texts().contains("您的餐前血糖偏高，请注意饮食"));
        click(R.id.save);
        host.runFor(DeviceBloodSugarActivity.class, 5);
        assertEquals("空腹", ((TextView) host.current().findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void uricAcidThroughTheLaYaMeterIsShownUploadedAndReported() throws Exception {
        // The meter's text 5.0 must appear as 297.44 on the result screen and about 297.4 in the
        // record.
        air = BleDevices.play(LaYaMeter.measuring("5.0"));
        openMeter(7, R.id.ua_layout, R.id.tv_laya, DeviceUaActivity.class);
        Activity result = host.runFor(DeviceUaResultsActivity.class, 30);
        assertTrue(result instanceof DeviceUaResultsActivity);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("297.44", result.getString(com.norravex.R.string.ua_normal))));
        click(R.id.save);
        host.runFor(DeviceUaActivity.class, 5);
        host.runFor(null, 1);
        List<JsonObject> saved = records("SugarUrineChol");
        assertEquals(1, saved.size());
        // Uric acid is saved under the SugarUrineChol kind with type 2.
        assertEquals(2, saved.get(0).get("type").getAsInt());
        // urine holds the value as a string, so it is parsed before being compared to within 0.1.
        assertEquals(297.4, Double.parseDouble(saved.get(0).get("urine").getAsString()), 0.1);
        HealthReportActivity report = (HealthReportActivity) report();
        assertTrue(host.texts().toString(), host.texts().contains("尿酸（共1次）"));
        assertEquals(297.4, Double.parseDouble(((BBoxDataBean) report.list.getAdapter().getItem(0)).urine), 0.1);
    }

    @Test
    public void measuringAgainFromTheLaYaResultScreenUsesTheLaYaMeterAgain() throws Exception {
        air = BleDevices.play(LaYaMeter.measuring("5.0"));
        openMeter(7, R.id.ua_layout, R.id.tv_laya, DeviceUaActivity.class);
        host.runFor(DeviceUaResultsActivity.class, 30);
        // at once, before the result is spoken half a second after the screen opens
        click(R.id.re);
        // Back on the measuring screen, the button must start the same meter again: the played
        // script answers once more and another result screen opens.
        host.runFor(DeviceUaActivity.class, 5);
        host.runFor(null, 1);
        click(R.id.button);
        assertTrue(host.runFor(DeviceUaResultsActivity.class, 30) instanceof DeviceUaResultsActivity);
    }

    @Test
    public void anExpiredStripIsSpokenAndNothingIsMeasured() throws Exception {
        // The script reports an expired strip. The app must speak 试纸过期, stay on the measuring
        // screen and save no record.
        air = BleDevices.play(LaYaMeter.expiredStrip());
        openMeter(7, R.id.ua_layout, R.id.tv_laya, DeviceUaActivity.class);
        host.runFor(null, 5);
        assertTrue(spoken().toString(), spoken().contains("试纸过期"));
        assertTrue(host.current() instanceof DeviceUaActivity);
        assertTrue(records("SugarUrineChol").isEmpty());
    }

    @Test
    public void aUrineStripPictureIsSentAfterBindingAndItsResultShownSavedOnTheCardAndReported() throws Exception {
        File strip = File.createTempFile("strip", ".jpg");
        strip.deleteOnExit();
        // The camera returns a black 640×480 JPEG. The urine property gives the reading as
        // name=value pairs separated by semicolons.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", strip);
        System.setProperty("healthapp.camera", strip.getPath());
        System.setProperty("healthapp.urine", "白细胞=-;蛋白质=+1;葡萄糖=-");
        openCard(9, R.id.routine_urine_test_layout);
        host.runFor(RoutineUrineTestActivity.class, 5);
        // Using the strip service first needs binding. code_btn sends an SMS, and the code the
        // server recorded for the logged-in phone is typed in before btn confirms.
        Dialog bind = dialog(RoutineUrineTestDialog.class, 5);
        bind.findViewById(R.id.code_btn).performClick();
        host.runFor(null, 1);
        ((TextView) bind.findViewById(R.id.code)).setText(AppHost.server().lastSms("13800000001"));
        bind.findViewById(R.id.btn).performClick();
        host.runFor(null, 1);
        assertTrue(!bind.isShowing());
        // The title's routine_urine_test_action opens the history web page, whose URL must start
        // with the server's base URL, the history path and a user token.
        tapTitleText(R.string.routine_urine_test_action);
        Activity web = host.runFor(RoutineUrineTestWebActivity.class, 5);
        host.runFor(null, 1);
        String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppHost.server().getBaseUrl() + "niao/sdk/h5/history?usertoken="));
        host.current().onBackPressed();
        host.runFor(RoutineUrineTestActivity.class, 5);
        // btn1 takes and sends the picture. btn2 turning enabled marks the answer, and real sleeps
        // let other threads work between runs, up to 50 rounds.
        click(R.id.btn1);
        for (int i = 0; i < 50 && !host.current().findViewById(R.id.btn2).isEnabled(); i++) {
            host.runFor(null, 0);
            Thread.sleep(100);
            host.runUntil(null, 50);
        }
        // A single niao_records row with a size above zero shows that a non-empty picture reached
        // the server.
        assertEquals(1, AppHost.server().store().table("niao_records").size());
        assertTrue(AppHost.server().store().table("niao_records").get(0).get("size").getAsInt() > 0);
        click(R.id.btn2);
        host.runFor(RoutineUrineTestResultActivity.class, 5);
        host.runFor(null, 1);
        // The result screen lists the item, its value, and the finding built from them.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("蛋白质", "+1", "发现异常：蛋白质(+1)")));
        // the result is saved with the back end: the 尿常规 card and its report read it from there
        for (int i = 0; i < 50 && records("urine").isEmpty(); i++) {
            Thread.sleep(100);
        }
        host.current().onBackPressed();
        host.runFor(UserHomeActivity.class, 5);
        ((ViewGroup) host.current().findViewById(R.id.detect_tabs)).getChildAt(9).performClick();
        // Tab 9 is selected again on return. The card's protein field must show +1, read back from
        // the saved record.
        host.runUntil(null, 1000);
        assertEquals("+1", ((TextView) host.current().findViewById(R.id.protein)).getText().toString());
        click(R.id.detect_report);
        HealthReportActivity report = (HealthReportActivity) host.runFor(HealthReportActivity.class, 5);
        host.runFor(null, 1);
        assertEquals(1, report.list.getAdapter().getCount());
        // Row 13 of statisticList must be the 尿钙 one.
        TestReportBean calcium = (TestReportBean) report.viewHolder.statisticList.getAdapter().getItem(13);
        assertTrue(report.getString(calcium.title).startsWith("尿钙"));
    }

    /** On a tall phone, whose preview is taller than the camera's 4:3 picture. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aStripPictureTheServiceCannotReadIsDroppedForANewShot() throws Exception {
        // The same blank picture the previous test uploads, but here healthapp.urine is left
        // unset.
        File blank = File.createTempFile("blank", ".jpg");
        blank.deleteOnExit();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", blank);
        openCard(9, R.id.routine_urine_test_layout);
        Activity test = host.runFor(RoutineUrineTestActivity.class, 5);
        Dialog bind = dialog(RoutineUrineTestDialog.class, 5);
        bind.findViewById(R.id.code_btn).performClick();
        host.runFor(null, 1);
        ((TextView) bind.findViewById(R.id.code)).setText(AppHost.server().lastSms("13800000001"));
        bind.findViewById(R.id.btn).performClick();
        host.runFor(null, 1);
        // a shot that comes back empty is refused, and the wait it showed ends
        click(R.id.btn1);
        // With no healthapp.camera set yet, the first shot comes back empty. The error1 toast is
        // awaited for up to 50 rounds.
        for (int i = 0; i < 50 && !test.getString(com.norravex.R.string.routine_urine_test_error1).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            host.runUntil(null, 50);
        }
        assertEquals(test.getString(com.norravex.R.string.routine_urine_test_error1), ShadowToast.getTextOfLatestToast());
        // The wait dialog the shot showed must be closed again.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Now the shot returns a real picture with no urine reading set for it. The test expects
        // btn1 to read as btn3, the state to show result2, btn2 to stay disabled, and no
        // niao_records row.
        System.setProperty("healthapp.camera", blank.getPath());
        click(R.id.btn1);
        TextView retake = test.findViewById(R.id.btn1);
        for (int i = 0; i < 50 && !retake.getText().toString().equals(test.getString(com.norravex.R.string.routine_urine_test_btn3)); i++) {
            Thread.sleep(100);
            host.runFor(null, 0);
            host.runUntil(null, 50);
        }
        assertEquals(test.getString(com.norravex.R.string.routine_urine_test_btn3), retake.getText().toString());
        assertEquals(test.getString(com.norravex.R.string.routine_urine_test_result2), ((TextView) test.findViewById(R.id.state)).getText().toString());
        assertTrue(!test.findViewById(R.id.btn2).isEnabled());
        assertTrue(AppHost.server().store().table("niao_records").isEmpty());
    }

    @Test
    public void aLaYaMeterThatNeverAnswersEndsTheScanWithTheHelpDialogAndTheTimeoutPrompt() throws Exception {
        // Played with no device, so nothing answers the scan.
        air = BleDevices.play();
        openMeter(6, R.id.sugar_layout, R.id.tv_laya, DeviceBloodSugarActivity.class);
        // Twelve of app time pass. The scan is expected to end with DetectionDialog, the spoken
        // timeout prompt, and state back at device_detection_start.
        Activity measuring = host.runFor(null, 12);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetectionDialog);
        assertTrue(spoken().contains(measuring.getString(com.norravex.R.string.blood_sugar_timeout)));
        assertEquals(measuring.getString(com.norravex.R.string.device_detection_start), ((TextView) measuring.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void aLiverResultFromTheLabIsShownInTheReportOfItsCard() throws Exception {
        openCard(5, R.id.alt_layout);
        // These values come from no meter; they go up directly through the same HTTP layer the app
        // uses. The report's scores below check GPT at 62 and bilirubin at 12.
        DeviceAltBean alt = new DeviceAltBean();
        alt.setGpt(62);
        alt.setAst(30);
        alt.setSerum_albumin(45);
        alt.setSerum_prealbumin(0.3);
        alt.setSerum_bilirubin(12);
        Handler_Http.execute(HealthHealthNetAdapter.DEVICE.uploadAlt(alt));
        // the lab's upload goes on the network's own thread: the report is opened once the server holds it
        for (int i = 0; i < 50 && records("liver").isEmpty(); i++) {
            Thread.sleep(100);
        }
        click(R.id.detect_report);
        HealthReportActivity report = (HealthReportActivity) host.runFor(HealthReportActivity.class, 5);
        host.runFor(null, 1);
        assertEquals(1, report.list.getAdapter().getCount());
        assertEquals(62, ((DeviceAltBean) report.list.getAdapter().getItem(0)).getGpt(), 0.001);
        TestReportBean gpt = (TestReportBean) report.viewHolder.statisticList.getAdapter().getItem(0);
        // GPT's row must have score2 of 1, and the bilirubin row, index 4, score1 of 1.
        assertEquals(1, gpt.score2);
        TestReportBean bilirubin = (TestReportBean) report.viewHolder.statisticList.getAdapter().getItem(4);
        assertEquals(1, bilirubin.score1);
        // the lung labels under the chart are the breath report's only
        assertEquals(View.GONE, report.findViewById(R.id.radio_layout).getVisibility());
    }
}
