// Stand-in for com.onesignal.OSNotificationReceivedEvent (OneSignal Android SDK 4): a notification
// arriving while the app is in the foreground. complete(null) means it is not shown.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        completed = true;
        shown = notification;
    }

    /** Stand-in only: whether the handler completed the event, and what it let show (null: nothing). */
    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized OSNotification getShownNotification() {
        return shown;
    }
}
