/*
 * Checks the app's start paths on the JVM: a first run goes from the splash screen through the
 * guide to the home page, a run with first_run set to false goes straight home, the guide holds on
 * a button tap before its last page, and a position extra picks the home tab.
 */
package com.briverix.family;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.login.UserSplashActivity;
import com.norravex.business.guide.GuideActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromSplashThroughGuideToHome() throws Exception {
        AppHost host = new AppHost(null, "page:guide_viewpager:2,click:btn_express_now");
        assertTrue(host.launch() instanceof UserSplashActivity);
        assertTrue(BaseApp.getApp() instanceof UserApp);
        // Both waits allow 10 s, so a screen that never comes fails the instanceof check rather
        // than hanging the test.
        assertTrue(host.runUntil(GuideActivity.class, 10000) instanceof GuideActivity);
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);
        // The four home tab labels must all be on screen once home is reached.
        assertTrue(host.texts().containsAll(Arrays.asList("首页", "健康", "服务", "我的")));
    }

    @Test
    public void laterRunGoesStraightHome() throws Exception {
        // first_run is set before launch, so the splash sees it when it decides where to go.
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        AppHost host = new AppHost(null, "");
        host.launch();
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);
    }

    @Test
    public void guideStaysUntilItsLastPage() throws Exception {
        AppHost host = new AppHost(null, "");
        host.launch();
        GuideActivity guide = (GuideActivity) host.runUntil(GuideActivity.class, 10000);
        guide.findViewById(R.id.btn_express_now).performClick();
        // With only 1000 ms and no paging first, the test expects runUntil to hand back the guide
        // still in front rather than the home page.
        assertTrue(host.runUntil(UserHomeActivity.class, 1000) instanceof GuideActivity);
    }

    @Test
    public void positionSelectsTheHomeTab() {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new android.content.Intent().putExtra("position", 2)).setup().get();
        RadioGroup tabs = home.findViewById(R.id.rg_tab);
        // Child 2 of the group must be the radio button for position 2, so the tabs are taken to
        // be the group's direct children in order.
        assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
    }
}
