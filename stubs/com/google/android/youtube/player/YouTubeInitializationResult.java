// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API): why a player could not start.
package com.google.android.youtube.player;

/**
 * The library's enum has many more failure values, such as NETWORK_ERROR.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING
}
