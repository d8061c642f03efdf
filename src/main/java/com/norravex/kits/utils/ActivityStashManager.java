/*
 * Tracks live activities through lifecycle callbacks registered on the Application.
 * onActivityCreated appends to the list, and onActivityDestroyed removes the activity and clears
 * resumedActivity if it was that one. getCurrentActivity prefers the resumed activity and falls
 * back to the newest created one. The finish methods iterate over snapshots because each finish
 * later triggers a destroy callback that changes the list. register must run before activities are
 * created, or earlier ones are never recorded.
 */
package com.norravex.kits.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 * 在Application中调用 register 之后，通过生命周期回调记录所有未销毁的Activity
 */
public class ActivityStashManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ActivityStashManager instance;

    /**
     * 按创建顺序保存，最后一个是最近创建的Activity；销毁时移除
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * 最近一次 onResume 的（在前台的）Activity；新页面在 onCreate 里时它还是原来在前台的那个
     */
    private Activity resumedActivity;

    private ActivityStashManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ActivityStashManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStashManager.class) {
                if (instance == null) {
                    instance = new ActivityStashManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册生命周期回调，只需在Application.onCreate中调用一次
     */
    public void register(Application application) {
        // 新的Application开始时，之前记录的Activity都已不属于它
        activityStack.clear();
        resumedActivity = null;
        // A second call to register clears the list but adds another callback set, so each later
        // activity would be appended twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Pausing does not clear this field, so a paused activity stays current until
                // another one resumes or it is destroyed.
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove(Object) drops only the first matching entry; an absent activity is
                // ignored.
                activityStack.remove(activity);
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        });
    }

    /**
     * 当前Activity：在前台的那个（最近 onResume 且未销毁的），没有时为最近创建且未销毁的，都没有时返回null
     */
    public Activity getCurrentActivity() {
        if (resumedActivity != null) {
            return resumedActivity;
        }
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    /**
     * 结束指定类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // finish 之后销毁回调才会移除，这里遍历副本
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the exact class only; subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束白名单以外的所有Activity
     */
    public void finishAllActivityByWhitelist(Class<?>... whitelist) {
        // Compares exact classes; an empty whitelist finishes every tracked activity.
        List<Class<?>> list = Arrays.asList(whitelist);
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
