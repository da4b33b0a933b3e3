// Stand-in for com.onesignal.OSDeviceState (OneSignal Android SDK 4): the device's push user id.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
