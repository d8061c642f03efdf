/*
 * Drives the app's buying and asking flows end to end on the test host: it picks services,
 * patients and payment methods through the real screens, then checks the toasts, dialogs, screens
 * and rows the backend store ends up holding. Each test starts from a reset store, logs in with a
 * password on the home screen, and counts the orders already seeded. The helpers then chain: tap
 * and click act and let the host run briefly, waitFor asserts the next screen, and orders() reads
 * only the rows this test added. Scanner and picture results come from two system properties that
 * tests set just before the tapping, and that end() clears.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.health.BindMemberActivity;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.home.buy.PayForFollowUpActivity;
import com.briverix.family.business.home.buy.PaySuccessActivity;
import com.briverix.family.business.home.buy.PayVerifyActivity;
import com.briverix.family.business.home.buy.SearchTeamActivity;
import com.briverix.family.business.home.buy.SelectDiseasesActivity;
import com.briverix.family.business.home.buy.SelectHospitalActivity;
import com.briverix.family.business.home.buy.SelectMothUsersActivity;
import com.briverix.family.business.home.buy.SelectTeamActivity;
import com.briverix.family.business.home.ask.DoctorHomeActivity;
import com.briverix.family.business.home.inquiry.FastInquiryActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.norravex.business.HomeWebActivity;
import com.norravex.business.health.info.activity.AddCheckPaperActivity;
import com.norravex.business.studio.StudioInfoActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs through HostRunner, so app, host and backend come from that runner's setup.
 */
@RunWith(HostRunner.class)
public class BuyTest {
    private AppHost host;
    /**
     * Shared backend whose store holds the orders, files and reports the assertions read.
     */
    private BackendServer server;

    /**
     * Order count right after reset; orders() skips this many rows.
     */
    private int seededOrders;

    @Before
    public void logInAtHome() throws Exception {
        // reset() comes before the count below so that the count matches the freshly seeded data
        // and not a previous test's leftovers.
        server = AppHost.server();
        server.reset();
        seededOrders = server.store().table("orders").size();
        // Marks the app as past its first run before launching it.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        // Grants the camera and storage permissions up front so the scan and picture steps are not
        // held at a permission request.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        host = new AppHost(null, "");
        host.launch();
        // Login is reached by route from the home screen, so home must be up before navigating.
        host.runUntil(UserHomeActivity.class, 10000);
        ARouter.getInstance().build("/user/login").navigation();
        host.runUntil(UserLoginActivity.class, 10000);
        // Switches the login form's type before the mobile and password fields are filled.
        click(R.id.tv_change_login_type);
        type(R.id.et_mobile, "13800000001");
        type(R.id.et_password, "abc12345");
        click(R.id.bt_login);
        host.runUntil(UserHomeActivity.class, 10000);
        // Called with no target screen, runUntil only gives the logged-in home time to settle
        // before the test body starts.
        host.runUntil(null, 1500);
    }

    @After
    public void end() {
        // Closes the host, then clears both properties, so a test that set a picture or a scan
        // result cannot feed it to the next test.
        host.close();
        System.clearProperty("healthapp.images");
        System.clearProperty("healthapp.qrcode");
    }

    /**
     * Sets the text directly, so no key events are sent.
     */
    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    /**
     * Each click is followed by 300 ms of host time, which lets the resulting screen or dialog
     * appear before the next step.
     */
    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    /**
     * runUntil can return whatever screen is current when the time runs out, so the type is
     * asserted here; the extra second lets the new screen load its data.
     */
    private Activity waitFor(Class<? extends Activity> screen) throws Exception {
        Activity activity = host.runUntil(screen, 10000);
        assertTrue("not on " + screen.getSimpleName() + ": " + activity, screen.isInstance(activity));
        host.runUntil(null, 1000);
        return activity;
    }

