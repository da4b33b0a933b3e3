package ch.stv.turnfest;

import android.content.Intent;
import android.widget.TextView;

import ch.stv.turnfest.ui.main.MainActivity;
import ch.stv.turnfest.ui.start.StartActivity;
import ch.stv.wyland23.R;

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
        // StartActivity starts MainActivity once its sync succeeds. The intent is passed on so
        // MainActivity gets what StartActivity sent.
        Intent next = nextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView countdown = main.findViewById(R.id.countdownText);
        // The countdown fills in later; printing sooner would show an empty field.
        waitFor(() -> countdown.length() > 0);
        System.out.println("MainActivity: " + texts(main));
    }
}
