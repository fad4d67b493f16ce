// Stand-in for OneSignal's OSNotificationOpenedResult (not served by any registry).
package com.onesignal;

public class b2_2 {
    private final s1_2 action;

    public b2_2(s1_2 action) {
        this.action = action;
    }

    public s1_2 d() {
        return action;
    }
}
