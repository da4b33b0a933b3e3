/*
 * Persists login data, a user id, cache keys and the serialized festival configuration in the
 * app-private SharedPreferences file etf19_prefs. Each getter reads one key with a fallback of
 * null, 0 or false, and each setter writes one key through apply(). apply() updates the in-memory
 * values at once and saves to disk in the background. Object values are stored as JSON strings
 * through Gson, so the getter and setter for a key must use the same type.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ch.stv.turnfest.data.model.TurnfestConfig;

import com.onesignal.OneSignal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class is used to store persisted application settings.
 * It can store and retrieve settings via sharedPreferences.
 */
public final class PreferencesStore {

    static {
        new Companion(null);
    }

    private final SharedPreferences prefs;

    public PreferencesStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Opened once per instance; MODE_PRIVATE keeps the file readable by this app only.
        prefs = context.getSharedPreferences("etf19_prefs", Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getApiToken() {
        return prefs.getString("PREF_API_TOKEN", null);
    }

    public final int getClubLoginId() {
        // Returns 0 when no id has been stored yet.
        return prefs.getInt("PREF_CLUB_LOGIN_ID", 0);
    }
    public final TurnfestConfig.CacheKeys getRangCacheKeys() {
        String data = prefs.getString("CURRENT_RANG_CACHE_KEYS", null);
        // Gson returns null for a null string, so this yields null until setRangCacheKeys has
        // stored a value.
        return new Gson().fromJson(data, TurnfestConfig.CacheKeys.class);
    }

    public final TurnfestConfig.CacheKeys getZeitplanCacheKeys() {
        String data = prefs.getString("CURRENT_ZEITPLAN_CACHE_KEYS", null);
        return new Gson().fromJson(data, TurnfestConfig.CacheKeys.class);
    }

    public final Boolean getDebug() {
        return prefs.getBoolean("debug",false);
    }
    public final TurnfestConfig getTurnfestConfig() {
        String data = prefs.getString("PREF_TURNFEST_CONFIG", null);
        // Same JSON round trip as the cache keys; null before the first setTurnfestConfig call.
        return new Gson().fromJson(data, TurnfestConfig.class);
    }

    public final int getUserId() {
        return prefs.getInt("PREF_USER_ID", 0);
    }

    public final void setApiToken(String apiToken) {
        prefs.edit().putString("PREF_API_TOKEN", apiToken).apply();
    }

    public final void setClubLoginId(int clubLoginId) {
        prefs.edit().putInt("PREF_CLUB_LOGIN_ID", clubLoginId).apply();
    }

    public final void setConfigLoaded() {
        // Only ever writes true, and no method in this class clears the flag or reads it back.
        prefs.edit().putBoolean("PREF_CONFIG_LOADED", true).apply();
    }

    public final void setRangCacheKeys(TurnfestConfig.CacheKeys cacheKeys) {

        String jsonData = new Gson().toJson(cacheKeys);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CURRENT_RANG_CACHE_KEYS", jsonData).apply();
    }

    public final void setZeitplanCacheKeys(TurnfestConfig.CacheKeys cacheKeys) {

        String jsonData = new Gson().toJson(cacheKeys);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CURRENT_ZEITPLAN_CACHE_KEYS", jsonData).apply();
    }

    public final void setTurnfestConfig(TurnfestConfig turnfestConfig) {

        String jsonData = new Gson().toJson(turnfestConfig);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PREF_TURNFEST_CONFIG",jsonData).apply();
    }

    public final void setUserId(int userId) {
        // The id is handed to OneSignal.sendTag as a string before being persisted locally.
        OneSignal.sendTag("user_id", String.valueOf(userId));
        // apply() makes the new id visible to getUserId at once, before the disk write ends.
        prefs.edit().putInt("PREF_USER_ID", userId).apply();
    }
}
