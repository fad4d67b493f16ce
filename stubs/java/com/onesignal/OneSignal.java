// Stand-in for the OneSignal push SDK (not served by any registry): no network; a tapped
// notification reaches the app only through openNotification (tests and the start).
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static OSNotificationOpenedHandler openedHandler;

    public enum LOG_LEVEL { NONE, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    /**
     * Empty here; the SDK initializes itself with this context.
     */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** Not in the SDK: hands a tapped notification to the registered handler. */
    public static void openNotification(OSNotificationOpenedResult result) {
        openedHandler.notificationOpened(result);
    }
}
