package com.allarel.fantasy.wallpaper;

import android.app.Activity;
import android.content.Context;

import f4.l_2;
import f4.m_2;

import java.util.Date;

public class AppOpenAdManager {

    /**
     * Holds at most one loaded ad; cleared after it is dismissed or fails.
     */
    private h4.a_2 appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    private long loadTimeMillis = 0;

    public AppOpenAdManager() {

    }

    private void loadAd(Context context) {
        // Stops duplicate requests while one is pending or a fresh ad is held.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;
        f4.f_2 request = new f4.f_2.a_2().c();
        h4.a_2.b(
                context, context.getString(R.string.str_ads_open_app), request,
                1,
                new h4.a_2.a_3() {
                    @Override
                    public void b(h4.a_2 ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTimeMillis = (new Date()).getTime();

                    }

                    @Override
                    public void a(m_2 loadAdError) {
                        isLoadingAd = false;
                    }

                }
        );
    }

    private boolean wasLoadTimeLessThanNHoursAgo() {
        // Example: loaded at 10:00, checked at 10:59 gives 3540000 ms, still under 3600000, so
        // available.
        long dateDifference = (new Date()).getTime() - loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour));
    }

    private boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo();
    }

    public void showAdIfAvailable( Activity activity) {
        showAdWithCallback(activity, AppOpenAdManager::doNothing);
    }

    private static void doNothing() {
        // Do nothing
    }

    public void showAdWithCallback(Activity activity, MyApplication.AdCompletionCallback callback) {
        // A second show request while one is on screen is dropped, and its callback is never
        // called.
        if (isShowingAd) {
            return;
        }

        if (!isAdAvailable()) {
            // Callers proceed at once; the load only serves a later attempt.
            callback.onComplete();
            loadAd(activity);
            return;
        }

        appOpenAd.c(new l_2() {
            @Override
            public void b() {
                appOpenAd = null;
                isShowingAd = false;
                callback.onComplete();
                loadAd(activity);
            }

            @Override
            public void c(f4.a_2 adError) {
                appOpenAd = null;
                isShowingAd = false;
                callback.onComplete();
                loadAd(activity);
            }

            @Override
            public void e() {
            }
        });
        // Set before showing so a re-entrant call during display is ignored.
        isShowingAd = true;
        appOpenAd.d(activity);
    }

}
