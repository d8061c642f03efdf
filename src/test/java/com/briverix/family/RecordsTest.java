/*
 * Drives a member's health-record screens end to end under the host runner. Each test resets the
 * backend, logs a user in through the login screen, opens the family list and taps a member to
 * reach that member's archive list. It then taps one archive entry and checks both the texts on
 * screen and the rows in the backend store. Every helper acts on host.current(), so each action is
 * followed by a runUntil that lets posted work and network replies settle before the next lookup.
 * Photos are offered by writing temporary PNG files and publishing their paths in the
 * healthapp.images system property, which teardown clears.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.business.mine.FamilyMembersAcitivty;
import com.google.gson.JsonObject;
import com.norravex.business.HomeWebActivity;
import com.norravex.business.adapters.SelectPicAdapter;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.info.activity.AddCheckPaperActivity;
import com.norravex.business.health.info.activity.AddWordCheckActivity;
import com.norravex.business.health.info.activity.CheckPaperActivity;
import com.norravex.business.health.info.activity.HealthPaperActivity;
import com.norravex.business.health.info.activity.HealthSelfTestActivity;
import com.norravex.business.health.info.activity.MemberAskRecordListActivity;
import com.norravex.business.health.info.activity.MemberDataListActivity;
import com.norravex.business.health.info.activity.MemberFollowUpListActivity;
import com.norravex.business.health.info.activity.MyCheckListActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.net.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's health records, from the family list of user 13800000001 (member 张建国, 20002). */
@RunWith(HostRunner.class)
public class RecordsTest {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * Created and launched in every setup and closed in teardown; all view lookups go through its
     * current activity.
     */
    private AppHost host;
    /**
     * Shared backend obtained from AppHost; reset before each test so rows written by an earlier
     * test cannot break the isEmpty checks on image_reports or self_test_answers.
     */
    private BackendServer server;

    @Before
    public void openTheArchive() throws Exception {
        server = AppHost.server();
        server.reset();
        // Stores first_run as false before launch so the app starts past its first-run path; the
        // next wait expects the home screen in front.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        host = new AppHost(null, "");
        host.launch();
        host.runUntil(UserHomeActivity.class, 10000);
        // Login is reached by route from the home screen rather than through the UI.
        ARouter.getInstance().build("/user/login").navigation();
        host.runUntil(UserLoginActivity.class, 10000);
        // Switches the login type so that the mobile and password fields filled next are the ones
        // bt_login submits.
        click(R.id.tv_change_login_type);
        type(R.id.et_mobile, "13800000001");
        type(R.id.et_password, "abc12345");
        click(R.id.bt_login);
        host.runUntil(UserHomeActivity.class, 10000);
        ARouter.getInstance().build("/user/health/family_members").navigation();
        host.runUntil(FamilyMembersAcitivty.class, 10000);
        // The extra second lets the member list arrive before tap searches the view tree by name;
        // without it the row may not exist yet.
        host.runUntil(null, 1000);
        tap("张建国");
        // Setup ends on the member's archive, which every test starts from.
        host.runUntil(MemberDataListActivity.class, 10000);
    }

    @After
    public void end() {
        // Clears the photo paths set by photosInThePicker so a later test does not receive this
        // test's files.
        System.clearProperty("healthapp.images");
        host.close();
    }


    /**
     * Sets the text directly, with no key events; the id must exist in the current activity, or
     * findViewById gives null and the cast call fails.
     */
    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    /**
     * The 300 ms run after the click lets handlers it posted (dialogs, navigation, requests)
     * execute before the caller looks again.
     */
    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    /**
     * Searches only the activity window's decor view, so text inside a separate dialog window is
     * not found here.
     */
    private void tap(String text) throws Exception {
        AppHost.find(host.current().getWindow().getDecorView(), text).performClick();
        host.runUntil(null, 300);
    }

    /** Taps an entry of the archive and waits for its screen to load. */
    private Activity open(String entry, Class<?> screen) throws Exception {
        tap(entry);
        // Waits up to ten seconds for the screen, then a further second so its list data has
        // loaded when the caller reads texts.
        Activity opened = host.runUntil(screen, 10000);
        host.runUntil(null, 1000);
        return opened;
    }

    /** The title bar's right button ("保存"). */
    private void save() throws Exception {
        ((View) AppHost.find(host.current().getWindow().getDecorView(), "保存").getParent()).performClick();
        // The wait lets the save request and the resulting toast or finish run before the caller
        // checks them.
        host.runUntil(null, 300);
    }

