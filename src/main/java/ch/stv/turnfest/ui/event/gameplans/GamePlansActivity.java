package ch.stv.turnfest.ui.event.gameplans;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import ch.stv.wyland23.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists tournament game plans; each button opens its live schedule in an external app.
 */
public final class GamePlansActivity extends BaseActivity {

    static {
        // Creating the companion in the static block has no effect beyond instantiating the empty
        // holder.
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_plans);
        // Captured so the click lambdas can call the private static handlers with this activity.
        final GamePlansActivity activity = this;

        // Every id must exist in activity_game_plans, otherwise findCachedView returns null and
        // setOnClickListener throws.
        findCachedView(R.id.unihockey).setOnClickListener(v -> onUnihockeyClick(activity, v));
        findCachedView(R.id.schnurball).setOnClickListener(v -> onSchnurballClick(activity, v));
        findCachedView(R.id.volleyball_turnerinnen).setOnClickListener(v -> onVolleyTurnerinnenClick(activity, v));
        findCachedView(R.id.volleyball_turner).setOnClickListener(v -> onVolleyTurnerClick(activity, v));
        findCachedView(R.id.volleyball_mixed).setOnClickListener(v -> onVolleyMixedClick(activity, v));
        findCachedView(R.id.korbball_turner).setOnClickListener(v -> onBasketTurnerClick(activity, v));
        findCachedView(R.id.korbball_turnerinnen).setOnClickListener(v -> onBasketTurnerinnenClick(activity, v));
        findCachedView(R.id.faustball_men).setOnClickListener(v -> onFaustballMaennerClick(activity, v));
        findCachedView(R.id.faustball_senior).setOnClickListener(v -> onFaustballSeniorenClick(activity, v));
    }

    private static final void onUnihockeyClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfunihockey");
    }

    private static final void onSchnurballClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfschnurball");
    }

    private static final void onVolleyTurnerinnenClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfvolleyturnerinnen");
    }

    private static final void onVolleyTurnerClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfvolleyturner");
    }

    private static final void onVolleyMixedClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfvolleymixed");
    }

    private static final void onBasketTurnerClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfkorbballturner");
    }

    private static final void onBasketTurnerinnenClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktfkorbballturnerinnen");
    }

    private static final void onFaustballMaennerClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktffaustballmaenner");
    }

    private static final void onFaustballSeniorenClick(GamePlansActivity this$0, View it) {
        this$0.openUrl("https://www.tournify.de/live/ktffaustballsenioren");
    }

    /**
     * Reported through getScreenName to identify this screen.
     */
    private final String screenName = "GamePlans";

    @Override
    public String getScreenName() {
        return screenName;
    }

    private final void openUrl(String url) {
        // Uses the generic VIEW action, so any installed browser may handle it; with no handler
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public Map<Integer, View> viewById = new LinkedHashMap<>();

    public View findCachedView(int id) {
        Map<Integer, View> viewById = this.viewById;
        View v = viewById.get(id);
        if (v == null) {
            v = findViewById(id);
            if (v != null) {
                viewById.put(id, v);
            } else {
                v = null;
            }
        }
        return v;
    }
}
