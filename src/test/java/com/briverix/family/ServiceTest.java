/*
 * Exercises the user's service screens end to end: service packages, consultation orders, chats,
 * calls, notices and forced logout. Each test resets the backend and launches to the home screen
 * logged out; tests needing a user log in through the login screen. Orders are then created by
 * posting JSON straight to the backend with the logged-in user's id and token, so they exist
 * before the services tab loads. Incoming messages, call answers and kick-offs are triggered
 * through RongServer and CallPeer static calls. The backend.now property sets the time the
 * service-hours check sees and is cleared in teardown.
 */
package com.briverix.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.business.mine.MyOrderActivity;
import com.briverix.family.business.rongyun.ChatActivity;
import com.briverix.family.business.rongyun.MessageActivity;
import com.briverix.family.business.rongyun.VideoCallActivity;
import com.briverix.family.business.service.ServiceAskDetailActivity;
import com.briverix.family.business.service.ServicePackageDetailActivity;
import com.norravex.base.activity.SchemeFilterActivity;
import com.norravex.business.WebActivity;
import com.norravex.business.studio.StudioInfoActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;
import io.rong.callkit.CallPeer;
import io.rong.imkit.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class ServiceTest {
    /** A Monday, in and out of the doctors' hours for calls (周一至周五 09:00-17:00). */
    private static final String IN_HOURS = "2024-03-04 10:00";
    /**
     * Same day as IN_HOURS but after the closing hour, so the two call tests differ only in time.
     */
    private static final String OUT_OF_HOURS = "2024-03-04 20:00";

    /**
     * Created and launched in each setup; view lookups go through its current activity or the
     * latest showing dialog.
     */
    private AppHost host;
    /**
     * Reset before each test so orders posted by an earlier test do not show on the services tab.
     */
    private BackendServer server;

    @Before
    public void startAtHome() throws Exception {
        server = AppHost.server();
        server.reset();
        // Stores first_run as false before launch so the app starts past its first-run path and
        // reaches the home screen.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        host = new AppHost(null, "");
        host.launch();
        host.runUntil(UserHomeActivity.class, 10000);
    }

    @After
    public void end() {
        host.close();
        // Clears the time set by the service-hours tests so later tests see the default.
        System.clearProperty("backend.now");
    }

    /** Runs the app until the screen is in front (or for ms when screen is null), and a little longer. */
    private Activity run(Class<?> screen, long ms) throws Exception {
        host.runUntil(screen, ms);
        // With a screen it waits for it and then 300 ms more for its data; with null it just runs
        // for ms.
        if (screen != null) {
            host.runUntil(null, 300);
        }
        return host.current();
    }

    private Activity runUntil(Class<?> screen) throws Exception {
        return run(screen, 10000);
    }

    private void logIn() throws Exception {
        ARouter.getInstance().build("/user/login").navigation();
        runUntil(UserLoginActivity.class);
        // Switches the login type so the mobile and password fields set next are the ones
        // submitted.
        click(R.id.tv_change_login_type);
        ((TextView) host.current().findViewById(R.id.et_mobile)).setText("13800000001");
        ((TextView) host.current().findViewById(R.id.et_password)).setText("abc12345");
        click(R.id.bt_login);
        runUntil(UserHomeActivity.class);
    }

    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        run(null, 300);
    }

    private void tab(int position) throws Exception {
        ((RadioGroup) host.current().findViewById(R.id.rg_tab)).getChildAt(position).performClick();
        run(null, 1500);
    }

    private static void find(View view, String text, List<View> found) {
        // Hidden subtrees are skipped whole, so labels on off-screen pages or gone views never
        // match.
        if (!view.isShown()) {
            return;
        }
        // Matches the whole text exactly; depth-first collection gives the order that the index
        // arguments of view and tap count in.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The views showing the text, in screen order: on the dialog in front, if one is, else on the screen. */
    private List<View> views(String text) {
        List<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the latest dialog only while it is showing; once it is dismissed, lookups fall back
        // to the activity window.
        find((dialog != null && dialog.isShowing() ? dialog.getWindow() : host.current().getWindow()).getDecorView(), text, found);
        return found;
    }

    private View view(String text, int index) {
        return views(text).get(index);
    }

    /** Whether the text shows on screen within a few seconds. */
    private boolean shows(String text) throws Exception {
        // Polls up to 50 times at 100 ms, about five seconds of app time, and checks once more
        // after the loop.
        for (int i = 0; i < 50 && views(text).isEmpty(); i++) {
            run(null, 100);
        }
        return !views(text).isEmpty();
    }

    /**
     * Taps the index-th text on screen where a person would: on it or the row or button around it,
     * once it shows.
     */
    private void tap(String text, int index) throws Exception {
        // Waits until at least index + 1 matches exist; if they never appear, view(text, index)
        // throws.
        for (int i = 0; i < 50 && views(text).size() <= index; i++) {
            run(null, 100);
        }
        View view = view(text, index);
        // Climbs to the nearest ancestor with a click listener, because the listener usually sits
        // on the button or row, not on the label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(null, 500);
    }

    private String post(String path, String json) throws Exception {
        // Posts to the backend directly, bypassing the app, so the data is there before the app
        // asks for it.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body.
            return in.useDelimiter("\\A").next();
        }
    }

    private String caller() {
        // JSON fragment with the logged-in user's id and token; valid only after logIn, and meant
        // to sit inside a larger object.
        return "\"userId\":" + UserInfoConfig.getId() + ",\"token\":\"" + UserInfoConfig.getToken() + "\"";
    }

    /**
     * A package of studio 403 (team 郑国华 expert, 孙晓雯 doctor, 黄晓丽 nurse) for the user's own
     * member, through the server's zero/offline order path: package 506 is free (in service at
     * once), 507 paid offline with a voucher (in service, the voucher under review).
     */
    private String packageOrder(int packageId, String money) throws Exception {
        // jsonData is a JSON array carried as a string, hence the escaped quotes; its three doctor
        // ids form the team. Returns the raw response, from which one test parses the order id.
        return post("orderInfo/saveForZeroOfVideoFollow", "{" + caller() + ",\"servpItemId\":" + packageId
                + ",\"studioId\":403,\"memberId\":20001,\"count\":1,\"money\":\"" + money + "\",\"voucher_url\":\"img/voucher.png\","
                + "\"jsonData\":\"[{\\\"doctorId\\\":310},{\\\"doctorId\\\":305},{\\\"doctorId\\\":308}]\"}");
    }

    /** The chat with the nurse of a new free package, opened from the services tab. */
    private void openFreePackageChat() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        // Taps the third "图文" button (index 2), the row whose chat the chat tests then check by
        // name.
        tap("图文", 2);
        runUntil(ChatActivity.class);
    }

    @Test
    public void servicesTabListsThePackageAndOpensItsDetail() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        // The package card appears on the services tab only after the order posted above.
        assertTrue(shows("慢阻肺家庭医生签约包"));
        tap("慢阻肺家庭医生签约包", 0);
        assertTrue(runUntil(ServicePackageDetailActivity.class) instanceof ServicePackageDetailActivity);
        assertTrue(shows("郑国华慢阻肺管理工作室"));
        assertTrue(shows("黄晓丽"));
        // Service length and value are separate labels, so each is checked on its own.
        assertTrue(shows("服务时长：") && shows("90天"));
    }

    @Test
    public void newPackagesDoctorRowCountsFromTheFirstConsultation() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        // A new free package's row offers the first consultation with one left.
        assertTrue(shows("下次为第1次咨询，剩余1次"));
    }

    @Test
    public void packageDetailOpensItsStudioPage() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        tap("慢阻肺家庭医生签约包", 0);
        runUntil(ServicePackageDetailActivity.class);
        click(R.id.fl_studio_name);
        assertTrue(runUntil(StudioInfoActivity.class) instanceof StudioInfoActivity);
        assertTrue(shows("郑国华慢阻肺管理工作室"));
    }

    @Test
    public void loggedOutUserOnTheServicesTabIsSentToOneLoginScreen() throws Exception {
        // No logIn here: opening the services tab while logged out must lead to the login screen.
        tab(2);
        assertTrue(runUntil(UserLoginActivity.class) instanceof UserLoginActivity);
        // each of the three child tabs asks for it; one back is enough to leave it
        host.current().onBackPressed();
        // Back must land on home, so only one login screen was stacked.
        assertTrue(run(null, 500) instanceof UserHomeActivity);
    }

    @Test
    public void voucherUnderReviewLocksTheTeamButtons() throws Exception {
        logIn();
        // Posts the paid order first and the free one second so the free package is listed on top.
        packageOrder(507, "120");
        packageOrder(506, "0");
        tab(2);
        // newest first: the free package's team can be consulted
        assertTrue(shows("视频"));
        // The first video button belongs to the free package and is enabled.
        assertTrue(view("视频", 0).isEnabled());
        PullRefreshRecyclerView list = host.current().findViewById(R.id.pull_refreshview);
        // Scrolling brings the paid package's card into view; the last match of each button then
        // belongs to that lower card and must be disabled.
        list.getRecyclerView().scrollToPosition(1);
        run(null, 300);
        for (String button : new String[]{"图文", "电话", "视频"}) {
            List<View> shown = views(button);
            assertFalse(shown.get(shown.size() - 1).isEnabled());
        }
    }

    @Test
    public void expertRowAsksToConsultTheNurseFirstEarlyInThePackage() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        // Index 0 is the expert row; early in the package it raises a prompt instead of opening
        // the chat.
        tap("图文", 0);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("咨询专家前"));
        // The home screen stays in front until the prompt is confirmed.
        assertTrue(host.current() instanceof UserHomeActivity);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(ChatActivity.class) instanceof ChatActivity);
        assertTrue(shows("郑国华"));
    }

    @Test
    public void consultationOrderOpensItsDetailAndTheChat() throws Exception {
        logIn();
        // Creates a free single consultation with doctor 303 directly on the backend; its
        // description text is what the test taps later.
        post("orderInfo/payFreeForZero", "{" + caller() + ",\"doctorId\":303,\"memberId\":20001,\"serviceType\":1,\"count\":1,\"diseaseDesc\":\"血压偏高\"}");
        tab(2);
        ((ViewPager) host.current().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        run(null, 300);
        tap("病情描述:血压偏高", 0);
        runUntil(ServiceAskDetailActivity.class);
        assertTrue(shows("刘雨桐"));
        assertTrue(shows("服务时长：") && shows("1次"));
        // tv_type opens the consultation's chat from its detail screen.
        click(R.id.tv_type);
        runUntil(ChatActivity.class);
        assertTrue(shows("刘雨桐"));
    }

    @Test
    public void myOrdersListTheFinishedOrderWhoseTeamIsLocked() throws Exception {
        logIn();
        // Opens the order list by route rather than through the tabs.
        ARouter.getInstance().build("/user/mine/follow_order").navigation();
        runUntil(MyOrderActivity.class);
        assertTrue(shows("已完成"));
        tap("高血压随访服务包", 0);
        runUntil(ServicePackageDetailActivity.class);
        // the first doctor has no consultation left; the next still has two, but the order is over
        assertTrue(shows("已无第5次咨询，服务已结束"));
        // Index 1 is the next doctor's text button.
        assertFalse(view("图文", 1).isEnabled());
    }

    @Test
    public void userSendsATextAndSeesItInTheConversation() throws Exception {
        openFreePackageChat();
        assertTrue(shows("黄晓丽"));
        assertTrue(shows("当前订单：慢阻肺家庭医生签约包"));
        ((TextView) host.current().findViewById(R.id.rc_input)).setText("您好，想问一下吸入器的用法");
        click(R.id.rc_send);
        assertTrue(shows("您好，想问一下吸入器的用法"));
    }

    @Test
    public void customerServiceChatShowsNoOrder() throws Exception {
        logIn();
        tab(3);
        click(R.id.tv_customer_service);
        runUntil(ChatActivity.class);
        // A chat opened from customer service hides the current-order bar.
        assertFalse(host.current().findViewById(R.id.tv_current_order).isShown());
    }

    @Test
    public void chatButtonDialsTheMaskedNumberOrTextsTheDoctor() throws Exception {
        openFreePackageChat();
        // connect opens a dialog with phone and sms choices; each choice is tapped on a fresh
        // dialog.
        click(R.id.connect);
        ShadowDialog.getLatestDialog().findViewById(R.id.phone).performClick();
        run(null, 1500);
        // The dial intent does not leave the app here but is recorded first in host.elsewhere; its
        // number must start with the masked prefix.
        assertEquals(Intent.ACTION_DIAL, host.elsewhere.get(0).getAction());
        assertTrue(host.elsewhere.get(0).getData().toString().startsWith("tel:170"));
        click(R.id.connect);
        ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
        run(null, 1500);
        // The sms choice ends in a success toast instead of an intent.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prescriptionCardOpensItsWebPage() throws Exception {
        openFreePackageChat();
        ImageMessage card = ImageMessage.obtain(null, null);
        // The extra marks the image as a prescription card whose url points at the backend; the
        // chat shows it as "[图片]".
        card.setExtra("{\"type\":\"recipe\",\"url\":\"" + server.getBaseUrl() + "fl_up_record/#/recipe?id=1\",\"data\":\"{}\"}");
        RongServer.deliver("doctor_308", Conversation.ConversationType.PRIVATE, card);
        run(null, 300);
        tap("[图片]", 0);
        Activity web = runUntil(WebActivity.class);
        assertEquals("复诊电子处方", web.getTitle().toString());
        // The loaded URL ends with the user type and system parameters added to the card's url.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("&userType=user&sys_type=android"));
    }

    @Test
    public void consultingMemberOfAFamilyPackageIsChanged() throws Exception {
        logIn();
        String order = packageOrder(506, "0");
        // Pulls the order id from the response: (?s) lets .* cross newlines, and group 1 is the
        // digits after "id": directly followed by ,"orderNumber". For {"id":12,"orderNumber":...}
        // the result is "12"; without a match the whole response is returned and parseLong throws.
        String id = order.replaceAll("(?s).*\"id\":(\\d+),\"orderNumber\".*", "$1");
        // a family package (disease 22) consults for any of the family's members
        server.store().byId("orders", Long.parseLong(id)).addProperty("diseaseId", "22");
        tab(2);
        tap("图文", 2);
        runUntil(ChatActivity.class);
        // Tapping the shown member's name opens the member chooser; tapping the other member then
        // switches the consulting member.
        tap("张晓明", 0);
        tap("张建国", 0);
        run(null, 1000);
        assertEquals("咨询对象修改成功，请提醒医生咨询对象已修改", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("张建国"));
        // The change reaches the backend: the order's memberId becomes 20002.
        assertEquals(20002, server.store().byId("orders", Long.parseLong(id)).get("memberId").getAsLong());
    }

    @Test
    public void deliveredMessageRaisesTheUnreadCountAndIsReadInMessages() throws Exception {
        logIn();
        tab(2);
        // A message delivered while on the services tab must raise the unread badge to 1.
        RongServer.deliver("doctor_308", Conversation.ConversationType.PRIVATE, TextMessage.obtain("记得每天测血氧"));
        run(null, 300);
        TextView unread = host.current().findViewById(R.id.tv_unread_number);
        assertEquals("1", unread.getText().toString());
        click(R.id.iv_message);
        runUntil(MessageActivity.class);
        assertTrue(shows("记得每天测血氧"));
        // Opening the conversation from the message list marks it read.
        tap("记得每天测血氧", 0);
        runUntil(ChatActivity.class);
        assertTrue(shows("记得每天测血氧"));
        host.current().onBackPressed();
        runUntil(MessageActivity.class);
        host.current().onBackPressed();
        runUntil(UserHomeActivity.class);
        // Back on home, the unread badge is hidden again.
        assertFalse(host.current().findViewById(R.id.tv_unread_number).isShown());
    }

    @Test
    public void noticeOpensTheScreenItNames() throws Exception {
        logIn();
        NotificationManager notices = (NotificationManager) BaseApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // A plain chat message is delivered first so the notice count below shows that only the
        // system notice raised one.
        RongServer.deliver("doctor_308", Conversation.ConversationType.PRIVATE, TextMessage.obtain("好的"));
        TextMessage notice = TextMessage.obtain("您的服务包已开通");
        notice.setExtra("{\"id\":7,\"title\":\"服务通知\",\"content\":\"您的服务包已开通\",\"type\":\"resources_info\","
                + "\"targetUrl\":\"family://app/user/mine/follow_order\"}");
        RongServer.deliver("system", Conversation.ConversationType.SYSTEM, notice);
        run(null, 300);
        // the plain chat message raises no notice
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        Notification shown = shadowOf(notices).getNotification(7);
        assertEquals("服务通知", shadowOf(shown).getContentTitle().toString());
        // The notice's content intent targets SchemeFilterActivity, which resolves the target url.
        assertEquals(SchemeFilterActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending the intent must route through the scheme screen to the order list.
        shown.contentIntent.send();
        assertTrue(runUntil(MyOrderActivity.class) instanceof MyOrderActivity);
    }

    @Test
    public void callInServiceTimeReachesTheCallScreenAndHangingUpReturnsToChat() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        // The time is set before the tap because the service-hours check runs when the call button
        // is pressed.
        System.setProperty("backend.now", IN_HOURS);
        tap("视频", 2);
        runUntil(VideoCallActivity.class);
        assertTrue(shows("视频通话"));
        // Answering moves the call screen to its in-call state; hanging up returns to the nurse's
        // chat.
        CallPeer.answer();
        run(null, 300);
        assertTrue(shows("通话中"));
        CallPeer.hangUp();
        assertTrue(runUntil(ChatActivity.class) instanceof ChatActivity);
        assertTrue(shows("黄晓丽"));
    }

    @Test
    public void callOutsideServiceTimeIsRefused() throws Exception {
        logIn();
        packageOrder(506, "0");
        tab(2);
        System.setProperty("backend.now", OUT_OF_HOURS);
        tap("视频", 2);
        // Gives the refused call time to reach its toast; no call screen opens and home stays in
        // front.
        run(null, 1500);
        assertTrue(host.current() instanceof UserHomeActivity);
        assertEquals("当前不在黄晓丽医生的服务时间（周一至周五 09:00-17:00），请在服务时间内再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOnAnotherDeviceLogsTheUserOut() throws Exception {
        logIn();
        // Being kicked offline must show the login screen and clear the logged-in state.
        RongServer.kickOffline();
        assertTrue(runUntil(UserLoginActivity.class) instanceof UserLoginActivity);
        assertFalse(UserInfoConfig.isLogin());
    }
}