    private static void pick(AdapterView<?> list, int position) {
        // Passes the position as the id too; getChildAt indexes visible children, so this matches
        // the data position only while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Names small PNG files for the photo picker stand-in to return. */
    private static void photosInThePicker(int count) throws Exception {
        // Grants storage and camera permissions first so the app's permission check lets the
        // picker proceed.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("paper", ".png");
            // Temporary files are removed when the JVM exits, not at the end of the test.
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Every file gets the same decoded bytes of the PNG constant.
                out.write(Base64.getDecoder().decode(PNG));
            }
            // Joins paths with commas and no leading comma: for count 2 the value is
            // "first,second".
            paths.append(i == 0 ? "" : ",").append(file.getPath());
        }
        System.setProperty("healthapp.images", paths.toString());
    }

    /** Taps the add tile of the check paper's photos, which opens the picker. */
    private void addPhotos() throws Exception {
        // Taps the add tile, runs 500 ms for the picker to start and return, then waits for the
        // add screen to be in front again.
        host.current().findViewById(R.id.image).performClick();
        host.runUntil(null, 500);
        host.runUntil(AddCheckPaperActivity.class, 5000);
        host.runUntil(null, 300);
    }

    /** The check paper's photo strip: the RecyclerView that has an adapter. */
    private static RecyclerView pictures(View view) {
        // Depth-first search returning the first RecyclerView with an adapter in child order, or
        // null when the tree has none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition makes leaf views run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = pictures(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    private void tapRow(String text) throws Exception {
        View row = AppHost.find(host.current().getWindow().getDecorView(), text);
        // Climbs from the text view to the item view whose parent is the RecyclerView, since that
        // row is what gets clicked; the text must sit inside a RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.runUntil(null, 300);
    }

    // ---- 1. the archive ----

    @Test
    public void familyListOpensTheMembersArchive() {
        List<String> texts = host.texts();
        // All eight archive entries must be shown; the assertion message names the one that is
        // missing.
        for (String entry : new String[]{"基本信息", "检查单", "健康档案", "健康自测", "随访单", "处方", "复查单", "问诊记录"}) {
            assertTrue(entry, texts.contains(entry));
        }
        // Tapping the member in setup makes it HealthDataInjector's current member, id 20002.
        assertEquals(20002, HealthDataInjector.getInstance().getCurrentMember().getId());
    }

    // ---- 2. check papers ----

    @Test
    public void addsACheckPaperSeesItListedAndDeletesIt() throws Exception {
        open("检查单", CheckPaperActivity.class);
        click(R.id.add);
        host.runUntil(AddCheckPaperActivity.class, 10000);
        click(R.id.name_layout);
        // Picks the second entry (index 1) of the type dialog; its label is among the texts
        // asserted after saving.
        pick(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        click(R.id.time_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 is the third month and appears as 03
        // in the list and in the stored examTime.
        date.updateDate(2024, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.info_layout);
        // The content is entered on a separate screen; saving there returns to the add screen.
        host.runUntil(AddWordCheckActivity.class, 10000);
        type(R.id.content, "空腹抽血");
        save();
        host.runUntil(AddCheckPaperActivity.class, 10000);
        photosInThePicker(2);
        addPhotos();
        // Second save submits the whole paper, now with type, date, content and two photos.
        save();
        host.runUntil(CheckPaperActivity.class, 10000);
        host.runUntil(null, 1000);

        // The list shows the year and month.day on two lines and the content behind its label.
        assertTrue(host.texts().containsAll(Arrays.asList("尿常规", "2024\n03.15", "检查内容：空腹抽血")));
        GridView photos = host.current().findViewById(R.id.image);
        // Both photos reach the grid and the backend row; the stored examTime uses dots, and urls
        // holds one entry per photo.
        assertEquals(2, photos.getAdapter().getCount());
        JsonObject saved = server.store().table("image_reports").get(0);
        assertEquals("2024.03.15", saved.get("examTime").getAsString());
        assertEquals(2, saved.getAsJsonArray("urls").size());

        // Tapping a photo opens the paper for editing, shown by the edit title checked next.
        pick(photos, 0);
        host.runUntil(AddCheckPaperActivity.class, 10000);
        assertTrue(host.texts().contains("修改检查单"));
        click(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(CheckPaperActivity.class, 10000);
        host.runUntil(null, 1000);
        assertFalse(host.texts().contains("尿常规"));
        assertTrue(server.store().table("image_reports").isEmpty());
    }

    @Test
    public void aCheckPaperNeedsItsTypeAndThePickerStopsAtFourPhotos() throws Exception {
        open("检查单", CheckPaperActivity.class);
        click(R.id.add);
        AddCheckPaperActivity add = (AddCheckPaperActivity) host.runUntil(AddCheckPaperActivity.class, 10000);
        // Five files are offered; the adapter ends with four photos, and saving without a type is
        // refused with a toast while the screen stays open and nothing is stored.
        photosInThePicker(5);
        addPhotos();
        save();
        assertEquals("请选择检查类型", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(server.store().table("image_reports").isEmpty());
        // Finds the photo strip by searching the current window for the RecyclerView that has an
        // adapter.
        List<String> photos = ((SelectPicAdapter) pictures(host.current().getWindow().getDecorView()).getAdapter()).getDataList();
        assertEquals(4, photos.size());
        // With four photos the data list holds no "add" entry.
        assertFalse(photos.contains("add"));
    }

    // ---- 3. the health paper ----

    @Test
    public void healthPaperShowsTheMembersArchive() throws Exception {
        open("健康档案", HealthPaperActivity.class);
        // Expected age is computed from the birth date at run time so the assertion holds on any
        // day; Period.getYears counts whole years only.
        int age = Period.between(LocalDate.of(1958, 1, 21), LocalDate.now()).getYears();
        // Expected header is name, gender and age joined by single spaces.
        assertTrue(host.texts().containsAll(Arrays.asList(
                "张建国 男 " + age, "身高：168cm  体重：75kg", "病史：高血压")));
    }

    // ---- 4. the self test ----

    @Test
    public void answersTheSelfTestAndTheServerKeepsTheAnswers() throws Exception {
        open("健康自测", HealthSelfTestActivity.class);
        ListView choices = host.current().findViewById(R.id.list);
        // The paper has five questions, starting at the first.
        assertTrue(host.texts().contains("第1/5题"));
        // List positions are zero-based while stored answers are one-based: index 1 on question
        // 1201 is kept as "2".
        pick(choices, 1);
        click(R.id.next);
        pick(choices, 2);
        click(R.id.next);
        pick(choices, 0);
        // Question 1203 takes two choices, indexes 0 and 2, kept as "1,3".
        pick(choices, 2);
        click(R.id.next);
        // Question 1204 is skipped, so no row is kept for it.
        click(R.id.skip);
        type(R.id.edit, "氨氯地平");
        // Holds the test screen before the final next, since after submitting host.current() may
        // already be another activity.
        Activity test = host.current();
        click(R.id.next);
        host.runUntil(null, 1000);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
        Map<Long, String> kept = new HashMap<>();
        // Collects only this member's answers as question id to answer text, so the map comparison
        // also fails on extra or missing rows.
        for (JsonObject a : server.store().select("self_test_answers", a -> a.get("memberId").getAsLong() == 20002)) {
            kept.put(a.get("questionId").getAsLong(), a.get("answer").getAsString());
        }
        Map<Long, String> expected = new HashMap<>();
        expected.put(1201L, "2");
        expected.put(1202L, "3");
        expected.put(1203L, "1,3");
        expected.put(1205L, "氨氯地平");
        assertEquals(expected, kept);
    }

    @Test
    public void nextNeedsAnAnswerAndAPaperWithNoneIsRefused() throws Exception {
        Activity test = open("健康自测", HealthSelfTestActivity.class);
        click(R.id.next);
        assertEquals("请先回答本题", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("第1/5题"));

        // The bank button opens a dialog whose grid lists question numbers; picking index 4 jumps
        // straight to question 5 of 5.
        click(R.id.bank);
        pick((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView), 4);
        host.runUntil(null, 300);
        assertTrue(host.texts().contains("第5/5题"));
        // Next on the last question submits; with no answers the submit is refused, the screen
        // stays and the store stays empty.
        click(R.id.next);
        host.runUntil(null, 1000);
        assertEquals("请至少回答一道题", ShadowToast.getTextOfLatestToast());
        assertFalse(test.isFinishing());
        assertTrue(server.store().table("self_test_answers").isEmpty());
    }

    // ---- 5. follow-up forms, checks, consultation records ----

    @Test
    public void followUpFormsListAndOpenTheFilledForm() throws Exception {
        open("随访单", MemberFollowUpListActivity.class);
        List<String> texts = host.texts();
        // Two follow-up rows, counted by their time prefix.
        assertEquals(2, texts.stream().filter(t -> t.startsWith("问诊时间:")).count());
        // Opens the first row whose text contains the marker; get() throws if no row does.
        tapRow(texts.stream().filter(t -> t.contains("-示例市")).findFirst().get());
        Activity form = host.runUntil(HomeWebActivity.class, 10000);
        WebView page = form.findViewById(R.id.webView);
        // The form URL is RetrofitManager's H5 base plus the record's form page.
        assertEquals(RetrofitManager.getH5Url() + "form/followup_802.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void checksListWhatTheDoctorsAdvised() throws Exception {
        // Both checks must show their number and advised items.
        open("复查单", MyCheckListActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList(
                "编号：JC202409120002", "建议检查项:24小时动态血压监测",
                "编号：JC202404150001", "建议检查项:血常规、肾功能、血脂四项、心电图")));
    }

    @Test
    public void consultationRecordsListTheMembersConsultations() throws Exception {
        open("问诊记录", MemberAskRecordListActivity.class);
        // Two consultations, counted by their time prefix.
        assertEquals(2, host.texts().stream().filter(t -> t.startsWith("问诊时间:")).count());
    }
}
