package ch.stv.turnfest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import ch.stv.turnfest.data.TurnfestDataLoader;
import ch.stv.turnfest.ui.main.MainActivity;
import ch.stv.wyland23.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.KoinContextHandler;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests that run the app against the API server replacement. */
public abstract class AppTestSupport {

    protected ApiServer server;
    /** Errors RxJava could hand to no subscriber; on a device each one ends the app. */
    protected final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() {
        // Installed before anything starts, so undeliverable RxJava errors are collected here
        // instead of thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = ApiServer.start();
    }

    @After
    public void stopAll() {
        // Runs even after a failed test, so the next test starts with default RxJava hooks and no
        // Koin.
        RxJavaPlugins.reset();
        ContextFunctionsKt.stopKoin();
        // Null if starting the server threw.
        if (server != null) {
            server.stop();
        }
    }

    /** The object the app's Koin graph gives for the type. */
    @SuppressWarnings("unchecked")
    public static <T> T koin(Class<T> type) {
        // Koin looks up by Kotlin class. The nulls mean no qualifier and no parameters.
        return (T) KoinContextHandler.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    /** Runs the app's start-up sync (as StartActivity does) against the server until it succeeds. */
    public static void syncFestival() {
        // An array so the callback can set it.
        boolean[] done = {false};
        TurnfestDataLoader loader = koin(TurnfestDataLoader.class);
        loader.setCallback(new TurnfestDataLoader.SyncCallback() {
            @Override
            public void onFailure() {
                // A failed sync fails the test instead of waiting out the timeout.
                throw new AssertionError("start-up sync failed");
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        loader.start();
        waitFor(() -> done[0]);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 20 000 ms, checked between rounds.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round also advances the looper's clock 100 ms, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads time to progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        // Polled, because the activity may start only after later looper rounds.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the home screen, taps the menu tile tagged with the screen's class and returns the intent it starts. */
    public static Intent homeTile(Class<? extends Activity> screen) {
        ViewGroup menu = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.menuGrid);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every tile tagged with the class is clicked. If none matches, nextStartedActivity
            // times out.
            if (screen.getName().equals(menu.getChildAt(i).getTag())) {
                menu.getChildAt(i).performClick();
            }
        }
        return nextStartedActivity();
    }

    /** The shown row of the list whose views show the text (the list is laid out first). */
    public static View row(ViewGroup list, String text) {
        // Rows exist as children only after layout.
        waitFor(() -> !list.isLayoutRequested());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component; its class is loaded by name.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the activity shows once its pending layout has run. */
    public static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> !root.isLayoutRequested());
        return texts(activity);
    }

    /** The texts of the activity's shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
