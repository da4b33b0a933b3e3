/*
 * Decides where a tapped OneSignal notification leads. A payload holding club_id opens the club
 * screen set to jump to results. Without one, the start screen opens only when the app is not in
 * front, and otherwise nothing happens.
 */
package app.ui.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import ch.stv.turnfest.ui.club.ClubActivity;
import ch.stv.turnfest.ui.start.StartActivity;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public final class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {

    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        boolean inForeground = isAppInForeground();

        JSONObject additionalData = result.getNotification().getAdditionalData();

        // The null check sends notifications without extra data to the start-screen branch.
        if (additionalData != null && additionalData.has("club_id")) {
            Intent intent = ClubActivity.Companion.newIntent(context);
            // NEW_TASK allows starting the activity from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The extra is the boolean true, not the id from the payload.
            intent.putExtra("club_id", true);
            intent.putExtra("jump_to_results", true);
            context.startActivity(intent);
        } else if (!inForeground) {
            Intent intent = new Intent(context, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    /**
     * Fills a RunningAppProcessInfo for this process and counts the app as in front when its
     * importance is foreground or visible.
     */
    public final boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
