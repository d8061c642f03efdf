package com.briverix.family;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
 * does on the screen (steps "click:view_id", "tap:text", "page:view_id:index", "scroll:list_id:item"
 * and "back"), and prints what each screen shows.
 */
public class AppHost {
    private final PrintStream out;
    private final List<String> steps;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** The intents that no activity of the app takes: Android gives them to another app (the dialer, the installer). */
    public final List<Intent> elsewhere = new ArrayList<>();
    private ActivityController<? extends Activity> resumed;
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
        return BackendServer.start(java.net.URI.create(System.getProperty("healthapp.server")).getPort());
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
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), null, null);
        return current;
    }

    /**
     * Starts the activity that the manifest gives the intent, as Android does: by its launch mode
     * and flags an existing one takes the intent, the one in front is paused and then stopped, and
     * an intent that no activity of the app takes goes to another app.
     */
    private void start(Intent intent, ShadowActivity.IntentForResult request, Activity caller) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            elsewhere.add(intent);
            if (out != null) {
                out.println("[another app] " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
            }
            return;
        }
        ActivityInfo activity = info.activityInfo;
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get().getClass().getName().equals(activity.name) && !controller.get().isFinishing()) {
                existing = controller;
            }
        }
        boolean singleTop = activity.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean singleTask = activity.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || activity.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (existing != null && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            // the activities above it are finished; a standard one is finished too and made anew
            for (int i = started.indexOf(existing) + 1; i < started.size(); i++) {
                started.get(i).get().finish();
            }
            if (singleTask || singleTop) {
                settle(intent);
                return;
            }
            existing.get().finish();
        } else if (existing != null && existing == resumed && singleTop) {
            settle(intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(activity.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = resumed;
        if (below != null) {
            below.pause();
        }
        resumed = Robolectric.buildActivity(type, new Intent(intent).setClassName(activity.packageName, activity.name)).setup();
        started.add(resumed);
        current = resumed.get();
        if (request != null) {
            requests.put(current, request);
            callers.put(current, caller);
        }
        if (below != null) {
            below.stop();
        }
        print();
    }

    /**
     * Destroys the finished activities, and brings the one then on top to the front, handing it
     * the new intent if there is one: paused, given the intent, restarted, given the results of
     * those that finished, resumed, as Android does.
     */
    private void settle(Intent newIntent) {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (controller.get().isFinishing()) {
                started.remove(controller);
                finished.add(controller);
            }
        }
        ActivityController<? extends Activity> front = started.isEmpty() ? null : started.get(started.size() - 1);
        boolean moving = front != resumed;
        if (resumed != null && (moving || newIntent != null)) {
            resumed.pause();
        }
        if (front != null) {
            if (newIntent != null) {
                front.newIntent(newIntent);
            }
            if (moving) {
                front.restart();
            }
            for (ActivityController<? extends Activity> controller : finished) {
                Activity done = controller.get();
                Activity caller = callers.remove(done);
                if (caller != null && !caller.isFinishing() && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(requests.get(done).intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                requests.remove(done);
            }
            if (moving || newIntent != null) {
                front.resume();
            }
            current = front.get();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            if (controller == resumed) {
                controller.stop();
            }
            controller.destroy();
        }
        resumed = front;
        if (!finished.isEmpty() || newIntent != null) {
            print();
        }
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
            if (started.get(i) == resumed) {
                resumed.pause().stop();
            }
            started.get(i).destroy();
        }
        started.clear();
        resumed = null;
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
        // what the app started since the last step, in the order it started them
        List<Intent> next = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next.add(0, intent);
        }
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult request; (request = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
            forResult.add(request);
        }
        // the one that asked for a result is the top activity that is not finishing
        Activity caller = current;
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isFinishing()) {
                caller = controller.get();
            }
        }
        for (Intent intent : next) {
            ShadowActivity.IntentForResult request = null;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == intent && r.requestCode >= 0) {
                    request = r;
                }
            }
            start(intent, request, caller);
        }
        if (!next.isEmpty()) {
            return;
        }
        settle(null);
        if (!steps.isEmpty() && act(steps.get(0).split(":"))) {
            steps.remove(0);
        }
        print();
        Thread.sleep(50);
    }

    private boolean act(String[] step) {
        if (step[0].equals("back")) {
            current.onBackPressed();
            if (out != null) {
                out.println("> back");
            }
            return true;
        }
        int id = current.getResources().getIdentifier(step[1], "id", current.getPackageName());
        View view = step[0].equals("tap") ? shownWithText(current.getWindow().getDecorView(), step[1])
                : id == 0 ? null : current.findViewById(id);
        while (view != null && step[0].equals("tap") && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null || !view.isShown()) {
            return false;
        }
        if (step[0].equals("page")) {
            ((ViewPager) view).setCurrentItem(Integer.parseInt(step[2]), false);
        } else if (step[0].equals("scroll")) {
            int item = Integer.parseInt(step[2]);
            if (((RecyclerView) view).getAdapter().getItemCount() <= item) {
                return false; // the list has not loaded that far yet
            }
            ((RecyclerView) view).scrollToPosition(item);
        } else {
            view.performClick();
        }
        if (out != null) {
            out.println("> " + String.join(":", step));
        }
        return true;
    }

    /** The first view under the given one that shows the text, shown or not. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The first shown view that shows the text. */
    private static View shownWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
