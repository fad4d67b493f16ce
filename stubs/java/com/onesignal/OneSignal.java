// Stand-in for the OneSignal push SDK (not served by any registry): no network; a tapped
// notification reaches the app only through openNotification (tests and the start).
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static a_2 openedHandler;

    public enum LOG_LEVEL { NONE, VERBOSE }

    /** Stand-in for OSNotificationOpenedHandler. */
    public interface a_2 {
        void a(b2_2 result);
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    /** Stand-in for initWithContext. */
    public static void L0(Context context) {
    }

    /** Stand-in for setAppId. */
    public static void B1(String appId) {
    }

    /** Stand-in for setNotificationOpenedHandler. */
    public static void F1(a_2 handler) {
        openedHandler = handler;
    }

    /** Not in the SDK: hands a tapped notification to the registered handler. */
    public static void openNotification(b2_2 result) {
        openedHandler.a(result);
    }
}
