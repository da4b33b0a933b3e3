// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API): the
// player the fragment hands to its listener; here it only keeps the video it is given.
package com.google.android.youtube.player;

/**
 * Only cueVideo, of the library's many player methods.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
