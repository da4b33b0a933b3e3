/*
 * Fragment base that gets a Firebase Analytics handle on create and reports a screen on start when
 * getScreenName is non-null. It empties the views map when the view is destroyed.
 */
package base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    private FirebaseAnalytics analytics;

    /**
     * Integer-keyed view cache, cleared in onDestroyView so its entries do not outlive the
     * fragment's view hierarchy.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    public final String getScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getScreenName() != null) {
            analytics.setCurrentScreen(getActivity(), getScreenName(), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        views.clear();
    }
}
