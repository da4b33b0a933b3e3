package tracking;

import android.app.Activity;

/**
 * Built by MainActivity and thrown away; it does nothing.
 */
public final class ScreenTracker {
    /**
     * The activity is not kept.
     */
    public ScreenTracker(Activity activity) {
    }
}
