package tracking;

import android.app.Activity;

import timber.log.Timber;

/**
 * Logs each screen the user opens.
 */
public final class ScreenTracker {
    public ScreenTracker(Activity activity) {
        Timber.d("Screen opened: %s", activity.getClass().getSimpleName());
    }
}
