/*
 * Robolectric tests that drive the app through an AppHost, from the home screen into the
 * ask-a-doctor screens. They check the lists, filters, paging, following and error paths against
 * the back-end server that AppHost starts. Before each test startAtHome resets the server, sets
 * the first_run preference and launches to the home screen; after each test the host is closed.
 * The helpers wait by running the app in short slices until a text, screen, row count or condition
 * appears, and they tap views the way a person would. Some tests stop the server midway to check
 * the cached content and the error toasts.
 */
package com.briverix.family;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.home.ask.AskMedActivity;
import com.briverix.family.business.home.ask.CountryCenterIntroActivity;
import com.briverix.family.business.home.ask.CountryCenterListActivity;
import com.briverix.family.business.home.ask.DepartmentListActivity;
import com.briverix.family.business.home.ask.DoctorHomeActivity;
import com.briverix.family.business.home.ask.DoctorIntroActivity;
import com.briverix.family.business.home.ask.DoctorListActivity;
import com.briverix.family.business.home.ask.ExpertListActivity;
import com.briverix.family.business.home.ask.HospitalActivity;
import com.briverix.family.business.home.ask.HospitalIntroActivity;
import com.briverix.family.business.home.buy.SelectMothUsersActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.norravex.base.adapter.BaseMultiTypeAdapter;
import com.norravex.base.adapter.BaseSimpleListAdapter;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.widget.pullrefresh.RecyclerAdapterWithHF;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a doctor: the ask page, departments, doctors, experts, hospitals, national centers, the doctor's page. */
@RunWith(HostRunner.class)
@Config(qualifiers = "h2000dp")
public class AskTest {
    private AppHost host;

    @Before
    public void startAtHome() throws Exception {
        // AppHost.server starts the back-end server on the configured port; reset runs before
        // launch, so the app's first requests see the server already reset.
        AppHost.server().reset();
        // The first_run preference is set to false before launch, so the launch path reads it
        // already cleared.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        // A null stream stops the host from printing screens, and the empty step list means it
        // performs no scripted actions; the tests act through the helpers below.
        host = new AppHost(null, "");
        host.launch();
        host.runUntil(UserHomeActivity.class, 10000);
    }

    @After
    public void end() {
        // close destroys the activities and logs the user out, so a test that logged in does not
        // leave the next one logged in.
        host.close();
    }

    /**
     * Unlike AppHost.find, a text view matches only if it is shown, so hidden views with the same
     * text are skipped; the search is depth-first and returns the first match.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the app until the front screen shows the text. */
    private View waitFor(String text) throws Exception {
        View view = null;
        // Runs up to 100 rounds of about 100 ms each and reads the front screen again each round,
        // because the activity in front may change in between.
        for (int i = 0; i < 100 && view == null; i++) {
            host.runUntil(null, 100);
            view = find(host.current().getWindow().getDecorView(), text);
        }
        if (view == null) {
            // The failure message lists every text on the front screen, to show what appeared
            // instead.
            throw new AssertionError("no " + text + " on " + host.texts());
        }
        return view;
    }

    /** Taps the shown text as a person would: the view, or the row holding it, that reacts. */
    private void tap(String text) throws Exception {
        View view = waitFor(text);
        // Climbs from the text to the first ancestor that has a click listener or whose parent is
        // an AdapterView; the text must sit under such a view.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // Rows of an AdapterView are clicked through performItemClick, so the list's item
            // listener fires with the row's position and an id of 0.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Gives the app 300 ms to react and to start any screen the tap opens.
        host.runUntil(null, 300);
    }

