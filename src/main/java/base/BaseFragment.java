package base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    private FirebaseAnalytics analytics;

    public Map<Integer, View> views = new LinkedHashMap<>();

    public final String getScreenName() {
        return null;
    }

    @Override
    public void B1(Bundle savedInstanceState) {
        super.B1(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(S());
    }

    @Override
    public void e2() {
        super.e2();

        if (getScreenName() != null) {
            analytics.setCurrentScreen(S(), getScreenName(), null);
        }
    }

    @Override
    public void O1() {
        super.O1();
        clearViews();
    }

    public void clearViews() {
        views.clear();
    }
}
