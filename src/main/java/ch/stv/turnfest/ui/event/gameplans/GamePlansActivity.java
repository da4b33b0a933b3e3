/*
 * Shows a screen of game-plan entries, one per sport or division, and opens a fixed web page for
 * each one when it is tapped. onCreate sets the layout, then looks up each entry through
 * findCachedView and attaches a click lambda that forwards to a static handler. Each handler
 * passes its own address to openUrl, which fires an ACTION_VIEW intent so that an app able to show
 * web links displays the page. findCachedView stores views in viewById and can only find them
 * after setContentView has run.
 */
package ch.stv.turnfest.ui.event.gameplans;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import ch.stv.wyland23.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GamePlansActivity extends BaseActivity {

    static {
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the listeners are wired, because findCachedView finds
        // nothing before it is set, and a null view would throw on setOnClickListener.
        setContentView(R.layout.activity_game_plans);

        // Each lambda passes the activity and the clicked view to a static handler, and every
        // handler opens the same address whichever view triggered it.
        findCachedView(R.id.unihockey).setOnClickListener(v -> onUnihockeyClick(this, v));
        findCachedView(R.id.schnurball).setOnClickListener(v -> onSchnurballClick(this, v));
        findCachedView(R.id.volleyball_turnerinnen).setOnClickListener(v -> onVolleyTurnerinnenClick(this, v));
        findCachedView(R.id.volleyball_turner).setOnClickListener(v -> onVolleyTurnerClick(this, v));
        findCachedView(R.id.volleyball_mixed).setOnClickListener(v -> onVolleyMixedClick(this, v));
        findCachedView(R.id.korbball_turner).setOnClickListener(v -> onKorbballTurnerClick(this, v));
        findCachedView(R.id.korbball_turnerinnen).setOnClickListener(v -> onKorbballTurnerinnenClick(this, v));
        findCachedView(R.id.faustball_men).setOnClickListener(v -> onFaustballMaennerClick(this, v));
        findCachedView(R.id.faustball_senior).setOnClickListener(v -> onFaustballSeniorenClick(this, v));
    }

    /**
     * The handlers below differ only in the address they pass to openUrl, and none of them reads
     * the View argument.
     */
    private static final void onUnihockeyClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfunihockey");
    }

    private static final void onSchnurballClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfschnurball");
    }

    private static final void onVolleyTurnerinnenClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfvolleyturnerinnen");
    }

    private static final void onVolleyTurnerClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfvolleyturner");
    }

    private static final void onVolleyMixedClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfvolleymixed");
    }

    private static final void onKorbballTurnerClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfkorbballturner");
    }

    private static final void onKorbballTurnerinnenClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktfkorbballturnerinnen");
    }

    private static final void onFaustballMaennerClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktffaustballmaenner");
    }

    private static final void onFaustballSeniorenClick(GamePlansActivity activity, View it) {
        activity.openUrl("https://www.tournify.de/live/ktffaustballsenioren");
    }

    private final String screenName = "GamePlans";

    @Override
    public String getScreenName() {
        return screenName;
    }

    /**
     * ACTION_VIEW with a parsed URI leaves the choice of app to the system, and startActivity
     * needs at least one installed app that accepts the link.
     */
    private final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Maps a view id to its View and is filled lazily by findCachedView.
     */
    public Map<Integer, View> viewById = new LinkedHashMap<>();

    /**
     * Returns the cached view if there is one, otherwise calls findViewById and caches the result
     * only when it is non-null, so an id that is not in the layout is looked up again on every
     * call and returns null.
     */
    public View findCachedView(int id) {
        View v = viewById.get(id);
        if (v == null) {
            v = findViewById(id);
            if (v != null) {
                viewById.put(id, v);
            }
        }
        return v;
    }
}
