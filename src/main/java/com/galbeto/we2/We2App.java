package com.galbeto.we2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import app.callback.TokenRefreshTask;
import app.core.main.helpers.Environment;
import app.ui.IpAddressLookupTask;
import app.common.CommonPreferences;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class We2App extends MultiDexApplication {

    /**
     * These static fields hold process-wide state shared across the app; the strings start empty
     * and the booleans start false.
     */
    public static String userToken = "";
    public static String userId = "";
    public static boolean isLoggedIn=false;
    public static boolean isPremium ;
    public static String deviceName = "";
    public static String deviceModel = "";
    public static String appVersion = "";
    public static String locale = "";
    public static String countryCode = "";
    public static String apiBaseUrl = "";
    // Where the device is, from the IP lookup at start (IpAddressLookupTask); sent on sign-up.
    public static String ipAddress = "";
    public static String city = "";
    public static String region = "";
    public static String country = "";
    public static String countryNameCode = "";
    public static String zipCode = "";
    public static String latitude = "";
    public static String longitude = "";
    // The profile's completion percentage, as home last read it.
    public static String profileCompletion = "0";
    public static boolean isNotificationsEnabled;
    public static boolean isLocationEnabled;
    public static boolean isTermsAccepted;
    public static Context appContext;
    public static boolean isFirstLaunch;
    public static boolean isDebugMode;
    public static Integer launchCount = 0;
    public static WeakReference<Activity> currentActivity = null;
    public Timer timer;
    public Environment environment;

    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the tasks below start, so code on other threads can read appContext from
        // this point on.
        appContext = this;
        MultiDex.install(appContext);
        FirebaseApp.initializeApp(appContext);
        environment = Environment.PRODUCTION;
        // Both tasks run on the shared thread pool, so onCreate returns without waiting for them.
        new DeviceTokenTask(appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new IpAddressLookupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each newly created activity replaces the previous one. The weak reference does
                // not keep a destroyed activity from being collected.
                We2App.currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the destroyed current activity clears the reference, so readers must
                // handle currentActivity.get() returning null.
                if (currentActivity.get() == activity) {
                    currentActivity.clear();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });

    }


    /**
     * An inner, non-static class, so it can assign the app's timer field. The Context argument is
     * not kept.
     */
    public class DeviceTokenTask extends AsyncTask<String, Void, String> {
        public final We2App outer = We2App.this;

        public DeviceTokenTask(Context c) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... listData) {
            // A new Timer is made on each run and replaces the field. Its thread keeps running
            // after doInBackground returns.
            timer = new Timer();

            // The current time in milliseconds, stored as decimal text.
            CommonPreferences.putString("device_token",System.currentTimeMillis()+"");
            // Runs TokenRefreshTask immediately and then every 1000 ms on the timer's thread.
            timer.scheduleAtFixedRate(new TokenRefreshTask(this),0,1000);
            return null;
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
        }

    }
}
