/*
 * Sets up the app process at startup: error formatting, a security provider update on old Android
 * versions, Firebase, the mobile ads SDK, OneSignal push handling and crash reporting. It
 * registers itself for activity callbacks to remember the last started activity. It also watches
 * the lifecycle of the whole process. When the app comes to the foreground while that activity is
 * the splash screen, it asks AppOpenAdManager to show an app open ad. Screens reach the ad manager
 * through showAdIfAvailable and read its state through the public flags and isAdLoadPending.
 */
package com.allarel.fantasy.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.allarel.fantasy.wallpaper.activities.FirstScreenActivity;
import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import helper.AppLogger;

import androidx.multidex.MultiDexApplication;

import util.ErrorFormatter;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Created in onCreate; every member that uses it relies on onCreate having run first.
     */
    private AppOpenAdManager appOpenAdManager;
    private final AppExecutors appExecutors = new AppExecutors();
    private Activity currentActivity;
    /**
     * These are copies of the ad manager's flags, taken only when the lifecycle observer asks for
     * an ad.
     */
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;

    /**
     * Whether the ad manager is loading an ad now, unlike the copy in isLoadingAd.
     */
    public boolean isAdLoadPending() {
        return appOpenAdManager.isLoadingAd;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    public interface AdCompletionCallback {
        void onComplete();
    }

    /**
     * When no ad is ready, the callback runs before this method returns.
     */
    public void showAdIfAvailable(Activity activity, AdCompletionCallback callback) {
        this.appOpenAdManager.showAdWithCallback(activity, callback);
    }

    private void initOneSignal() {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(this::handleNotificationOpened);
    }

    private void handleNotificationOpened(OSNotificationOpenedResult result) {
        // Without a notification there is nowhere to go, so the tap is ignored.
        if (result == null || result.getNotification() == null) return;
        Intent intent;
        OSNotification notification = result.getNotification();
        String url = notification.getLaunchURL();
        // A launch URL opens externally; otherwise MainActivity opens only if
        // notification.getAdditionalData() is non-null.
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            if (notification.getAdditionalData() == null) return;
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        // Starting an activity from the application context needs NEW_TASK; CLEAR_TASK also
        // removes the activities already in that task, so the opened screen stands alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ErrorFormatter.getInstance().init(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                // On versions before Android 5.0 the security provider is updated through Play
                // services; a failure is only logged and startup goes on.
                com.google.android.gms.security.ProviderInstaller.installIfNeeded(getApplicationContext());
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                AppLogger.getInstance().log(e.getMessage());
            }
        }

        // Registering here lets onActivityStarted keep currentActivity up to date for the
        // lifecycle observer.
        registerActivityLifecycleCallbacks(this);

        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        MobileAds.initialize(this, MyApplication::onAdsInitialized);

        // The process lifecycle sends ON_START each time the app as a whole moves to the
        // foreground, not for every activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleObserver);
        appOpenAdManager = new AppOpenAdManager();
        initOneSignal();
        y9.a_2.a(new DefaultInitializer());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private static void onAdsInitialized(InitializationStatus status) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, newly started activities are not recorded, so currentActivity
        // keeps its earlier value.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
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
    }

    LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                // A null currentActivity, as before any activity has started, fails instanceof, so
                // nothing is shown.
                if (currentActivity instanceof FirstScreenActivity) {
                    appOpenAdManager.showAdIfAvailable(currentActivity);
                    isShowingAd = appOpenAdManager.isShowingAd;
                    // These are read right after the call. If no ad was ready, the call has just
                    // started a load, so isLoadingAd turns true here and keeps that value until
                    // the next such ON_START.
                    isLoadingAd = appOpenAdManager.isLoadingAd;
                    AppLogger.getInstance().log("LifecycleEventObserver:" + appOpenAdManager.isShowingAd);
                }
            }
        }
    };

}
