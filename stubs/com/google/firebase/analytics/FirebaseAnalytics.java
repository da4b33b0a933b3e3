// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: no analytics service here; it
// records the screen names it is given, in order.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> screenNames = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screenNames.add(screenName);
    }

    /** Stand-in only: the screen names recorded so far. */
    public synchronized List<String> getScreenNames() {
        return new ArrayList<>(screenNames);
    }
}
