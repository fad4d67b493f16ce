package com.allarel.fantasy.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Test
    public void afterFiveSecondsTheLoadedAdShowsAndItsDismissalOpensMain() {
        // Runs the androidx.startup initializers, which Robolectric does not start by itself. The
        // ad that shows when the timer ends is loaded there.
        Robolectric.setupContentProvider(InitializationProvider.class);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // 4900 ms stops just short of the five-second timer, so nothing may have started yet.
        looper.idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The timer ends and shows the ad loaded at process start; without an ad it would open
        // MainActivity at once.
        looper.runOneTask();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The stand-in dismisses the ad on the next turn of the looper; the dismissal starts
        // loading the next ad.
        looper.runOneTask();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second start while that ad is still loading waits for the timer.
        FirstScreenActivity again = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        // Five seconds run the timer out. idle() then drains whatever the timer posted, so the
        // start can be seen.
        looper.idleFor(Duration.ofSeconds(5));
        looper.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheWaitOpensNothingLater() {
        ActivityController<FirstScreenActivity> splash = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        // The activity is destroyed before the timer fires. Six seconds pass the five-second mark,
        // so a late start would be recorded.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
