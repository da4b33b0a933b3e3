// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: no analytics service here; it
// takes the screen names it is given and sends them nowhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The body is empty, so no screen view is recorded, unlike the library.
     */
    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
