// Stand-in for com.google.android.youtube.player.YouTubePlayerFragment (YouTube Android Player
// API): a framework fragment with an empty view instead of the player. Once it is started it
// answers initialize with success and a player that keeps the cued video id.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The listener is held until onStart, then answered once and dropped. wasRestored reports whether
 * onCreate got saved state, and a cued video id is only stored, never played.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;
    private boolean restored;
    private boolean started;
    private final Player player = new Player();

    public YouTubePlayerFragment() {
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        this.listener = listener;
        if (started) {
            answer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        answer();
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    private void answer() {
        if (listener != null) {
            YouTubePlayer.OnInitializedListener waiting = listener;
            listener = null;
            waiting.onInitializationSuccess(this, player, restored);
        }
    }

    private static final class Player implements YouTubePlayer {
        private String videoId;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
        }
    }
}
