/*
 * Checks under Robolectric what opening a notification starts. Three OSNotificationOpenedResults
 * go through OneSignal.openNotification, and each started activity is read back from the shadow
 * application.
 */
package com.allarel.fantasy.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allarel.fantasy.wallpaper.activities.MainActivity;
import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void tappedNotificationOpensItsLinkOrMainOrNothing() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // A notification with a link must start an ACTION_VIEW intent carrying that link.
        OneSignal.openNotification(new OSNotificationOpenedResult(new OSNotification("https://example.com/news", null)));
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        // With no link but with additional data, the main activity is started.
        OneSignal.openNotification(new OSNotificationOpenedResult(new OSNotification(null, new JSONObject("{\"tab\":\"new\"}"))));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // With neither a link nor data, nothing is started, so the queue of started activities is
        // empty.
        OneSignal.openNotification(new OSNotificationOpenedResult(new OSNotification(null, null)));
        assertNull(app.getNextStartedActivity());
    }
}
