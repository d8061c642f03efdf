/*
 * Drives the home screen of the launched app under Robolectric and checks it against what the
 * server serves. Before each test the server is reset, the first_run flag is cleared, and the test
 * waits until UserHomeActivity is up; after each test the host is closed. The helpers read the
 * home RecyclerView's adapter data list directly, so assertions see the list's model items
 * (banners, service packages, title strings, doctors, news) rather than views. The last test
 * enqueues a request outside any screen and keeps only a weak reference to its callback, to check
 * that the answer still arrives after garbage collection.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.home.mutitype.BannerEntityViewBinder;
import com.briverix.family.business.home.mutitype.HomeOrgViewBinder;
import com.briverix.family.business.home.mutitype.HotServicePackageViewBinder;
import com.briverix.family.business.home.search.MainSearchActivity;
import com.norravex.base.adapter.BaseMultiTypeAdapter;
import com.norravex.business.HomeWebActivity;
import com.norravex.business.city.CityActivity;
import com.norravex.business.city.CityHelp;
import com.norravex.common.HealthNewsViewBinder;
import com.briverix.family.http.NetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DoctorEntity;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class HomeTest {
    private AppHost host;

    @Before
    public void startAtHome() throws Exception {
        AppHost.server().reset();
        // Written before the host launches, so the app finds first_run already false when it
        // starts.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        host = new AppHost(null, "");
        host.launch();
        // Waits up to 10000 for the home screen, then lets the app run another 2000 with no screen
        // to wait for, so the home requests can answer before the tests read the list.
        host.runUntil(UserHomeActivity.class, 10000);
        host.runUntil(null, 2000);
    }

    @After
    public void end() {
        host.close();
    }

    /**
     * Reads the data list behind recycler_view on whatever screen is current, so it throws if that
     * screen has no such list or its adapter is not a BaseMultiTypeAdapter.
     */
    private List<Object> homeItems() {
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        return ((BaseMultiTypeAdapter) list.getAdapter()).getDataList();
    }

    /**
     * Returns the first item of the given type in adapter order. When there is none, the test
     * fails with an AssertionError naming the type, rather than getting null back.
     */
    private <T> T first(Class<T> type) {
        for (Object item : homeItems()) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Gives the nick names of the DoctorEntity items in list order, or an empty list when no
     * experts are shown.
     */
    private List<String> experts() {
        return homeItems().stream().filter(item -> item instanceof DoctorEntity)
                .map(item -> ((DoctorEntity) item).getNickName()).collect(Collectors.toList());
    }

    /** Taps 换一批 on the experts' title and waits for other experts. */
    private void changeBatch() throws Exception {
        // Taken before the tap, so the wait below can tell when the names have changed.
        List<String> shown = experts();
        View title = null;
        // Polls up to 50 times, 100 each, for the experts' title. If it never appears, title stays
        // null and the getParent call below throws.
        for (int i = 0; i < 50 && title == null; i++) {
            host.runUntil(null, 100);
            title = AppHost.find(host.current().getWindow().getDecorView(), "推荐专家");
        }
        ((View) title.getParent()).findViewById(R.id.tv_update).performClick();
        // Waits at most 100 rounds of 100 for the names to differ. If they never do, it returns
        // quietly and leaves the caller's assertions to catch it.
        for (int i = 0; i < 100 && experts().equals(shown); i++) {
            host.runUntil(null, 100);
        }
    }

    @Test
    public void homeTabListsWhatTheServerServes() {
        // Each count here is what the test expects the reset server to serve: 2 banners, 3 labels,
        // 2 hospitals and 6 news items.
        assertEquals(2, first(BannerEntityViewBinder.BannerEntity.class).getBanners().size());
        assertEquals(3, first(HotServicePackageViewBinder.HotServicePackage.class).getLabels().size());
        // The experts' title sits in the list as a plain String item, not as a view model.
        assertTrue(homeItems().contains("推荐专家"));
        assertEquals("王立群", first(DoctorEntity.class).getNickName());
        assertEquals(2, first(HomeOrgViewBinder.HomeOrg.class).getHospitalBeans().size());
        assertEquals(6, homeItems().stream().filter(item -> item instanceof HealthNewsViewBinder.HealthNews).count());
        // The news must come last, with nothing after the final news item.
        assertTrue(homeItems().get(homeItems().size() - 1) instanceof HealthNewsViewBinder.HealthNews);
    }

    @Test
    public void newsItemOpensItsWebPage() throws Exception {
        HealthNewsViewBinder.HealthNews news = first(HealthNewsViewBinder.HealthNews.class);
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        int position = homeItems().indexOf(news);
        // The item has to be scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position that has no bound view.
        list.scrollToPosition(position);
        host.runUntil(null, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity web = host.runUntil(HomeWebActivity.class, 10000);
        assertTrue(web instanceof HomeWebActivity);
        WebView page = web.findViewById(R.id.webView);
        // The WebView's shadow records the last URL loaded, which must be the news item's linkUrl
        // exactly.
        assertEquals(news.getLinkUrl(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void searchOnTheDoctorTabListsTheDoctor() throws Exception {
        // Opens the search screen by its ARouter path, without going through the home UI.
        ARouter.getInstance().build("/user/home/search").navigation();
        MainSearchActivity search = (MainSearchActivity) host.runUntil(MainSearchActivity.class, 10000);
        ((TextView) search.findViewById(R.id.et_search)).setText("王立群");
        // With text in the box, tv_cancel starts the search. The next test shows the same button
        // closing the screen when the box is empty.
        search.findViewById(R.id.tv_cancel).performClick();
        // moveTo(3) selects the fourth result page, which this test expects to list doctors.
        search.moveTo(3);
        host.runUntil(null, 2000);
        assertTrue(host.texts().contains("王立群"));
    }

    @Test
    public void emptySearchClosesTheSearchScreen() throws Exception {
        ARouter.getInstance().build("/user/home/search").navigation();
        Activity search = host.runUntil(MainSearchActivity.class, 10000);
        search.findViewById(R.id.tv_cancel).performClick();
        // Checked at once, with no run of the main looper, so the click itself must have called
        // finish.
        assertTrue(search.isFinishing());
    }

    @Test
    public void cityPickerLocatesAndReturnsTheChosenCity() throws Exception {
        // The picker's locating needs coarse location granted on the application beforehand.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // as on a new phone: no copy of the city database is there before the picker's first opening
        new java.io.File("/data" + android.os.Environment.getDataDirectory() + "/" + BaseApp.getApp().getPackageName() + "/databases/provinces_cites").delete();
        // Started for a result from the current screen with request code 1; the picker's result
        // code and intent are then read from its shadow.
        ARouter.getInstance().build("/common/choose_city").navigation(host.current(), 1);
        Activity city = host.runUntil(CityActivity.class, 10000);
        host.runUntil(null, 500);
        // After the 500 wait, the located city is expected in CityHelp before anything is picked.
        assertEquals("成都", CityHelp.getCity());
        ListView provinces = city.findViewById(R.id.province);
        View sichuan = AppHost.find(provinces, "四川省");
        // performItemClick with the row's own position selects the province just as a tap would,
        // which fills the city list.
        provinces.performItemClick(sichuan, provinces.getPositionForView(sichuan), 0);
        host.runUntil(null, 300);
        ListView cities = city.findViewById(R.id.city);
        View chengdu = AppHost.find(cities, "成都");
        // find can return a view nested inside the row. The loop walks up to the list's direct
        // child, the row itself, and the click is performed on that.
        while (chengdu.getParent() != cities) {
            chengdu = (View) chengdu.getParent();
        }
        chengdu.performClick();
        // The picker must finish with RESULT_OK, the city under data and the province under
        // province.
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("成都", shadowOf(city).getResultIntent().getStringExtra("data"));
        assertEquals("四川省", shadowOf(city).getResultIntent().getStringExtra("province"));
    }

    @Test
    public void changeBatchShowsTheNextExpertsUnderTheirTitleThenTheFirstAgain() throws Exception {
        // Two taps must cycle back: the second batch shares no name with the first, and a further
        // tap brings the first batch back in the same order.
        List<String> first = experts();
        changeBatch();
        List<String> next = experts();
        assertFalse(next.isEmpty() || next.stream().anyMatch(first::contains));
        // The new experts are placed right after their title rather than appended, so the news
        // still ends the list.
        assertTrue(homeItems().get(homeItems().indexOf("推荐专家") + 1) instanceof DoctorEntity);
        assertTrue(homeItems().get(homeItems().size() - 1) instanceof HealthNewsViewBinder.HealthNews);
        changeBatch();
        assertEquals(first, experts());
    }

    /**
     * Static, so the anonymous callback can set it without holding the test instance. It is set
     * once parse returns or throws.
     */
    private static final AtomicBoolean parsed = new AtomicBoolean();
    /**
     * A CopyOnWriteArrayList, because names are added from the callback while the test thread
     * reads the size.
     */
    private static final List<String> answered = new CopyOnWriteArrayList<>();

    /** Enqueues the home page's experts request as HomeFragment does; keeps only a weak reference to its callback. */
    private static WeakReference<ResponseCallback> enqueueExperts() {
        // The callback is only a local here: once enqueue returns, the HTTP layer holds the only
        // strong reference to it.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            protected HttpResponse parse(String src, Response response) {
                try {
                    // Parsing runs before the answer is handed on to onResponse. The finally marks
                    // it done even when super.parse throws.
                    return super.parse(src, response);
                } finally {
                    parsed.set(true);
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                // Adds one nick name per doctor in the answer; the test expects two.
                response.getList(DoctorEntity.class).forEach(doctor -> answered.add(doctor.getNickName()));
            }
        };
        Handler_Http.enqueue(NetAdapter.DATA.getRecommendDoctors(1, 0, 0, null, 0, 2), callback);
        return new WeakReference<>(callback);
    }

    @Test
    public void anAnswerWaitingForTheMainThreadSurvivesAGarbageCollection() throws Exception {
        WeakReference<ResponseCallback> callback = enqueueExperts();
        // Waits up to 200 × 50 = 10 s of wall time for the network thread to parse the answer.
        for (int i = 0; i < 200 && !parsed.get(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300); // the answer is handed to the main thread and OkHttp lets go of the call
        // Up to five collections, stopping as soon as the weak reference is cleared. If it never
        // clears, the test goes on anyway.
        for (int i = 0; i < 5 && callback.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        // Only now does the main looper run. The answer queued before the collections must still
        // reach onResponse and add both names.
        host.runUntil(null, 500);
        assertEquals(2, answered.size());
    }
}
