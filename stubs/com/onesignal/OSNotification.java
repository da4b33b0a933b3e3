// Stand-in for com.onesignal.OSNotification (OneSignal Android SDK 4): a notification with the
// additional data it carries; a test builds one with the data it wants to send.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final JSONObject additionalData;

    public OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
