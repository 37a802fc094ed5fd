/*
 * Application subclass that publishes itself and its application context through static getters,
 * and tracks live activities through lifecycle callbacks. The getters return null until onCreate
 * has run, and other code, such as the history database helper, depends on getContext(). exit()
 * finishes every activity in the list.
 */
package com.alvenor.mldoctrans.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mInstance;
    private static Context mContext;
    // Live activities, so exit() can finish them all.
    private final List<Activity> mActivities = new ArrayList<>();

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = getApplicationContext();
        // Only the create and destroy callbacks change the list, so an activity stays tracked from
        // creation until it is destroyed; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                mActivities.add(a);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                mActivities.remove(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    //退出APP：关闭所有界面
    public void exit() {
        // Iterates over a copy so that removals made by onActivityDestroyed never alter the list
        // being walked.
        for (Activity a : new ArrayList<>(mActivities)) {
            a.finish();
        }
    }
}
