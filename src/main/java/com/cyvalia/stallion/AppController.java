/*
 * Sets up process-wide state when the app starts. onCreate stores this instance for the static
 * getInstance(), builds the GlobalFunctions object, takes the GlobalVariables singleton, registers
 * the push notification channel and starts tracking activities. The lifecycle callbacks add each
 * created activity to openActivities and drop it when it is destroyed, so getOpenActivities gives
 * a snapshot that GlobalFunctions.closeAllActivities() walks and finishes. The Volley queue is
 * built under the instance lock on the first getRequestQueue call and reused after that.
 * getInstance returns null until onCreate has run.
 */
package com.cyvalia.stallion;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application: holds the app-wide GlobalFunctions, GlobalVariables and Volley request queue,
 * creates the notification channel and keeps the list of open activities for
 * GlobalFunctions.closeAllActivities().
 */
public class AppController extends Application {

    public static final String TAG = "AppController";

    /**
     * Set once in onCreate, which the platform runs before any activity of the app is created, and
     * read through getInstance.
     */
    private static AppController mInstance;

    private GlobalFunctions globalFunctions;
    private GlobalVariables globalVariables;
    private RequestQueue mRequestQueue;

    /**
     * Changed only by the lifecycle callbacks below. getOpenActivities copies it, so activities
     * destroyed while a caller loops over the copy do not change the list being iterated.
     */
    private final List<Activity> openActivities = new ArrayList<>();

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        globalFunctions = new GlobalFunctions();
        globalVariables = GlobalVariables.getInstance();

        // Notification channel used by the push notifications (needed from Android 8.0), with the
        // app's notification sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(GlobalVariables.CHANNEL_ID,
                    GlobalVariables.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(GlobalVariables.CHANNEL_DESCRIPTION);
            channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.pre_arrival_1),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Entries are added in creation order, which is why the list runs oldest first.
                openActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                openActivities.remove(activity);
            }
        });
    }

    public GlobalFunctions getGlobalFunctions() {
        return globalFunctions;
    }

    public GlobalVariables getGlobalVariables() {
        return globalVariables;
    }

    /**
     * One Volley request queue for the whole app, made on first use (over HttpURLConnection).
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Responses are cached on disk in a "volley" folder under the cache directory. start()
            // launches the queue's dispatcher threads; without it, added requests would never be
            // sent.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    /**
     * The activities created and not yet destroyed, oldest first (a copy).
     */
    public List<Activity> getOpenActivities() {
        return new ArrayList<>(openActivities);
    }
}
