package com.allarel.fantasy.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Test
    public void afterFiveSecondsTheLoadedAdShowsAndItsDismissalOpensMain() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        looper.idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The timer ends and shows the ad loaded at process start; without an ad it would open
        // MainActivity at once.
        looper.runOneTask();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The stand-in dismisses the ad on the next turn of the looper.
        looper.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
