/*
 * Robolectric tests of the menu screen opened from the home screen: each test starts MainActivity
 * through Screens, taps the home extension icon, then taps menu entries and checks what follows.
 * Feedback and rate each show an alert dialog. chooseAction presses that dialog's negative button,
 * lets the looper run and reads the next started intent, so each such tap must be followed by one
 * chooseAction, in that order.
 */
package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /**
     * Assumes the current screen is HomeFragment; after the click the nav host's primary fragment
     * is cast to MenuFragment, so landing anywhere else throws ClassCastException.
     */
    private static MenuFragment openMenu(MainActivity main) {
        Screens.click(((HomeFragment) Screens.current(main)).binding.ivExtension);
        return (MenuFragment) Screens.current(main);
    }

    /**
     * Works on the latest dialog, so it must come right after the tap that shows it; the idle lets
     * the click's work run before the started intent is read.
     */
    private static Intent chooseAction(MainActivity main) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuShowsTheVersionAndCloseGoesBack() throws Exception {
        MainActivity main = Screens.startMain();
        MenuFragment menu = openMenu(main);
        assertEquals("v1.0", menu.binding.tvVersion.getText().toString());

        Screens.click(menu.binding.ivCloseFragment);
        assertTrue(Screens.current(main) instanceof HomeFragment);
    }

    @Test
    public void feedbackMailsTheConfiguredAddressAndRateOpensTheStorePage() {
        MainActivity main = Screens.startMain();
        MenuFragment menu = openMenu(main);

        Screens.click(menu.binding.tvFeedback);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does; the
        // checks apply to that inner intent.
        Intent mail = chooseAction(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The expected recipient is read through the same FirebaseRemoteConfig key, so the test
        // follows whatever value the config holds.
        assertArrayEquals(new String[]{FirebaseRemoteConfig.getInstance().getString("email_v2")},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Screens.click(menu.binding.tvRateUs);
        Intent store = chooseAction(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running package name.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }
}
