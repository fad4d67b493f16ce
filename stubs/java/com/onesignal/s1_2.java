// Stand-in for OneSignal's OSNotification (not served by any registry): launch URL and
// additional data of a tapped notification.
package com.onesignal;

import org.json.JSONObject;

public class s1_2 {
    private final String launchUrl;
    private final JSONObject additionalData;

    public s1_2(String launchUrl, JSONObject additionalData) {
        this.launchUrl = launchUrl;
        this.additionalData = additionalData;
    }

    public String g() {
        return launchUrl;
    }

    public JSONObject d() {
        return additionalData;
    }
}