    /**
     * Depth-first search that returns the first visible TextView whose whole text equals the given
     * text. EditText is excluded so that typed search text cannot match: after typing a name into
     * a search field, tapping that name must reach the list row, not the field.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views fall through to return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text shown in the view tree, or the row or button that holds it, as a finger would. */
    private void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on " + host.texts(), view);
        // Climbs from the matched label to the first ancestor with a click listener, such as the
        // list row holding it. If no ancestor has one, it stops at the root and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.runUntil(null, 300);
    }

    private void tap(String text) throws Exception {
        tap(host.current().getWindow().getDecorView(), text);
    }

    private View dialogView() {
        // Root of the most recently shown dialog, for finding text inside the dialog rather than
        // in the activity behind it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the confirming button of the dialog in front. */
    private void confirm() throws Exception {
        // android.R.id.button1 is the positive button of an AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        host.runUntil(null, 300);
    }

    /** The orders this test made (the data set comes with some). */
    private List<JsonObject> orders() {
        // subList is a view of the table from the seeded count onward. For example, with 5 seeded
        // orders and one new order, it returns the single row at index 5, so this relies on new
        // orders being appended.
        List<JsonObject> all = server.store().table("orders");
        return all.subList(seededOrders, all.size());
    }

    private static int checkedTab(Activity home) {
        RadioGroup tabs = home.findViewById(R.id.rg_tab);
        // Gives the position of the checked tab within the group, so 0 is the first tab and 2 is
        // the third.
        return tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId()));
    }

    /** The package purchase from the home shortcut to the team's package screen. */
    private void chooseHospitalDiseaseAndTeam() throws Exception {
        // Each tap is followed by waitFor on the screen it should open, so a wrong turn fails at
        // the step that caused it.
        tap("购买服务包");
        waitFor(SelectHospitalActivity.class);
        tap("示例市第一人民医院");
        waitFor(SelectDiseasesActivity.class);
        tap("下一步");
        waitFor(SelectTeamActivity.class);
        tap("王立群");
        waitFor(SelectMothUsersActivity.class);
    }

    /** In the patient picker (FastInquiryActivity): picks the member from its list. */
    private void pickPatient(String name) throws Exception {
        // Opens the patient chooser, which shows its list in a dialog, so the name is searched in
        // the dialog's view tree.
        click(R.id.fl_inquiry_man);
        tap(dialogView(), name);
    }

    /** Package screen: picks the months, the patient and goes on to pay. */
    private void chooseMonthsAndPatient(String months, String patient) throws Exception {
        // The months option is tapped by its label before the patient is chosen; the submit on the
        // package screen then leads to the pay screen.
        tap(months);
        click(R.id.fl_choose_askman);
        waitFor(FastInquiryActivity.class);
        pickPatient(patient);
        tap("完成");
        waitFor(SelectMothUsersActivity.class);
        click(R.id.tv_submit);
        waitFor(PayForFollowUpActivity.class);
    }

    /** WeChat's answer to the pay request, as WeChat sends it to the app's pay entry activity. */
    private void weChatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        // Error code 0 is WeChat's success code, and -2 is its user-cancelled code; the tests send
        // both.
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        // Copies the response fields into the extras, in the same layout the WeChat SDK reads back
        // on the app side.
        resp.toBundle(answer);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        host.current().startActivity(new Intent(BaseApp.getApp(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, wechat)));
        // Runs until the pay entry screen has taken the answer and acted on it.
        host.runUntil(WXPayEntryActivity.class, 5000);
    }

    /** A picture file, as a photo that the picker stand-in hands back. */
    private static String photo() throws Exception {
        File file = File.createTempFile("voucher", ".png");
        // A small 40 by 30 image filled with one colour, written losslessly as PNG into a temp
        // file; the path is what the tests put in the property.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void packagePaidByAlipayIsOrderedAndStaysUnpaid() throws Exception {
        chooseHospitalDiseaseAndTeam();
        chooseMonthsAndPatient("3个月", "张建国");
        // Checks the price for the 3-month option before paying, so a wrong option or a wrong
        // price fails here.
        assertEquals("99.0元", ((TextView) host.current().findViewById(R.id.tv_follow_money)).getText().toString());
        click(R.id.alipay);
        click(R.id.tv_pay);
        confirm();
        // Gives the Alipay attempt time to fail and the order request time to reach the store.
        host.runUntil(null, 3000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof PayForFollowUpActivity);
        JsonObject order = orders().get(0);
        // The order is stored even though payment failed, with payStatus 0, the 3-month price as a
        // two-decimal string, and the chosen patient's member id.
        assertEquals(13, order.get("serviceType").getAsInt());
        assertEquals("99.00", order.get("money").getAsString());
        assertEquals(20002, order.get("memberId").getAsLong());
        assertEquals(0, order.get("payStatus").getAsInt());
    }

    @Test
    public void packagePaidInWeChatLandsOnTheServicesTab() throws Exception {
        // Kept so that the home screen reached after payment can be compared with the first one.
        Activity first = host.current();
        chooseHospitalDiseaseAndTeam();
        chooseMonthsAndPatient("12个月", "张晓明");
        click(R.id.tv_pay);
        confirm();
        host.runUntil(null, 3000);
        // Exactly one order must exist before the WeChat answer arrives, so the answer has an
        // order to settle.
        assertEquals(1, orders().size());
        weChatAnswers(0);
        Activity home = host.runUntil(UserHomeActivity.class, 10000);
        // the home screen is singleTask: the one already there takes the intent
        assertSame(first, home);
        assertEquals(2, checkedTab(home));
    }

    @Test
    public void weChatAnswerOfAnUnpaidPaymentSaysSoAndGoesNowhere() throws Exception {
        // The cancel answer is sent with no purchase started in this test.
        weChatAnswers(-2);
        host.runUntil(null, 1000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Still on the first tab: a failed answer does not move home to the services tab.
        assertEquals(0, checkedTab(host.current()));
    }

    @Test
    public void offlineVoucherIsUploadedAndTheOrderAwaitsReview() throws Exception {
        chooseHospitalDiseaseAndTeam();
        chooseMonthsAndPatient("12个月", "张晓明");
        click(R.id.offline_layout);
        click(R.id.tv_pay);
        // Paying offline before any voucher is added only shows this toast.
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        // The picture path is set before the add-picture click so that the picker returns this
        // file; the test then waits to be back on the pay screen.
        System.setProperty("healthapp.images", photo());
        click(R.id.iv_add_pic);
        waitFor(PayForFollowUpActivity.class);
        click(R.id.tv_pay);
        // The upload and submit run first; the confirmation dialog is tapped only after that.
        host.runUntil(null, 3000);
        confirm();
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject order = orders().get(0);
        // orderType 3 and checkStatus 0 mark an offline order that is still waiting for review.
        assertEquals(3, order.get("orderType").getAsInt());
        assertEquals(0, order.get("checkStatus").getAsInt());
        String voucher = order.get("voucher_url").getAsString();
        // Cuts the voucher URL from "files/" onward and looks that path up among the store's
        // files, proving that the picture was uploaded and not only referenced.
        assertTrue(voucher, server.store().file(voucher.substring(voucher.indexOf("files/"))) != null);
    }

    @Test
    public void scannedInviteCodeGoesWithTheOrder() throws Exception {
        chooseHospitalDiseaseAndTeam();
        chooseMonthsAndPatient("12个月", "张晓明");
        // The invite marker is hidden until a code is scanned.
        assertFalse(host.current().findViewById(R.id.tv_have_invite).isShown());
        // The scan result is a route whose inviteCode query value should travel with the order.
        System.setProperty("healthapp.qrcode", "/user/home/pay?inviteCode=INV123");
        click(R.id.tv_scan_invitecode);
        waitFor(PayForFollowUpActivity.class);
        assertTrue(host.current().findViewById(R.id.tv_have_invite).isShown());
        click(R.id.alipay);
        click(R.id.tv_pay);
        confirm();
        host.runUntil(null, 3000);
        assertEquals("INV123", orders().get(0).get("inviteCode").getAsString());
    }

    @Test
    public void scannedStudioCodeOpensTheStudioPage() throws Exception {
        ARouter.getInstance().build("/user/family/bind_friend").navigation();
        waitFor(BindMemberActivity.class);
        // The scanner on the bind-member screen gets a studio route and is expected to open that
        // studio's page.
        System.setProperty("healthapp.qrcode", "/studio/apply?studioId=402");
        click(R.id.tv_scan);
        waitFor(StudioInfoActivity.class);
        assertTrue(host.texts().contains("赵明德糖尿病工作室"));
    }

    @Test
    public void payingWithNoPatientChosenIsRefused() throws Exception {
        chooseHospitalDiseaseAndTeam();
        click(R.id.tv_submit);
        // Submitting with no patient shows a dialog, not a toast, so the message is read from the
        // dialog.
        assertEquals("请选择问诊人", ((TextView) dialogView().findViewById(android.R.id.message)).getText().toString());
        // Waits up to a second for the pay screen only to prove that it never comes.
        host.runUntil(PayForFollowUpActivity.class, 1000);
        assertTrue(host.current() instanceof SelectMothUsersActivity);
    }

    @Test
    public void hospitalsFilterByTheTypedNameAndTeamsByTheDoctorsName() throws Exception {
        tap("购买服务包");
        waitFor(SelectHospitalActivity.class);
        // Typing alone filters the hospital list; there is no submit step.
        type(R.id.et_search, "中医");
        host.runUntil(null, 300);
        assertFalse(host.texts().contains("示例市第一人民医院"));
        tap("示例市中医医院");
        waitFor(SelectDiseasesActivity.class);
        assertTrue(host.texts().contains("2型糖尿病"));
        tap("下一步");
        waitFor(SelectTeamActivity.class);
        click(R.id.fl_search);
        waitFor(SearchTeamActivity.class);
        type(R.id.et_search, "周海燕");
        // A longer wait than elsewhere is given before the team search results are checked.
        host.runUntil(null, 2000);
        assertFalse(host.texts().contains("赵明德"));
        tap("周海燕");
        waitFor(SelectMothUsersActivity.class);
        assertTrue(host.texts().contains("赵明德糖尿病工作室"));
    }

    @Test
    public void familyDoctorServiceGoesFromTheHospitalStraightToItsTeam() throws Exception {
        tap("家庭医生");
        waitFor(SelectHospitalActivity.class);
        // This entry lists a different set of hospitals, and picking one skips disease selection
        // and goes straight to teams.
        assertFalse(host.texts().contains("示例市第一人民医院"));
        tap("样板县人民医院");
        waitFor(SelectTeamActivity.class);
        assertTrue(host.texts().contains("郑国华"));
    }

    @Test
    public void studioPageShowsTheTeamAndSignsItsService() throws Exception {
        chooseHospitalDiseaseAndTeam();
        click(R.id.fl_studio_detail);
        waitFor(StudioInfoActivity.class);
        assertTrue(host.texts().contains("王立群高血压管理工作室"));
        RecyclerView team = host.current().findViewById(R.id.list);
        // Scrolls to the last member so the list lays out that row and its name enters the view
        // tree that the text checks read.
        team.scrollToPosition(team.getAdapter().getItemCount() - 1);
        host.runUntil(null, 300);
        assertTrue(host.texts().contains("林静"));
        // Signing from the studio page should land on the package screen with the studio's package
        // shown.
        click(R.id.studio_service_sign);
        host.runUntil(null, 500);
        Activity packages = host.current();
        assertTrue(packages instanceof SelectMothUsersActivity);
        assertTrue(host.texts().contains("高血压随访服务包"));
    }

    /** The doctor's page: the consultation bought through the buy dialog, for count times. */
    private void buyConsultation(int doctorId, int row, int count, String patient) throws Exception {
        // The doctor page is opened by route with the doctor id, and row is the view id of the
        // consultation kind to buy.
        ARouter.getInstance().build("/user/home/doctor_detail").withInt("doctorId", doctorId).navigation();
        waitFor(DoctorHomeActivity.class);
        click(row);
        // Taps "+" count minus one times, since the loop starts at 1; for a count of 2, it taps
        // once.
        for (int i = 1; i < count; i++) {
            tap(dialogView(), "+");
        }
        tap(dialogView(), "确认购买");
        waitFor(FastInquiryActivity.class);
        pickPatient(patient);
        type(R.id.et_desc, "血压偏高，头晕两天");
        tap("完成");
    }

    @Test
    public void consultationPaidInWeChatReachesThePaySuccessScreen() throws Exception {
        buyConsultation(301, R.id.rl_voice, 2, "张建国");
        // A paid consultation goes to the verify screen, which shows the total for the two
        // sessions.
        Activity verify = waitFor(PayVerifyActivity.class);
        assertTrue(host.texts().contains("160元"));
        weChatAnswers(0);
        Activity success = host.runUntil(PaySuccessActivity.class, 10000);
        assertTrue(success instanceof PaySuccessActivity);
        // The verify screen has closed itself once the success screen is shown.
        assertTrue(verify.isFinishing());
        click(R.id.btn);
        assertEquals(2, checkedTab(host.runUntil(UserHomeActivity.class, 10000)));
    }

    @Test
    public void freeConsultationIsBookedWithoutPaying() throws Exception {
        // This doctor's text consultation is free, so submitting goes straight home with no pay
        // screen.
        buyConsultation(303, R.id.rl_tuwen, 1, "张晓明");
        Activity home = host.runUntil(UserHomeActivity.class, 10000);
        assertEquals(2, checkedTab(home));
        JsonObject order = orders().get(0);
        assertEquals(1, order.get("serviceType").getAsInt());
        // A free order is stored already marked as paid, together with the typed description.
        assertEquals(1, order.get("payStatus").getAsInt());
        assertEquals("血压偏高，头晕两天", order.get("diseaseDesc").getAsString());
    }

    /** From the quick question: opens a check paper and gives it its kind and date. */
    private void namedAndDatedCheckPaper() throws Exception {
        click(R.id.fl_upload);
        waitFor(AddCheckPaperActivity.class);
        click(R.id.name_layout);
        // The kind chooser is a support AlertDialog list, and clicking item 0 picks the first
        // kind.
        ListView kinds = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        click(R.id.time_layout);
        // The date picker's positive button accepts the date already shown.
        confirm();
    }

    @Test
    public void freeQuickQuestionIsSavedWithItsCheckPaper() throws Exception {
        tap("免费问");
        waitFor(FastInquiryActivity.class);
        pickPatient("张建国");
        type(R.id.et_desc, "最近夜里咳嗽");
        namedAndDatedCheckPaper();
        System.setProperty("healthapp.images", photo());
        RecyclerView pictures = host.current().findViewById(R.id.grid_view);
        // Clicks the image view in the first grid cell, which starts the picker with the property
        // just set; the test then waits to be back on the check paper screen.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        waitFor(AddCheckPaperActivity.class);
        tap("保存");
        waitFor(FastInquiryActivity.class);
        // After saving, the question screen marks that a check paper was added.
        assertEquals("已添加", ((TextView) host.current().findViewById(R.id.tv_paper_tips)).getText().toString());
        tap("提交");
        host.runUntil(null, 3000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject question = orders().get(0);
        assertEquals(4, question.get("serviceType").getAsInt());
        assertEquals("最近夜里咳嗽", question.get("diseaseDesc").getAsString());
        // The count is absolute rather than offset by seeded rows, so it expects the reset store
        // to hold no image reports.
        assertEquals(1, server.store().table("image_reports").size());
    }

    @Test
    public void quickQuestionNeedsAPatientAndADescription() throws Exception {
        tap("免费问");
        waitFor(FastInquiryActivity.class);
        // The patient check comes first: with neither patient nor description set, only the
        // patient toast shows.
        tap("提交");
        assertEquals("请选择问诊人", ShadowToast.getTextOfLatestToast());
        pickPatient("张建国");
        tap("提交");
        assertEquals("请填写病情描述", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stores an order.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void checkPaperWithNoPictureIsRefused() throws Exception {
        tap("免费问");
        waitFor(FastInquiryActivity.class);
        pickPatient("张建国");
        namedAndDatedCheckPaper();
        tap("保存");
        assertEquals("请选择检查单图片", ShadowToast.getTextOfLatestToast());
        // The one-second wait for the question screen returns the check paper screen, showing that
        // saving without a picture does not leave it.
        assertTrue(host.runUntil(FastInquiryActivity.class, 1000) instanceof AddCheckPaperActivity);
    }

    @Test
    public void serviceDetailLinkOpensTheChosenOptionsPage() throws Exception {
        chooseHospitalDiseaseAndTeam();
        tap("3个月");
        click(R.id.tv_follow_url);
        Activity page = waitFor(HomeWebActivity.class);
        // The link loads the detail page of the months option picked, in the web view's last
        // loaded URL.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("servp_502.html"));
    }

    @Test
    public void weChatChosenAfterAlipayIsTheOnlyChoiceAndMakesAWeChatOrder() throws Exception {
        chooseHospitalDiseaseAndTeam();
        chooseMonthsAndPatient("12个月", "张晓明");
        click(R.id.alipay);
        click(R.id.weixin);
        // Choosing WeChat unchecks Alipay, so only one payment method is selected at a time.
        assertFalse(((RadioButton) host.current().findViewById(R.id.alipay)).isChecked());
        click(R.id.tv_pay);
        confirm();
        host.runUntil(null, 3000);
        // payType 2 is the value stored for a WeChat order.
        assertEquals(2, orders().get(0).get("payType").getAsInt());
    }
}
