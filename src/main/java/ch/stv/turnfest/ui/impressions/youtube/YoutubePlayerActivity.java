/*
 * Shows one YouTube video inside a player fragment placed in the layout's fragment container, with
 * the video id arriving as an intent extra built by the Launcher. onCreate reads the id before it
 * starts player initialization, because the success callback cues that id. The close button and
 * the back press both leave with the same pair of player transition animations.
 */
package ch.stv.turnfest.ui.impressions.youtube;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import ch.stv.wyland23.R;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public final class YoutubePlayerActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Callers use this shared entry point to build the intent that opens this screen.
     */
    public static final Launcher Companion = new Launcher();

    /**
     * Set in onCreate and read in onInitializationSuccess. It is null when the intent carried no
     * extra.
     */
    private String videoId;

    private final String screenName = "YoutubePlayer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);

        videoId = this.getIntent().getStringExtra(Launcher.EXTRA_VIDEO_ID);

        // Portrait is not forced on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
        }

        YouTubePlayerFragment playerFragment = new YouTubePlayerFragment();

        // Initialization runs asynchronously and reports back through this activity's
        // OnInitializedListener callbacks.
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity holds one
        // player fragment instead of two.
        transaction.replace(R.id.youtube_fragment, playerFragment);
        transaction.commit();

        findCachedView(R.id.closeButton).setOnClickListener(view -> onCloseClicked(this, view));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that it replaces the default transition of the finishing activity.
        overridePendingTransition(R.anim.anim_player_enter, R.anim.anim_player_exit);
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Failures are only printed to standard output, and nothing else reacts to them.
        System.out.println(provider);
        System.out.println(youTubeInitializationResult);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
        // When the player restored its own state, the video is not cued again. cueVideo loads the
        // video without starting playback.
        if (!restored) {
            youTubePlayer.cueVideo(videoId);
        }
    }

    private static final void onCloseClicked(YoutubePlayerActivity activity, View it) {
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_player_enter, R.anim.anim_player_exit);
    }

    public static final class Launcher {
        /**
         * createIntent writes this key and onCreate reads it. Because the key is private, only
         * this file can use it.
         */
        private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";

        private Launcher() {
        }

        public final Intent createIntent(final Context context, final String videoId) {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.putExtra(EXTRA_VIDEO_ID, videoId);

            return intent;
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Checks viewCache first and falls back to findViewById. Only non-null results are stored, so
     * a missing view is searched for again on every call.
     */
    public View findCachedView(int resourceId) {
        View view = this.viewCache.get(resourceId);

        if (view == null) {
            view = this.findViewById(resourceId);

            if (view != null) {
                this.viewCache.put(resourceId, view);
            }
        }

        return view;
    }
}
