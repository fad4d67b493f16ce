/*
 * Drives the HomeFragment that MainActivity shows on start. One test clicks each tab button and
 * checks that the pager follows and that only the chosen button has a background. The other
 * presses back to open the exit dialog, checks that "no" keeps the activity open, then presses
 * back again and checks that "yes" finishes it.
 */
package com.allarel.fantasy.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allarel.fantasy.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.FragmentHomeBinding;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void tabButtonsMoveThePagerAndTheIndicator() {
        FragmentHomeBinding home = ((HomeFragment) Screens.current(Screens.startMain())).binding;
        View[] tabs = {home.ivNew, home.ivTrend, home.ivStore, home.ivBookmark};
        // Clicked in a mixed order, so a pager that only steps forward or backward would fail.
        for (int tab : new int[]{2, 1, 3, 0}) {
            Screens.click(tabs[tab]);
            assertEquals(tab, home.vpFragment.getCurrentItem());
            for (int i = 0; i < tabs.length; i++) {
                // A background marks the chosen tab; every other button must have none.
                assertEquals(i == tab, tabs[i].getBackground() != null);
            }
        }
    }

    @Test
    public void backShowsTheExitDialogWhoseChoicesFollowTheCounter() {
        MainActivity main = Screens.startMain();
        HomeFragment home = (HomeFragment) Screens.current(main);

        // The dialog must open again on the second back press, after the first was dismissed with
        // "no".
        Screens.click(exitDialogAfterBack(main, home).binding.btnNo);
        assertFalse(main.isFinishing());

        Screens.click(exitDialogAfterBack(main, home).binding.btnYes);
        assertTrue(main.isFinishing());
    }

    /**
     * Dispatches a back press, lets the looper run, finds the dialog in HomeFragment's child
     * fragment manager by its class name, and asserts that it is showing.
     */
    private static DialogExitFragment exitDialogAfterBack(MainActivity main, HomeFragment home) {
        main.getOnBackPressedDispatcher().onBackPressed();
        Screens.idle();
        DialogExitFragment dialog = (DialogExitFragment) home.getChildFragmentManager()
                .findFragmentByTag(DialogExitFragment.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }
}
