package com.allarel.fantasy.wallpaper.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.R;

import helper.AppLogger;

public class FirstScreenActivity extends AppCompatActivity {
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Application app = getApplication();
        MyApplication myApplication;
        // If the application is some other class, ads are skipped and navigation runs at once.
        if (app instanceof MyApplication) {
            myApplication = (MyApplication) app;
        } else {
            AppLogger.getInstance().log("Failed to cast application to MyApplication.");
            navigateToMain();
            return;
        }

        // Show the app open ad right away if the load under way at process start has ended and none
        // is showing; while it still loads, or when none was started, wait for the timer
        if (!myApplication.isShowingAd && (myApplication.isLoadingAd) && !myApplication.isAdLoadPending()) {
            myApplication.showAdIfAvailable(this, this::onAdFlowComplete);
        } else {
            // Waits 5 s, logging each second, giving a pending ad time to load before trying to
            // show it.
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AppLogger.getInstance().log("onTick:" + millisUntilFinished);
                }

                public void onFinish() {
                    AppLogger.getInstance().log("onFinish");
                    Application app = getApplication();
                    MyApplication myApplication;
                    if (app instanceof MyApplication) {
                        myApplication = (MyApplication) app;
                    } else {
                        navigateToMain();
                        return;
                    }
                    // If an ad is already showing, nothing navigates from here; that ad's own
                    // callback is expected to continue.
                    if (!myApplication.isShowingAd)
                        myApplication.showAdIfAvailable(FirstScreenActivity.this, this::onAdFlowComplete);
                }

                private void onAdFlowComplete() {
                    AppLogger.getInstance().log("onShowAdComplete V2");
                    navigateToMain();
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait ends with the screen, so a splash that is gone shows no ad and opens nothing.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void onAdFlowComplete() {
        AppLogger.getInstance().log("onShowAdComplete V1");
        navigateToMain();
    }

    /**
     * MainActivity takes the splash's place, so back from it does not return here.
     */
    public void navigateToMain() {
        Intent navigateToActivity = new Intent(FirstScreenActivity.this, MainActivity.class);
        startActivity(navigateToActivity);
        finish();
    }
}
