package com.briverix.family;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.business.home.UserHomeActivity;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part: runs the app as Android would under Robolectric. It starts the launcher activity of
 * the manifest, runs the main looper, starts each activity the app starts, does what a person
 * does on the screen (steps "click:view_id" and "page:view_id:index"), and prints what each
 * screen shows.
 */
public class AppHost {
    private final PrintStream out;
    private final List<String> steps;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private Activity current;
    private String shown = "";

    public AppHost(PrintStream out, String steps) {
        this.out = out;
        this.steps = new ArrayList<>(steps.isEmpty() ? new ArrayList<>() : Arrays.asList(steps.split(",")));
    }

    public Activity current() {
        return current;
    }

    /** Starts the back-end stand-in on the port of the healthapp.server setting. */
    public static BackendServer server() {
        return BackendServer.start(Uri.parse(System.getProperty("healthapp.server")).getPort());
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first application in static fields, and Robolectric makes a new one for
        // each test: this run's application takes ARouter over, as in a new process.
        for (String type : new String[]{"ARouter", "_ARouter"}) {
            Field hasInit = Class.forName("com.alibaba.android.arouter.launcher." + type).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        start(main.setClassName(app, info.activityInfo.name));
        return current;
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        print();
    }

    /**
     * Ends the run as the end of the app's process would: its activities are destroyed and the user
     * it kept is cleared, so that the next test's app starts without them.
     */
    public void close() {
        // what the app posted last still runs (ButterKnife's tap debounce re-enables taps this way)
        shadowOf(Looper.getMainLooper()).idle();
        // the dialogs still open are closed, as a person leaving would (the app keeps some shown flags in statics)
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        UserInfoConfig.logout();
    }

    /** Starts the app at home and logs in with the phone and password on the login screen, as a person would. */
    public void logInAtHome(String phone, String password) throws Exception {
        launch();
        runUntil(UserHomeActivity.class, 10000);
        current.startActivity(new Intent(current, UserLoginActivity.class));
        runUntil(UserLoginActivity.class, 10000);
        current.findViewById(R.id.tv_change_login_type).performClick();
        runUntil(null, 300);
        ((TextView) current.findViewById(R.id.et_mobile)).setText(phone);
        ((TextView) current.findViewById(R.id.et_password)).setText(password);
        current.findViewById(R.id.bt_login).performClick();
        runUntil(UserHomeActivity.class, 10000);
    }

    /** Lets the app's time run (its timers wait on the main looper's clock) until the screen is in front, or the seconds are up. */
    public Activity runFor(Class<?> screen, int seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !(screen != null && screen.isInstance(current)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runUntil(screen, 30);
        }
        return current;
    }

    /** Runs the app until an activity of the given class is in front, or the time is up. */
    public Activity runUntil(Class<?> screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !(screen != null && screen.isInstance(current))) {
            step();
        }
        return current;
    }

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (current.isFinishing()) {
            back();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            ShadowActivity.IntentForResult request = shadowOf(current).getNextStartedActivityForResult();
            Activity caller = current;
            start(next);
            if (request != null) {
                requests.put(current, request);
                callers.put(current, caller);
            }
            return;
        }
        if (!steps.isEmpty() && act(steps.get(0).split(":"))) {
            steps.remove(0);
        }
        print();
        Thread.sleep(50);
    }

    /** The finished front activity gives its result to the activity that asked for it; the one below comes to the front. */
    private void back() {
        Activity finished = current;
        for (int i = started.size() - 1; i >= 0 && current == finished; i--) {
            if (!started.get(i).get().isFinishing()) {
                current = started.get(i).get();
            }
        }
        if (callers.containsKey(finished)) {
            shadowOf(callers.get(finished)).receiveResult(requests.get(finished).intent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        print();
    }

    private boolean act(String[] step) {
        int id = current.getResources().getIdentifier(step[1], "id", current.getPackageName());
        View view = id == 0 ? null : current.findViewById(id);
        if (view == null || !view.isShown()) {
            return false;
        }
        if (step[0].equals("page")) {
            ((ViewPager) view).setCurrentItem(Integer.parseInt(step[2]), false);
        } else {
            view.performClick();
        }
        if (out != null) {
            out.println("> " + String.join(":", step));
        }
        return true;
    }

    /** The texts that the front screen shows, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void print() {
        String screen = "[" + current.getClass().getSimpleName() + "] " + String.join(" | ", texts());
        if (out != null && !screen.equals(shown)) {
            out.println(screen);
        }
        shown = screen;
    }
}
