/*
 * Keeps at most one app open ad and shows it on request. A show request that finds no usable ad
 * runs the caller's callback at once and starts a load. A usable ad is shown, and when it is
 * closed or fails to show, the manager drops it, runs the callback and loads the next one. The
 * public isLoadingAd and isShowingAd flags let outside code follow this state.
 */
package com.allarel.fantasy.wallpaper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {

    private AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    private long loadTimeMillis = 0;

    public AppOpenAdManager() {

    }

    private void loadAd(Context context) {
        // Returning early keeps at most one load in flight and avoids replacing an ad that is
        // still fresh.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, context.getString(R.string.str_ads_open_app), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTimeMillis = (new Date()).getTime();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // There is no retry here; the next show request that finds no ad starts a
                        // new load.
                        isLoadingAd = false;
                    }

                }
        );
    }

    private boolean wasLoadTimeLessThanNHoursAgo() {
        // Example: an ad loaded 59 minutes ago gives 3,540,000 ms, which is under 3,600,000, so it
        // is usable; at 61 minutes it is not.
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
        // A request made while an ad is on screen returns without running its callback.
        if (isShowingAd) {
            return;
        }

        if (!isAdAvailable()) {
            callback.onComplete();
            loadAd(activity);
            return;
        }

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is cleared before loadAd, so isAdAvailable is false and the load is not
                // skipped.
                appOpenAd = null;
                isShowingAd = false;
                callback.onComplete();
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                callback.onComplete();
                loadAd(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        // The flag is set before show, so a request that arrives during the show returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

}
