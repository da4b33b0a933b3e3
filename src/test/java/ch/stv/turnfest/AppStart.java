package ch.stv.turnfest;

import android.content.Intent;

import ch.stv.turnfest.ui.main.MainActivity;
import ch.stv.turnfest.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the API server replacement, the app and its launcher, lets the
 * start-up sync finish and prints what StartActivity and then MainActivity show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    @Test
    public void start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("StartActivity: " + texts(start));
        Intent next = nextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> true);
        System.out.println("MainActivity: " + texts(main));
    }
}
