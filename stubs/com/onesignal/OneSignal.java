// Stand-in for com.onesignal.OneSignal (OneSignal Android SDK 4): no push service here. It keeps
// what the app gives it (app id, handlers, tags) so that a test can hand the app's handlers a
// notification, and gives the device a user id once initialized with an app id.
package com.onesignal;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static Context appContext;
    private static String appId;
    private static String userId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    private static final Map<String, String> tags = new LinkedHashMap<>();

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        register();
    }

    public static synchronized void setAppId(String newAppId) {
        appId = newAppId;
        register();
    }

    private static void register() {
        if (appContext != null && appId != null && userId == null) {
            // A random id made here at init, while the real SDK gets the user id from OneSignal's
            // server after registering.
            userId = UUID.randomUUID().toString();
        }
    }

    /** No device subscription here to unsubscribe. */
    public static synchronized void unsubscribeWhenNotificationsAreDisabled(boolean set) {
    }

    public static synchronized void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler callback) {
        notificationWillShowInForegroundHandler = callback;
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
    }

    public static synchronized void sendTag(String key, String value) {
        // Tags are only kept in memory here; the SDK sends them to OneSignal.
        tags.put(key, value);
    }

    /** Null before initWithContext, as in the SDK. */
    public static synchronized OSDeviceState getDeviceState() {
        return appContext == null ? null : new OSDeviceState(userId);
    }

    // What the app handed over (stand-in only, for tests).

    public static synchronized Map<String, String> getSentTags() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }

    public static synchronized OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    public static synchronized OSNotificationWillShowInForegroundHandler getNotificationWillShowInForegroundHandler() {
        return notificationWillShowInForegroundHandler;
    }
}
