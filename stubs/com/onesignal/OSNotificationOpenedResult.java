// Stand-in for com.onesignal.OSNotificationOpenedResult (OneSignal Android SDK 4): the notification
// the user opened.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
