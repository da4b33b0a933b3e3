/*
 * Counts taps on a view and, on the fifth, flips the boolean "debug" entry in the "etf19_prefs"
 * shared preferences, shows a toast with the new state, and one second later starts StartActivity
 * in a new task, finishes the current activity if the context is one, and exits the process.
 */
package app.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import ch.stv.turnfest.ui.start.StartActivity;

import kotlin.jvm.internal.Intrinsics;

// Every fifth tap toggles the debug flag and restarts the app.
public final class FooterClickListener implements View.OnClickListener {
    private int clickCount;
    final Context context;

    FooterClickListener(Context context) {
        this.context = context;
    }

    private static final void restartApp(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }

        // The process exits with status 0 only after the restart intent has been handed to
        // startActivity and any activity context has been finished.
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onClick(View viewIn) {
        Intrinsics.checkNotNullParameter(viewIn, "viewIn");
        clickCount++;
        // The count goes back to zero at five, so taps six to ten lead to the next toggle and a
        // second restart.
        if(clickCount == 5) {
            clickCount = 0;
            SharedPreferences sharedPreferences = context.getSharedPreferences("etf19_prefs", Context.MODE_PRIVATE);
            if(sharedPreferences.getBoolean("debug", false)) {
                sharedPreferences.edit().putBoolean("debug", false).apply();
                Toast.makeText(this.context, "DEBUG deaktiviert", Toast.LENGTH_SHORT).show();
            } else {
                sharedPreferences.edit().putBoolean("debug", true).apply();
                Toast.makeText(this.context, "DEBUG aktiviert", Toast.LENGTH_SHORT).show();
            }

            (new Handler()).postDelayed(() -> restartApp(context), 1000L);
        }
    }
}
