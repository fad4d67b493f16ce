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

        // Show the app open ad right away if one was loading and none is showing; otherwise wait for the timer
        if (!myApplication.isShowingAd && (myApplication.isLoadingAd)) {
            myApplication.showAdIfAvailable(this, this::onAdFlowComplete);
        } else {
            // Waits 5 s, logging each second, giving a pending ad time to load before trying to
            // show it.
            CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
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

    private void onAdFlowComplete() {
        AppLogger.getInstance().log("onShowAdComplete V1");
        navigateToMain();
    }

    /**
     * This activity is not finished, so it stays on the back stack beneath MainActivity.
     */
    public void navigateToMain() {
        Intent navigateToActivity = new Intent(FirstScreenActivity.this, MainActivity.class);
        startActivity(navigateToActivity);
    }
}