    /** Runs the app until the condition holds, or ten seconds are up. */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        // Each round runs the app for 100 ms of wall time and then checks again; no failure is
        // raised when time runs out, so callers assert afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            host.runUntil(null, 100);
        }
    }

    private <T extends Activity> T tapAndWait(String text, Class<T> screen) throws Exception {
        tap(text);
        // runUntil returns whatever is in front when time runs out, so the cast throws if some
        // other screen is in front after 10 s.
        return screen.cast(host.runUntil(screen, 10000));
    }

    /** Taps "更多" in the section titled with the text. */
    private <T extends Activity> T more(String section, Class<T> screen) throws Exception {
        ((View) waitFor(section).getParent()).findViewById(R.id.tv_more).performClick();
        // The section title's parent row holds the more button; the screen it opens is returned
        // once it is in front.
        return screen.cast(host.runUntil(screen, 10000));
    }

    private void click(int id) throws Exception {
        // Looks the id up on the activity in front at that moment, so the view must exist there.
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    private AskMedActivity askPage() throws Exception {
        // Waits for the home screen's label before clicking the shortcut, so the home layout is in
        // place.
        waitFor("问诊");
        click(R.id.ll_ask_med);
        return (AskMedActivity) host.runUntil(AskMedActivity.class, 10000);
    }

    private void logIn() throws Exception {
        // Opens the login screen by its route, switches to password login, enters the fixed phone
        // and password, and waits to return to home.
        ARouter.getInstance().build("/user/login").navigation();
        host.runUntil(UserLoginActivity.class, 10000);
        click(R.id.tv_change_login_type);
        ((TextView) host.current().findViewById(R.id.et_mobile)).setText("13800000001");
        ((TextView) host.current().findViewById(R.id.et_password)).setText("abc12345");
        click(R.id.bt_login);
        host.runUntil(UserHomeActivity.class, 10000);
    }

    private List<String> names(List<?> items) {
        // Keeps only the doctor entries from a mixed item list and maps them to their nick names,
        // in list order.
        return items.stream().filter(item -> item instanceof DoctorEntity)
                .map(item -> ((DoctorEntity) item).getNickName()).collect(Collectors.toList());
    }

    private List<?> askItems(AskMedActivity ask) {
        // The ask screen's list sits inside the pull-refresh view; its items mix section titles, a
        // nested list and doctors.
        RecyclerView list = ask.findViewById(R.id.pull_refreshview).findViewById(R.id.list);
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The rows of the screen's paged list, once the list holds that many (a new answer gives a new count here). */
    private List<?> rows(int count) throws Exception {
        List<?> rows = null;
        // Polls until the row count equals count or about 100 rounds pass, then returns the last
        // rows read, which may be a different size; callers check the size themselves.
        for (int i = 0; i < 100 && (rows == null || rows.size() != count); i++) {
            host.runUntil(null, 100);
            RecyclerView list = host.current().findViewById(R.id.list);
            // The list's adapter wraps the real one in RecyclerAdapterWithHF's private mAdapter
            // field, which is read by reflection; the inner adapter is either a
            // BaseMultiTypeAdapter or a BaseSimpleListAdapter.
            Field inner = RecyclerAdapterWithHF.class.getDeclaredField("mAdapter");
            inner.setAccessible(true);
            Object adapter = inner.get(list.getAdapter());
            rows = adapter instanceof BaseMultiTypeAdapter ? ((BaseMultiTypeAdapter) adapter).getDataList()
                    : ((BaseSimpleListAdapter<?>) adapter).getDataList();
        }
        return rows;
    }

    /** Drags the list up slowly to its end and lets go, as a person asking for more does. */
    private void dragToEnd() throws Exception {
        RecyclerView list = host.current().findViewById(R.id.list);
        // Event times are based on uptimeMillis, the clock that MotionEvent uses.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 10f;
        // The finger goes down 10 px above the list's bottom, moves up 50 px, then moves to 10 px
        // from the top and holds there 1800 ms before lifting, so the gesture ends as a slow drag
        // rather than a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, bottom - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private int likeIcon() {
        ImageView like = host.current().findViewById(R.id.iv_like);
        // Reads, through Robolectric's drawable shadow, which resource the like icon was last set
        // from; tests compare it with the follow and followed icons.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    private DialogFragment buyDialog() {
        // Finds the buy dialog by its fragment tag; this is null until the dialog has been shown.
        return (DialogFragment) ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("buy");
    }

    @Test
    public void askShortcutShowsDepartmentsAndDoctorsAndTheCachedCopyWhenTheServerIsDown() throws Exception {
        AskMedActivity ask = askPage();
        waitFor("推荐医生");
        assertEquals(Arrays.asList("常见科室", "推荐医生"), askItems(ask).stream()
                .filter(item -> item instanceof String).collect(Collectors.toList()));
        // Item 1 is the nested list of common departments, and three are expected.
        assertEquals(3, ((List<?>) askItems(ask).get(1)).size());
        assertEquals(Arrays.asList("王立群", "陈思远", "刘雨桐"), names(askItems(ask)));

        ask.onBackPressed();
        // Stopping the server makes the second visit's request fail.
        AppHost.server().stop();
        ask = askPage();
        waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((List<?>) askItems(ask).get(1)).size());
        assertEquals(Arrays.asList("王立群", "陈思远", "刘雨桐"), names(askItems(ask)));
    }

    @Test
    public void departmentListShowsOnlyThePickedDepartmentsDoctors() throws Exception {
        askPage();
        more("常见科室", DepartmentListActivity.class);
        waitFor("肾内科");
        tapAndWait("呼吸内科", DoctorListActivity.class);
        waitFor("呼吸内科");
        // Waits for three rows, and each must belong to the picked department.
        List<?> rows = rows(3);
        assertEquals(3, rows.size());
        for (Object row : rows) {
            assertEquals("呼吸内科", ((DoctorEntity) row).getDepartmentName());
        }
    }

    @Test
    public void doctorListFiltersByHospitalAndStaffTypeAndPages() throws Exception {
        askPage();
        more("推荐医生", DoctorListActivity.class);
        // The first page holds 10 doctors; dragging past the end loads the next page, which here
        // adds one doctor.
        assertEquals(10, rows(10).size());
        dragToEnd();
        assertEquals(11, rows(11).size());

        // Each filter is a tap on the filter's label and then on an option; the list reloads with
        // only the matching doctors.
        tap("全部医院");
        tap("示例市中医医院");
        assertEquals(Arrays.asList("赵明德", "周海燕", "吴佳"), names(rows(3)));
        tap("全部人员");
        tap("护士");
        assertEquals(Arrays.asList("吴佳"), names(rows(1)));
    }

    @Test
    public void expertListFromHomeFiltersByDepartmentAndHospital() throws Exception {
        // Starts from the home screen's expert section, without going through the ask page.
        more("推荐专家", ExpertListActivity.class);
        assertEquals(Arrays.asList("王立群", "赵明德", "郑国华", "孙晓雯"), names(rows(4)));
        tap("全部科室");
        tap("呼吸内科");
        assertEquals(Arrays.asList("郑国华", "孙晓雯"), names(rows(2)));
        tap("全部医院");
        tap("样板县人民医院");
        assertEquals(Arrays.asList("孙晓雯"), names(rows(1)));
    }

    @Test
    public void homeCentersOpenTheNetworksHospitalsAndIntro() throws Exception {
        waitFor("合作机构");
        click(R.id.fl_org_more);
        host.runUntil(CountryCenterListActivity.class, 10000);
        // The four entries include three hospitals; the one that is not a HospitalBean is filtered
        // out before comparing names.
        List<?> rows = rows(4);
        assertEquals(Arrays.asList("示例市第一人民医院", "示例医科大学附属医院", "样板县人民医院"), rows.stream()
                .filter(row -> row instanceof HospitalBean).map(row -> ((HospitalBean) row).getName()).collect(Collectors.toList()));
        // Tapping the network's name opens its intro, whose title is that same name.
        Activity intro = tapAndWait("国家临床医学研究中心研究网络", CountryCenterIntroActivity.class);
        assertEquals("国家临床医学研究中心研究网络", intro.getTitle().toString());
    }

    @Test
    public void homeCentersRowListsTheCentersAndOpensTheHospitalsPage() throws Exception {
        // The hospital row on the home screen opens the hospital's page directly, and that page
        // lists one doctor.
        tapAndWait("示例医科大学附属医院", HospitalActivity.class);
        assertEquals(Arrays.asList("郑国华"), names(rows(1)));
    }

    @Test
    public void hospitalPageFiltersItsDoctorsAndItsIntroShowsIt() throws Exception {
        waitFor("合作机构");
        click(R.id.fl_org_more);
        host.runUntil(CountryCenterListActivity.class, 10000);
        // Index 1 is the first hospital, because index 0 is not a hospital; the same hospital is
        // tapped next and later passed to the intro screen.
        HospitalBean hospital = (HospitalBean) rows(4).get(1);
        tapAndWait("示例市第一人民医院", HospitalActivity.class);
        assertEquals(5, rows(5).size());
        tap("全部科室");
        tap("内分泌科");
        // A department with no doctors gives an empty list; the filter label now shows the picked
        // department, so that label is tapped to choose another.
        assertTrue(rows(0).isEmpty());
        tap("内分泌科");
        tap("心血管内科");
        assertEquals(5, rows(5).size());
        tap("全部人员");
        tap("药师");
        assertEquals(Arrays.asList("林静"), names(rows(1)));

        // No screen of the app opens the hospital's intro; it shows the hospital it is given.
        host.current().startActivity(new Intent(host.current(), HospitalIntroActivity.class).putExtra("bean", hospital));
        host.runUntil(HospitalIntroActivity.class, 10000);
        // The intro must show the hospital's name, its center name and its introduction.
        assertTrue(host.texts().containsAll(Arrays.asList("示例市第一人民医院", hospital.getHospitalCenterName(), hospital.getIntroduce())));
    }

    @Test
    public void doctorPageByIdFollowsAndUnfollowsAndKeepsItOnTheNextVisit() throws Exception {
        // Logs in first, because following while logged out leads to the login screen instead.
        logIn();
        askPage();
        tapAndWait("王立群", DoctorHomeActivity.class);
        waitFor("主任医师");
        // Before following, the icon is the follow icon; the tap sends the follow, and the icon
        // switches once the answer arrives.
        assertEquals(R.mipmap.icon_focus, likeIcon());
        click(R.id.iv_like);
        waitUntil(() -> likeIcon() == R.mipmap.icon_focused);
        assertEquals("关注成功，您可以在我关注的医生找到ta", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_focused, likeIcon());

        // Closing and reopening the page checks that the reopened page still shows the followed
        // icon.
        click(R.id.iv_close);
        tapAndWait("王立群", DoctorHomeActivity.class);
        waitFor("主任医师");
        assertEquals(R.mipmap.icon_focused, likeIcon());
        click(R.id.iv_like);
        waitUntil(() -> likeIcon() == R.mipmap.icon_focus);
        assertEquals(R.mipmap.icon_focus, likeIcon());

        // a follow that cannot reach the server closes its progress dialog and says so
        AppHost.server().stop();
        click(R.id.iv_like);
        waitUntil(() -> "操作失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doctorPageByChatIdFollowsTheDoctor() throws Exception {
        logIn();
        // Opens the doctor page by its route with a chat user id, rather than by picking a doctor
        // from a list.
        ARouter.getInstance().build("/user/home/doctor_detail").withString("ryUserId", "doctor_310").navigation();
        host.runUntil(DoctorHomeActivity.class, 10000);
        waitFor("郑国华");
        click(R.id.iv_like);
        waitUntil(() -> likeIcon() == R.mipmap.icon_focused);
        assertEquals("关注成功，您可以在我关注的医生找到ta", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_focused, likeIcon());
    }

    @Test
    public void doctorPageShowsPricesAndOpensIntroBuyDialogAndTeamPackage() throws Exception {
        askPage();
        tapAndWait("陈思远", DoctorHomeActivity.class);
        waitFor("20元/次");
        // The other services show either their price or the not-open label.
        assertTrue(host.texts().containsAll(Arrays.asList("30元/次", "未开通")));
        tapAndWait("查看更多", DoctorIntroActivity.class);
        waitFor("高血压随访管理");
        host.current().onBackPressed();
        host.runUntil(DoctorHomeActivity.class, 10000);

        // The video row opens no buy dialog, while the picture-and-text row opens it with its type
        // and per-use price.
        click(R.id.rl_video);
        assertNull(buyDialog());
        click(R.id.rl_tuwen);
        View dialog = buyDialog().getView();
        assertEquals("图文咨询", ((TextView) dialog.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("20元/每次", ((TextView) dialog.findViewById(R.id.tv_single_price)).getText().toString());
        // The dialog is dismissed so that the next tap reaches the page underneath.
        buyDialog().dismiss();

        // The team package row opens SelectMothUsersActivity, which shows the same team name.
        tapAndWait("王立群高血压管理工作室", SelectMothUsersActivity.class);
        waitFor("王立群高血压管理工作室");
    }

    @Test
    public void unknownChatIdClosesThePageWithTheServersMessage() throws Exception {
        // An unknown chat id makes the page finish itself and toast the server's message.
        ARouter.getInstance().build("/user/home/doctor_detail").withString("ryUserId", "doctor_999").navigation();
        Activity page = host.runUntil(DoctorHomeActivity.class, 10000);
        waitUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("医生信息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingWhileLoggedOutLeadsToTheLogin() throws Exception {
        askPage();
        tapAndWait("王立群", DoctorHomeActivity.class);
        waitFor("主任医师");
        // Tapping follow while logged out must bring the login screen to the front.
        click(R.id.iv_like);
        assertTrue(host.runUntil(UserLoginActivity.class, 10000) instanceof UserLoginActivity);
    }

    @Test
    public void changeBatchShowsTheNextRecommendedDoctors() throws Exception {
        AskMedActivity ask = askPage();
        waitFor("推荐医生");
        // Keeps the first batch, asks for the next one with the section's update button, and waits
        // until the list changes; the new batch must hold three doctors, none of them from the
        // first batch.
        List<String> first = names(askItems(ask));
        ((View) waitFor("推荐医生").getParent()).findViewById(R.id.tv_update).performClick();
        waitUntil(() -> !names(askItems(ask)).equals(first));
        List<String> next = names(askItems(ask));
        assertEquals(3, next.size());
        assertFalse(next.stream().anyMatch(first::contains));
    }
}
