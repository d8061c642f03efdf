/*
 * Drives the app's "mine" tab end to end under Robolectric, against a backend server that is reset
 * before every test. Each test checks what a flow leaves on screen, in toasts and dialogs, in the
 * app's local caches and in the server's store. Setup reaches the home screen logged out. The
 * private helpers then log in, open tab entries and fill forms by setting text and clicking views,
 * each followed by a run of the app's loop so its queued work can finish. Two system properties
 * feed the image picker and the QR scanner; they are cleared before and after each test, so a
 * value set by one test cannot reach the next.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.certify.UserCertifyActivity;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.health.BindMemberActivity;
import com.briverix.family.business.health.InviteListActivity;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.home.ask.DoctorHomeActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.business.mine.AddAddressActivity;
import com.briverix.family.business.mine.FamilyMembersAcitivty;
import com.briverix.family.business.mine.FurtherConsultationPayActivity;
import com.briverix.family.business.mine.MyFocusDoctorActivity;
import com.briverix.family.business.mine.SettingActivity;
import com.norravex.business.HomeWebActivity;
import com.norravex.business.WebActivity;
import com.norravex.business.city.CityActivity;
import com.norravex.business.health.device.dialog.TestReportShareDialog;
import com.norravex.business.health.info.activity.FurtherConsultationActivity;
import com.norravex.business.health.info.activity.MemberDataListActivity;
import com.norravex.business.health.info.activity.MemberInfoActivity;
import com.norravex.business.login.SettingPwdActivity;
import com.norravex.business.qrcode.QrCodeActivity;
import com.norravex.business.setting.AppUpgradeHelper;
import com.norravex.common.MemberConfig;
import com.norravex.entity.MemberBean;
import com.norravex.entity.UserInfoBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class MineTest {
    /**
     * The running app; each test builds a fresh one in setup and closes it in teardown, and every
     * helper reads its front screen.
     */
    private AppHost host;
    /**
     * Shared backend whose store the tests both edit before acting and read afterwards to check
     * what the app sent.
     */
    private BackendServer server;

    @Before
    public void startAtHome() throws Exception {
        server = AppHost.server();
        // Resetting restores the seeded data, so rows changed by an earlier test (a version code,
        // an agent's online flag, a saved weight) do not carry over.
        server.reset();
        // Written before launch so the app reads it when it starts.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        // Granted up front so the app's permission checks for the gallery, the camera and coarse
        // location pass.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.clearProperty(MatisseActivity.PROPERTY_IMAGES);
        System.clearProperty("healthapp.qrcode");
        host = new AppHost(null, "");
        host.launch();
        // Every test starts from the home screen, waiting up to ten seconds for it.
        host.runUntil(UserHomeActivity.class, 10000);
    }

    @After
    public void end() {
        host.close();
        System.clearProperty(MatisseActivity.PROPERTY_IMAGES);
        System.clearProperty("healthapp.qrcode");
    }

    /** Logs in on the login screen, by password or (password null) by SMS code, skipping setting a password. */
    private void logIn(String phone, String password) throws Exception {
        // When already on the login screen, as right after logOut, the routing step is skipped.
        if (!(host.current() instanceof UserLoginActivity)) {
            ARouter.getInstance().build("/user/login").navigation();
            host.runUntil(UserLoginActivity.class, 10000);
        }
        type(R.id.et_mobile, phone);
        if (password != null) {
            // This switches the form to password entry; in both modes the secret goes into the
            // same et_password field.
            click(R.id.tv_change_login_type);
            type(R.id.et_password, password);
        } else {
            // The code seen before asking is remembered, so the poll below waits for a new one
            // rather than reusing a code from an earlier login of the same phone.
            String before = server.lastSms(phone);
            click(R.id.tv_get_sms_code);
            // Polls up to 100 rounds of about 100 ms of app time each, roughly ten seconds in all.
            for (int i = 0; i < 100 && (server.lastSms(phone) == null || server.lastSms(phone).equals(before)); i++) {
                host.runUntil(null, 100);
            }
            type(R.id.et_password, server.lastSms(phone));
        }
        click(R.id.bt_login);
        // Login ends either on the password-setting screen or straight on home; this waits for
        // whichever comes first, again for about ten seconds at most.
        for (int i = 0; i < 100 && !(host.current() instanceof SettingPwdActivity || host.current() instanceof UserHomeActivity); i++) {
            host.runUntil(null, 100);
        }
        // Skipping leads on to the home screen awaited below.
        if (host.current() instanceof SettingPwdActivity) {
            click(R.id.tv_skip);
        }
        host.runUntil(UserHomeActivity.class, 10000);
        // A short extra run lets work queued after the home screen appears settle before tests
        // look at it.
        host.runUntil(null, 300);
    }

    /** Logs out on the settings screen of the mine tab. */
    private void logOut() throws Exception {
        // Routing from the mine tab means the home screen must come to the front, so callers
        // finish any screen opened on top first, as the invite test does.
        openFromMine(R.id.tv_setting, SettingActivity.class);
        click(R.id.bt_logout);
        // Ends on the login screen, which logIn then uses without routing.
        host.runUntil(UserLoginActivity.class, 10000);
    }

    /** Chooses the mine tab of the home screen and answers its view. */
    private View mineTab() throws Exception {
        // Waits for home first, so this also works right after a screen on top of it was finished.
        host.runUntil(UserHomeActivity.class, 10000);
        RadioGroup tabs = host.current().findViewById(R.id.rg_tab);
        // The fourth child of the tab group is the mine tab; reordering the tabs would break this
        // index.
        tabs.getChildAt(3).performClick();
        host.runUntil(null, 1000);
        // The tab's content is the fragment tagged "mine"; if it has not been added, the lookup
        // yields null and this line throws.
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /** Taps a menu item of the mine tab and runs until the screen it opens is in front. */
    private Activity openFromMine(int id, Class<?> screen) throws Exception {
        mineTab().findViewById(id).performClick();
        Activity opened = host.runUntil(screen, 10000);
        // An extra second lets the opened screen load its data before the caller asserts.
        host.runUntil(null, 1000);
        return opened;
    }

    /**
     * Sets the text in one step rather than key by key; the id must name a TextView on the front
     * screen, or the cast or a missing view throws.
     */
    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        // The click runs synchronously, then half a second of the loop lets its result, such as a
        // toast, a dialog or a new screen, appear.
        host.current().findViewById(id).performClick();
        host.runUntil(null, 500);
    }


    /** Taps the view that shows the text (or its nearest clickable parent) on the front screen. */
    private void tapText(String text) throws Exception {
        // AppHost.find yields null when no view shows the text, as the guide test relies on, so
        // tapping absent text throws.
        View view = AppHost.find(host.current().getWindow().getDecorView(), text);
        // Climbs from the text's own view to its first clickable ancestor, so a label inside a
        // clickable row or button layout passes the tap to that row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.runUntil(null, 1000);
    }

    /** Taps the view with the id in the dialog in front. */
    private void tapInDialog(int id) throws Exception {
        // The latest dialog is the one the app created most recently, even if it is already
        // dismissed, so callers open it right before this.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.runUntil(null, 1000);
    }

    /** Turns the number wheel of the dialog in front to the value and confirms. */
    private void pickNumber(int value) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(value);
        tapInDialog(R.id.confirm);
    }

    /** A photo in the picker, as a person's gallery holds one. */
    private static void galleryHasPhoto() throws Exception {
        // The temporary file is removed when the JVM exits, not after each test.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // A 40 by 40 bitmap filled with one color is enough for a decodable image; PNG ignores the
        // quality argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is handed over in the property cleared in setup and teardown, so only tests
        // that call this see a gallery photo.
        System.setProperty(MatisseActivity.PROPERTY_IMAGES, photo.getPath());
    }

    /** Chooses 四川省, 成都 on the city screen, as HomeTest does. */
    private void chooseChengdu() throws Exception {
        Activity city = host.runUntil(CityActivity.class, 10000);
        // The short run lets the province list fill before it is searched.
        host.runUntil(null, 500);
        ListView provinces = city.findViewById(R.id.province);
        View sichuan = AppHost.find(provinces, "四川省");
        // ListView.performItemClick needs both the row and its position; getPositionForView maps
        // the found view back to its row.
        provinces.performItemClick(sichuan, provinces.getPositionForView(sichuan), 0);
        host.runUntil(null, 300);
        ListView cities = city.findViewById(R.id.city);
        View chengdu = AppHost.find(cities, "成都");
        // The city rows take the click themselves, so the found text view is climbed to its row,
        // the direct child of the list, before clicking.
        while (chengdu.getParent() != cities) {
            chengdu = (View) chengdu.getParent();
        }
        chengdu.performClick();
        host.runUntil(null, 500);
    }

    /**
     * Names come from the app's locally held member list, not from the screen or the server.
     */
    private List<String> familyNames() {
        List<String> names = new ArrayList<>();
        for (MemberBean member : MemberConfig.getAllMemberList()) {
            names.add(member.getName());
        }
        return names;
    }

    // ---- the mine tab ----

    @Test
    public void mineTabShowsTheProfileAndTheGuideOnlyOnTheFirstVisit() throws Exception {
        // A seeded user with a password; the guide bubble appears on the first visit and the iv_ok
        // button dismisses it.
        logIn("13800000001", "abc12345");
        View mine = mineTab();
        assertEquals("张晓明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("个人资料", ((TextView) mine.findViewById(R.id.tv_user_info)).getText().toString());
        assertTrue(mine.findViewById(R.id.tv_helper).isShown());
        View guide = AppHost.find(host.current().getWindow().getDecorView(), "点这里添加家庭成员");
        assertTrue(guide.isShown());
        click(R.id.iv_ok);
        assertNull(AppHost.find(host.current().getWindow().getDecorView(), "点这里添加家庭成员"));

        // Routing home again rebuilds the tab; the guide staying hidden shows that the dismissal
        // is remembered, not just that the view was removed.
        ARouter.getInstance().build("/user/home").navigation();
        host.runUntil(null, 1000);
        mineTab();
        assertNull(AppHost.find(host.current().getWindow().getDecorView(), "点这里添加家庭成员"));
    }

    @Test
    public void mineTabOfALoggedOutUserAsksToLogIn() throws Exception {
        // Without a login, the name view is hidden and the info row leads to the login screen
        // instead of the profile.
        View mine = mineTab();
        assertFalse(mine.findViewById(R.id.tv_name).isShown());
        assertEquals("去登录", ((TextView) mine.findViewById(R.id.tv_user_info)).getText().toString());
        mine.findViewById(R.id.rl_info).performClick();
        assertTrue(host.runUntil(UserLoginActivity.class, 10000) instanceof UserLoginActivity);
    }

    @Test
    public void redDotShowsOnlyWhilePrescriptionsWaitForPayment() throws Exception {
        logIn("13800000001", "abc12345");
        // The first seeded user has a prescription waiting for payment and the second, logged in
        // by SMS code, has none; logging out in between keeps the two accounts' data apart.
        assertTrue(mineTab().findViewById(R.id.prescription_red_point).isShown());
        logOut();
        logIn("13800000002", null);
        assertFalse(mineTab().findViewById(R.id.prescription_red_point).isShown());
    }

    // ---- profile ----

    @Test
    public void editedProfileIsSeenAfterTheReload() throws Exception {
        logIn("13800000003", null);
        // Prepared before the profile screen opens, so tapping the head image picks this photo and
        // returns to the form.
        galleryHasPhoto();
        openFromMine(R.id.rl_info, UserCertifyActivity.class);
        click(R.id.iv_head);
        host.runUntil(UserCertifyActivity.class, 10000);
        type(R.id.et_name, "张小明");
        type(R.id.et_id_card, "510107198503121234");
        // Sex is chosen in a dialog and the area through the city screen, which hands back to the
        // form.
        click(R.id.tv_sex);
        tapInDialog(R.id.female);
        click(R.id.tv_area);
        chooseChengdu();
        host.runUntil(UserCertifyActivity.class, 10000);
        click(R.id.et_height);
        pickNumber(175);
        click(R.id.et_weight);
        pickNumber(70);
        // Submitting returns to home; the extra second lets the reloaded user info reach the cache
        // read below.
        tapText("提交");
        host.runUntil(UserHomeActivity.class, 10000);
        host.runUntil(null, 1000);

        UserInfoBean user = UserInfoConfig.getUserInfo();
        assertEquals("510107198503121234", user.getIdCard());
        // The age field holds the birth date taken from characters 7 to 14 of the ID number,
        // written with dashes, and the head image URL points under the server's uploads path.
        assertEquals("1985-03-12", user.age);
        assertTrue(user.getHeadImageUrl(), user.getHeadImageUrl().contains("files/userBase/"));
        // The reopened form shows each saved value, and the ID card field is disabled once it has
        // been set.
        assertEquals("张小明", ((TextView) mineTab().findViewById(R.id.tv_name)).getText().toString());
        openFromMine(R.id.rl_info, UserCertifyActivity.class);
        assertEquals("张小明", text(R.id.et_name));
        assertEquals("女", text(R.id.tv_sex));
        assertEquals("成都", text(R.id.tv_area));
        assertEquals("175", text(R.id.et_height));
        assertEquals("70", text(R.id.et_weight));
        assertFalse(host.current().findViewById(R.id.et_id_card).isEnabled());
    }

    @Test
    public void profileChecksRefuseABadIdCardAndALongName() throws Exception {
        logIn("13800000003", null);
        openFromMine(R.id.rl_info, UserCertifyActivity.class);
        // Fourteen characters is too short for an ID number.
        type(R.id.et_id_card, "51010719850312");
        tapText("提交");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // This has the full length but month 13 in its birth date, so it is refused as well.
        type(R.id.et_id_card, "510107198513121234");
        tapText("提交");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_id_card, "510107198503121234");
        // A seven-character name is one over the six-character limit the toast states.
        type(R.id.et_name, "欧阳张晓明明明");
        tapText("提交");
        assertEquals("姓名不能超过6个字", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof UserCertifyActivity);
        // The form stays open and the server still holds the seeded nickname, so the refused
        // submits changed nothing there; users are keyed by login name with the country prefix.
        assertEquals("用户0003", server.store().userByLoginName("+86-13800000003").get("nickName").getAsString());
    }

    @Test
    public void seededWomanIsShownAsAWoman() throws Exception {
        // The second seeded user is stored as female, and the form shows that without any edit.
        logIn("13800000002", null);
        openFromMine(R.id.rl_info, UserCertifyActivity.class);
        assertEquals("女", text(R.id.tv_sex));
    }

    // ---- address ----

    @Test
    public void addressIsAddedWithTheWheelAndFilledInNextTime() throws Exception {
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_shipping_address, AddAddressActivity.class);
        type(R.id.et_name, "张晓明");
        type(R.id.et_mobile, "13800000001");
        // The area wheel dialog holds three pickers, found in layout order; the third moves to
        // index 1, and the expected area text shows which district that gives.
        click(R.id.fl_address);
        Dialog wheel = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(wheel.getWindow().getDecorView(), wheels);
        wheels.get(2).setValue(1);
        // The wheel's confirm button is found by its text inside the dialog window.
        AppHost.find(wheel.getWindow().getDecorView(), "确认").performClick();
        host.runUntil(null, 300);
        assertEquals("四川省成都市青羊区", text(R.id.tv_address));
        type(R.id.et_address, "人民南路1号");
        click(R.id.tv_save);
        // Saving when opened from the mine tab returns to home.
        host.runUntil(UserHomeActivity.class, 10000);

        // The area lands in the user's cached address, and reopening the form prefills the street
        // and phone.
        assertEquals("四川省成都市青羊区", UserInfoConfig.getUserInfo().getUserAddressDto().area);
        openFromMine(R.id.tv_shipping_address, AddAddressActivity.class);
        assertEquals("人民南路1号", text(R.id.et_address));
        assertEquals("13800000001", text(R.id.et_mobile));
    }

    private static void collectPickers(View view, List<NumberPicker> pickers) {
        // A NumberPicker is itself a ViewGroup, so the recursion stops at it rather than
        // collecting its inner parts; the walk is depth first, so index order follows layout
        // order.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
            return;
        }
        // For a view that is not a group, the instanceof test ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectPickers(((ViewGroup) view).getChildAt(i), pickers);
        }
    }

    // ---- followed doctors ----

    @Test
    public void followedDoctorIsListedAndOpensTheDoctorsPage() throws Exception {
        logIn("13800000001", "abc12345");
        // The doctor page is routed to directly with doctor id 301; tapping iv_like there follows
        // the doctor.
        ARouter.getInstance().build("/user/home/doctor_detail").withInt("doctorId", 301).navigation();
        host.runUntil(DoctorHomeActivity.class, 10000);
        host.runUntil(null, 1000);
        click(R.id.iv_like);
        // Finishing the doctor page brings home back to the front for openFromMine.
        host.current().finish();
        openFromMine(R.id.tv_focus_doctor, MyFocusDoctorActivity.class);
        assertTrue(host.texts().contains("王立群"));
        tapText("王立群");
        assertTrue(host.runUntil(DoctorHomeActivity.class, 10000) instanceof DoctorHomeActivity);
    }

    // ---- family ----

    @Test
    public void familyMemberIsAddedEditedAndDeleted() throws Exception {
        logIn("13800000001", "abc12345");
        galleryHasPhoto();
        openFromMine(R.id.tv_family_members, FamilyMembersAcitivty.class);
        click(R.id.fl_add);
        // un_registered in the add dialog picks a member without an account, which opens the
        // member form.
        tapInDialog(R.id.un_registered);
        host.runUntil(MemberInfoActivity.class, 10000);
        click(R.id.iv_head);
        host.runUntil(MemberInfoActivity.class, 10000);
        type(R.id.et_name, "张小华");
        type(R.id.et_id_card, "510107201005061235");
        click(R.id.tv_sex);
        tapInDialog(R.id.female);
        click(R.id.et_height);
        pickNumber(150);
        click(R.id.et_weight);
        pickNumber(40);
        tapText("提交");
        host.runUntil(FamilyMembersAcitivty.class, 10000);
        host.runUntil(null, 1000);
        // The added member appears on the list, and its age and head image follow the same rules
        // as the user's own profile.
        assertTrue(host.texts().contains("张小华"));
        MemberBean added = MemberConfig.getAllMemberList().stream().filter(m -> m.getName().equals("张小华")).findFirst().get();
        assertEquals("2010-05-06", added.getAge());
        assertTrue(added.getHeadImageUrl(), added.getHeadImageUrl().contains("files/userBase/"));

        // Tapping the member opens the archive list; its tv_user_info opens the form again, now
        // with the name locked.
        tapText("张小华");
        host.runUntil(MemberDataListActivity.class, 10000);
        click(R.id.tv_user_info);
        host.runUntil(MemberInfoActivity.class, 10000);
        assertFalse(host.current().findViewById(R.id.et_name).isEnabled());
        click(R.id.et_height);
        pickNumber(160);
        tapText("提交");
        host.runUntil(MemberDataListActivity.class, 10000);
        // Finishing the archive list returns to the family list, and the height is then read from
        // the locally held member list.
        host.current().finish();
        host.runUntil(FamilyMembersAcitivty.class, 10000);
        host.runUntil(null, 1000);
        assertEquals(160, MemberConfig.getAllMemberList().stream().filter(m -> m.getName().equals("张小华")).findFirst().get().getHeight());

        // A long press on the name asks for confirmation; the positive button deletes, and the
        // member leaves both the screen and the local list.
        AppHost.find(host.current().getWindow().getDecorView(), "张小华").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(null, 1500);
        assertFalse(host.texts().contains("张小华"));
        assertFalse(familyNames().contains("张小华"));
    }

    @Test
    public void seededMembersArchiveSavesANewWeight() throws Exception {
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_family_members, FamilyMembersAcitivty.class);
        // A seeded member whose record has id 20002 in the server's members table; the new weight
        // must reach that row.
        tapText("张建国");
        host.runUntil(MemberDataListActivity.class, 10000);
        click(R.id.tv_user_info);
        host.runUntil(MemberInfoActivity.class, 10000);
        click(R.id.et_weight);
        pickNumber(80);
        tapText("提交");
        assertTrue(host.runUntil(MemberDataListActivity.class, 10000) instanceof MemberDataListActivity);
        assertEquals(80, server.store().byId("members", 20002).get("weight").getAsInt());
    }

    @Test
    public void scannedCodeThatIsNoInviteIsRefused() throws Exception {
        logIn("13800000002", null);
        openFromMine(R.id.iv_qrcode, BindMemberActivity.class);
        // The scan reads this property; a web link whose path is not the bind route is refused,
        // and no apply row is stored.
        System.setProperty("healthapp.qrcode", "http://example.com/menu");
        click(R.id.tv_scan);
        host.runUntil(null, 1000);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("member_applies").isEmpty());

        // a code with no path at all is refused the same way
        ShadowToast.reset();
        System.setProperty("healthapp.qrcode", "tel:13800000001");
        click(R.id.tv_scan);
        host.runUntil(null, 1000);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteOfASecondUserIsApprovedAndBothSeeTheMember() throws Exception {
        logIn("13800000001", "abc12345");
        // The invite code is read while the first user is logged in, because it comes from that
        // user's cached profile.
        openFromMine(R.id.iv_qrcode, BindMemberActivity.class);
        // the second user's camera sees the first user's invite code on this screen
        System.setProperty("healthapp.qrcode",
                "/user/bind_member?inviteCode=" + UserInfoConfig.getUserInfo().getMemberDto().getInviteCode());
        // Finishing the bind screen brings home to the front, which logOut needs.
        host.current().finish();
        logOut();

        logIn("13800000002", null);
        openFromMine(R.id.iv_qrcode, BindMemberActivity.class);
        click(R.id.tv_scan);
        // The longer run lets the scan's request finish before the toast is read.
        host.runUntil(null, 1500);
        assertEquals("邀请已完成", ShadowToast.getTextOfLatestToast());
        host.current().finish();
        logOut();

        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_family_members, FamilyMembersAcitivty.class);
        // The first user sees one unread apply on the family screen; confirming it in the invite
        // list leaves the list's empty view showing.
        assertEquals("1", text(R.id.tv_unread_number));
        click(R.id.fl_members_apply);
        host.runUntil(InviteListActivity.class, 10000);
        host.runUntil(null, 1000);
        assertTrue(host.texts().contains("李静"));
        click(R.id.confirm);
        host.runUntil(null, 1000);
        assertTrue(host.current().findViewById(R.id.empty).isShown());
        assertTrue(familyNames().contains("张晓明"));
        host.current().finish();
        host.runUntil(FamilyMembersAcitivty.class, 10000);
        host.current().finish();
        logOut();

        // Back as the second user, the family list shows both names, so the binding is seen from
        // both sides.
        logIn("13800000002", null);
        openFromMine(R.id.tv_family_members, FamilyMembersAcitivty.class);
        assertTrue(host.texts().contains("张晓明"));
        assertTrue(host.texts().contains("李静"));
    }

    // ---- prescriptions ----

    @Test
    public void prescriptionPaidWithAlipayAnsweringUnpaidStaysUnpaid() throws Exception {
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_pprescription, FurtherConsultationActivity.class);
        // The first user's prescription list shows an unpaid entry; paying without an address is
        // refused by a toast.
        assertTrue(host.texts().contains("待支付"));
        click(R.id.tv_pay_now);
        host.runUntil(FurtherConsultationPayActivity.class, 10000);
        click(R.id.btn);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        click(R.id.fl_add_address);
        host.runUntil(AddAddressActivity.class, 10000);
        type(R.id.et_name, "张晓明");
        type(R.id.et_mobile, "13800000001");
        click(R.id.fl_address);
        // The address wheel is confirmed at its starting position, with no picker turned.
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        type(R.id.et_address, "人民南路1号");
        click(R.id.tv_save);
        // Saving from the pay flow returns to the pay screen rather than to home, and the address
        // block then shows.
        host.runUntil(FurtherConsultationPayActivity.class, 10000);
        host.runUntil(null, 300);
        assertTrue(host.current().findViewById(R.id.address_layout).isShown());
        // With the alipay option chosen, the backend answers that the order is unpaid, so a
        // failure toast shows, the pay screen stays, and record 1101 keeps state 3.
        click(R.id.alipay);
        click(R.id.btn);
        host.runUntil(null, 1500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof FurtherConsultationPayActivity);
        assertEquals(3, server.store().first("drug_records", r -> r.get("id").getAsString().equals("1101")).get("state").getAsInt());
    }

    @Test
    public void prescriptionRowOpensItsRecipePage() throws Exception {
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_pprescription, FurtherConsultationActivity.class);
        // The row is found by its diagnosis text; its recipe page opens in a WebView with the
        // record's id in the query.
        tapText("诊断：原发性高血压（1级）");
        Activity web = host.runUntil(WebActivity.class, 10000);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("fl_up_record/#/recipe?") && url.contains("drugRecordId=1101"));
    }

    // ---- settings, help, sharing, customer service ----

    @Test
    public void upgradeCheckOffersOnlyANewerVersion() throws Exception {
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_setting, SettingActivity.class);
        // The seeded newest version is higher than this build's, so a dialog with the server's
        // notes is offered; the negative button closes it.
        click(R.id.bt_check_version);
        host.runUntil(null, 1000);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("家庭成员可通过邀请码共享档案"));
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // the server's newest version is this build's own (2200)
        server.store().first("app_versions", v -> v.get("type").getAsInt() == 1).addProperty("versionCode", 2200);
        click(R.id.bt_check_version);
        host.runUntil(null, 1000);
        assertEquals("当前版本已经是最新的了", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one closed above, so no new offer was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradeDownloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
        // Granted so that the download's permission check passes.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the download folder is read from the data dir once per process; Robolectric gives each test
        // its own data dir but keeps the class of an earlier test, so it is read again as a new process would
        Field folder = AppUpgradeHelper.class.getDeclaredField("PATH_LOGCAT");
        folder.setAccessible(true);
        // The path is the files dir, then the package name, then apk, which is what the
        // FileProvider URI and the file checked below expect.
        folder.set(null, BaseApp.getApp().getFilesDir() + File.separator + BaseApp.getApp().getPackageName() + "/apk/");
        logIn("13800000001", "abc12345");
        openFromMine(R.id.tv_setting, SettingActivity.class);
        click(R.id.bt_check_version);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the installer is another app's: the intent that goes to it is taken here
        Intent install = null;
        // Up to 100 rounds of idling and then sleeping 50 ms, about five seconds of wall time; if
        // no intent turns up, the later getType call throws.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(BaseApp.getApp()).getNextStartedActivity();
            Thread.sleep(50);
        }
        // The installer gets the APK MIME type and a content URI from the app's FileProvider, not
        // a file path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.briverix.family.FileProvider/files/com.briverix.family/apk/healthapp-user-2.3.0.apk",
                install.getData().toString());
        // The file on disk holds exactly the expected text, so the whole body was written to the
        // download path.
        File apk = new File(BaseApp.getApp().getFilesDir(), "com.briverix.family/apk/healthapp-user-2.3.0.apk");
        assertEquals("stand-in package healthapp-user-2.3.0.apk 2.3.0\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void helpOpensTheUsersHelpPage() throws Exception {
        logIn("13800000001", "abc12345");
        // The help entry opens a web screen whose last loaded URL ends in the help page.
        Activity help = openFromMine(R.id.tv_helper, HomeWebActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("page/help.html"));
    }

    @Test
    public void inviteSharesTheAppThroughTheShareDialog() throws Exception {
        logIn("13800000001", "abc12345");
        // Invite on the mine tab shows the share dialog; tapping wx in it closes the dialog.
        mineTab().findViewById(R.id.tv_invite).performClick();
        host.runUntil(null, 300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof TestReportShareDialog && share.isShowing());
        tapInDialog(R.id.wx);
        assertFalse(share.isShowing());
    }

    @Test
    public void customerServiceOpensTheChatWithTheAgentOnline() throws Exception {
        logIn("13800000001", "abc12345");
        mineTab().findViewById(R.id.tv_customer_service).performClick();
        // the chat screen is the IM's; the intent that opens it is taken here
        android.content.Intent chat = shadowOf(BaseApp.getApp()).getNextStartedActivity();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("kefu_9001", chat.getData().getQueryParameter("targetId"));
        assertEquals("/conversation/private", chat.getData().getPath());
    }

    @Test
    public void customerServiceSaysWhenNoAgentIsOnline() throws Exception {
        // Every agent is set offline before login, so the click finds none online and shows a
        // toast instead of opening the chat.
        server.store().table("service_agents").forEach(a -> a.addProperty("isOnline", 0));
        logIn("13800000001", "abc12345");
        mineTab().findViewById(R.id.tv_customer_service).performClick();
        host.runUntil(null, 300);
        assertEquals("暂时还没有客服上线哟", ShadowToast.getTextOfLatestToast());
    }
}
