/*
 * Shared activity base that shows the action bar's up arrow and closes the activity when it is
 * tapped. On every start it reports the screen name to Firebase Analytics when getScreenName
 * returns one.
 */
package base;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    private String screenName;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Created here so it exists before onStart, which runs after onCreate.
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // getScreenName can be overridden; a null result skips reporting.
        if (getScreenName() != null) {
            analytics.setCurrentScreen(this, getScreenName(), null);
        }
    }

    public String getScreenName() {
        return screenName;
    }
}
