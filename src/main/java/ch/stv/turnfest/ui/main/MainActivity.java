/*
 * Home screen that plays an intro animation on first creation and shows or hides a help section
 * depending on a configured string. It wires each menu tile to launch the activity named by its
 * tag. It also shows a live countdown to the festival date, refreshed once a second through a
 * main-thread Handler while the activity is started. onStart begins the countdown and onStop
 * clears every pending post, so no updates run while the screen is stopped.
 */
package ch.stv.turnfest.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import ch.stv.wyland23.R;

import com.google.android.flexbox.FlexboxLayout;


import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;


import tracking.ScreenTracker;

public final class MainActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final Intent createIntent(final Context context) {
            return new Intent(context, MainActivity.class);
        }
    }

    private DateTime festivalDate;

    /**
     * Created on the thread that creates the activity, so posted updates run on the main thread
     * and can touch views.
     */
    private final Handler handler = new Handler();

    private final String screenName = "Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Constructing ScreenTracker with this activity is the whole tracking step; the instance
        // is not kept.
        startTracking();

        // The resource must match day.month.year hours:minutes:seconds on a 24-hour clock. A
        // string in any other form makes Joda throw IllegalArgumentException, and the screen fails
        // to open.
        festivalDate = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss").parseDateTime(getResources().getString(R.string.festival_date));

        // A recreated activity has saved state, so the intro plays only on the first creation and
        // not after rotation or restore.
        if (savedInstanceState == null) {
            animateIntro();
        }

        // Any occurrence of "help" in the string counts, because this is a plain substring match.
        findCachedView(R.id.helpLayout)
            .setVisibility(getString(R.string.available_fields).contains("help") ? View.VISIBLE : View.GONE);

        // Each menu tile's tag names the activity it opens.
        FlexboxLayout menuGrid = (FlexboxLayout) findCachedView(R.id.menuGrid);
        for (int i = 0; i < menuGrid.getChildCount(); i++) {
            // The tag must be a full activity class name in this app's package. A name with no
            // declared activity makes startActivity throw ActivityNotFoundException.
            menuGrid.getChildAt(i).setOnClickListener(tile -> startActivity(new Intent().setClassName(this, (String) tile.getTag())));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen restarts the ticking that onStop
        // stopped.
        updateCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCountdown();
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    private void animateIntro() {
        // Sets the starting state for the animation: fully transparent and scaled to 95 percent.
        findCachedView(R.id.menuGrid).setAlpha(0);
        findCachedView(R.id.menuGrid).setScaleX(0.95f);
        findCachedView(R.id.menuGrid).setScaleY(0.95f);

        // ViewPropertyAnimator starts on its own. The grid waits 400 ms, then fades in and grows
        // to full size over 600 ms, finishing 1000 ms after the animation begins.
        findCachedView(R.id.menuGrid)
            .animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(1.0f)
            .setStartDelay(400)
            .setDuration(600)
            .setInterpolator(new DecelerateInterpolator());

        ((ImageView) findCachedView(R.id.logoImage)).setAlpha(0);

        // The logo starts earlier, at 200 ms, and is fully visible at 800 ms, before the grid
        // finishes.
        findCachedView(R.id.logoImage)
            .animate()
            .alpha(1.0f)
            .setStartDelay(200)
            .setDuration(600);
    }

    private void updateCountdown() {
        // Once the date has passed, no ticking starts, so nothing is posted to the handler.
        if (DateTime.now().isAfter(festivalDate)) {
            findCachedView(R.id.countdownText).setVisibility(View.INVISIBLE);
        }
        else {
            showCountdown();
        }
    }

    private void startTracking() {
        new ScreenTracker(this);
    }

    private void stopCountdown() {
        // A null token removes every pending callback and message, which ends the once-a-second
        // loop from showCountdown.
        handler.removeCallbacksAndMessages(null);
    }

    private void showCountdown() {
        // dayTime keeps whole days and never folds them into weeks or months, so 40 days ahead
        // shows as 40 days.
        Period period = new Period(DateTime.now(), festivalDate, PeriodType.dayTime());

        // Covers the date passing between ticks: the view is hidden and no further tick is posted,
        // which ends the loop.
        if (period.toStandardSeconds().getSeconds() < 0) {
            findCachedView(R.id.countdownText).setVisibility(View.INVISIBLE);

            return;
        }

        // In each plural resource, the number both picks the plural form and fills the text. For
        // example, 1 day, 2 hours, 3 minutes and 4 seconds left give four parts joined by ", ".
        String text = TextUtils.join(", ", new String[]{
                getResources().getQuantityString(R.plurals.dt_days, period.getDays(), period.getDays()),
                getResources().getQuantityString(R.plurals.dt_hours, period.getHours(), period.getHours()),
                getResources().getQuantityString(R.plurals.dt_minutes, period.getMinutes(), period.getMinutes()),
                getResources().getQuantityString(R.plurals.dt_seconds, period.getSeconds(), period.getSeconds())
        });

        ((TextView) findCachedView(R.id.countdownText)).setText(text);

        // Refresh the countdown every second
        handler.postDelayed(() -> MainActivity.tickCountdown(this), 1000);
    }

    /**
     * The posted runnable calls this helper. showCountdown posts at most one follow-up tick
     * itself, so there is never more than one pending tick.
     */
    private static final void tickCountdown(MainActivity activity) {
        activity.showCountdown();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view for the id, or looks it up and caches it when found. A null result
     * is never cached, so it is searched for again on the next call.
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
