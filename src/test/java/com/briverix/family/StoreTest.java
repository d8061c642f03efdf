/*
 * Drives the store screens from the home page. Before each test, the server is reset, first_run is
 * turned off and the app is waited into home. Each test then opens the store through the home
 * page's function row and goes on to a category screen or a place tab. Helpers read views of
 * host.current() by id, so they only work while the expected screen is in front. The location is
 * set as system properties, which end clears after every test.
 */
package com.briverix.family;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.home.mutitype.HomeFunctionViewBinder;
import com.briverix.family.business.store.StoreActivity;
import com.briverix.family.business.store.StoreDeviceActivity;
import com.briverix.family.business.store.StoreDietarySupplementActivity;
import com.briverix.family.business.store.StoreDrugActivity;
import com.briverix.family.business.store.StorePharmacyActivity;
import com.briverix.family.business.store.StorePhysicalActivity;
import com.norravex.base.adapter.BaseMultiTypeAdapter;
import com.norravex.entity.Merchandise;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class StoreTest {
    private AppHost host;

    @Before
    public void startAtHome() throws Exception {
        // The server is reset before launching so each test starts from the same data, whatever an
        // earlier test asked for.
        AppHost.server().reset();
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        host = new AppHost(null, "");
        host.launch();
        host.runUntil(UserHomeActivity.class, 10000);
        // A target of null with 2000 ms keeps the host running 2 s more, so the home page's list
        // is filled before openStore reads it.
        host.runUntil(null, 2000);
    }

    @After
    public void end() {
        host.close();
        // These are the three properties locateNearTheWestPharmacy sets; clearing them stops one
        // test's location from reaching the next.
        for (String key : new String[]{"healthapp.latitude", "healthapp.longitude", "healthapp.city"}) {
            System.clearProperty(key);
        }
    }

    /** The location the stand-in of the location service answers: near 百草堂药房 in 成都. */
    private static void locateNearTheWestPharmacy() {
        System.setProperty("healthapp.latitude", "30.67");
        System.setProperty("healthapp.longitude", "104.04");
        System.setProperty("healthapp.city", "成都市");
        // Without this grant the pharmacy list stays hidden, as
        // withoutLocationPermissionNoPlaceIsAskedFor checks.
        shadowOf(BaseApp.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Taps the store shortcut of the home page's function row. */
    private Activity openStore() throws Exception {
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        List<Object> items = ((BaseMultiTypeAdapter) list.getAdapter()).getDataList();
        int position = 0;
        // The search stops at the first HomeFunction item, so the home list must hold one.
        while (!(items.get(position) instanceof HomeFunctionViewBinder.HomeFunction)) {
            position++;
        }
        // Scrolling and then running 300 ms lets the item's view holder be bound;
        // findViewHolderForAdapterPosition gives null for a position with no bound view.
        list.scrollToPosition(position);
        host.runUntil(null, 300);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_useful).performClick();
        return host.runUntil(StoreActivity.class, 10000);
    }

    /** Opens the store, then taps the tile with this label. */
    private Activity openFromStore(String tile, Class<?> screen) throws Exception {
        // The tile is found by its label anywhere in the store's window, not by id.
        AppHost.find(openStore().getWindow().getDecorView(), tile).performClick();
        host.runUntil(screen, 10000);
        // The extra 300 ms lets the new screen fill its lists before it is returned.
        host.runUntil(null, 300);
        return host.current();
    }

    /** Taps the category row with this name on the left. */
    private void pick(String category) throws Exception {
        ListView left = host.current().findViewById(R.id.left);
        View row = AppHost.find(left, category);
        // The row's adapter position goes with it, so the list's item click listener runs just as
        // it does for a tap.
        left.performItemClick(row, left.getPositionForView(row), 0);
        host.runUntil(null, 300);
    }

    /** The names of the goods the right list shows. */
    private List<String> goods() {
        ListView right = host.current().findViewById(R.id.right);
        List<String> names = new ArrayList<>();
        // Every adapter item is read, not only the rows on screen, so a count such as 19 includes
        // goods scrolled out of sight; each item must be a Merchandise.
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            names.add(((Merchandise) right.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** The list of the tab in front. */
    private PullRefreshRecyclerView placeList() {
        ViewPager pager = host.current().findViewById(R.id.view_pager);
        // The fragment list's order is taken to match the pager's pages, so the current item index
        // picks the fragment in front.
        Fragment page = ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        return page.getView().findViewById(R.id.pull_refreshview);
    }

    /** The names of the places the tab in front shows, once they have come (or after 10 s). */
    private List<String> places() throws Exception {
        List<String> names = new ArrayList<>();
        // Polls every 100 ms, up to 100 times, and stops on the first pass that finds a name; if
        // the rows appear after 700 ms, the seventh pass ends the loop. Only laid-out children are
        // read.
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            host.runUntil(null, 100);
            RecyclerView rows = placeList().getRecyclerView();
            // A hidden list counts as empty, so polling goes on until it is shown or the 10 s run
            // out.
            for (int row = 0; rows.isShown() && row < rows.getChildCount(); row++) {
                TextView name = rows.getChildAt(row).findViewById(R.id.name);
                // Rows without a name view are skipped.
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    @Test
    public void pickingADeviceCategoryShowsItsGoods() throws Exception {
        openFromStore("器械", StoreDeviceActivity.class);
        // Before any pick, the screen shows its first category's 5 goods.
        assertEquals(5, goods().size());
        assertTrue(host.texts().contains("智能臂式语音血压计（永诺款）"));
        pick("血糖仪");
        assertEquals(6, goods().size());
        // This good is second of the six the blood glucose meter category holds.
        assertEquals("智能蓝牙血糖仪（爱奥乐款）", goods().get(1));
        assertTrue(host.texts().contains("￥399"));
    }

    @Test
    public void storeTilesOpenTheDrugAndSupplementScreensOnTheirFirstCategory() throws Exception {
        openFromStore("药品", StoreDrugActivity.class);
        assertEquals("波依定（阿斯利康）", goods().get(0));
        // Finishing the drug screen goes back to the store, where the supplement tile is tapped by
        // its label.
        host.current().finish();
        host.runUntil(StoreActivity.class, 3000);
        AppHost.find(host.current().getWindow().getDecorView(), "保健品").performClick();
        host.runUntil(StoreDietarySupplementActivity.class, 10000);
        assertEquals(3, goods().size());
    }

    @Test
    public void allListsEachGoodOnce() throws Exception {
        openFromStore("器械", StoreDeviceActivity.class);
        pick("全部");
        List<String> names = goods();
        // The whole-catalogue category must give 19 entries, with just one whose name starts with
        // 家+健康, so a good in several categories is listed once.
        assertEquals(19, names.size());
        assertEquals(1, names.stream().filter(n -> n.startsWith("家+健康")).count());
    }

    @Test
    public void categoryWithNoGoodsEmptiesTheList() throws Exception {
        openFromStore("药品", StoreDrugActivity.class);
        pick("其他类");
        assertTrue(goods().isEmpty());
    }

    @Test
    public void pharmacyTabListsTheNearbyPharmaciesNearestFirst() throws Exception {
        locateNearTheWestPharmacy();
        openFromStore("药房", StorePharmacyActivity.class);
        // The order is compared exactly, so the tab must sort by distance from 30.67, 104.04.
        assertEquals(Arrays.asList("百草堂药房", "康宁大药房（武侯店）", "仁和堂药房", "益民药房（高新店）"), places());
        View first = placeList().getRecyclerView().getChildAt(0);
        // The nearest place's distance shows in whole metres with an m suffix.
        assertEquals("293m", ((TextView) first.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void examinationTabListsOnlyExaminationPlaces() throws Exception {
        locateNearTheWestPharmacy();
        openFromStore("体检养老", StorePhysicalActivity.class);
        AppHost.find(host.current().getWindow().getDecorView(), "体检").performClick();
        // The 体检 tab is tapped by label first, so places() reads the examination tab's list.
        assertEquals(Arrays.asList("健安体检中心", "康程健康体检门诊"), places());
    }

    @Test
    public void withoutLocationPermissionNoPlaceIsAskedFor() throws Exception {
        openFromStore("药房", StorePharmacyActivity.class);
        // The list's visibility is checked directly, because places() would poll the full 10 s and
        // still give an empty list.
        host.runUntil(null, 2000);
        assertFalse(placeList().getRecyclerView().isShown());
    }
}
