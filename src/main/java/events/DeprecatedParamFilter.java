package events;

import analytics.AppEvent;

import com.facebook.f_2;
import com.facebook.internal.e_2;
import com.facebook.internal.j_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Filters deprecated parameters and events out of app events */
public final class DeprecatedParamFilter {
    private static final List<DeprecatedParamConfig> deprecatedParamConfigs = new ArrayList<>();
    private static final Set<String> deprecatedEvents = new HashSet<>();
    private static boolean enabled = false;

    public static void enable() {
        // Enabling comes before loading, so filtering is active even if the config fails to load.
        enabled = true;
        loadConfig();
    }

    /**
     * Synchronized so concurrent enable calls cannot interleave the clearing and refilling.
     */
    private static synchronized void loadConfig() {
        try {
            e_2 appSettings = com.facebook.internal.f_2.o(f_2.f(), false);
            // Without app settings the previous config stays in place.
            if (appSettings == null) {
                return;
            }

            String rawDeprecatedParamSettings = appSettings.g();
            if (rawDeprecatedParamSettings.isEmpty()) {
                return;
            }

            JSONObject jsonObject = new JSONObject(rawDeprecatedParamSettings);
            // Parameter configs are replaced on each load, but deprecated events only accumulate.
            deprecatedParamConfigs.clear();
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String eventName = iter.next();
                JSONObject eventConfig = jsonObject.getJSONObject(eventName);
                if (eventConfig == null) {
                    continue;
                }
                // A deprecated event is dropped whole, so its parameter list is not recorded.
                if (eventConfig.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(eventName);
                } else {
                    JSONArray params = eventConfig.optJSONArray("deprecated_param");
                    DeprecatedParamConfig paramConfig =
                            new DeprecatedParamConfig(eventName, new ArrayList<String>());
                    if (params != null) {
                        paramConfig.deprecatedParams = j_2.i(params);
                    }
                    deprecatedParamConfigs.add(paramConfig);
                }
            }
        } catch (Exception e) {
            // swallow
        }
    }

    static class DeprecatedParamConfig {
        String eventName;
        List<String> deprecatedParams;

        DeprecatedParamConfig(String eventName, List<String> params) {
            this.eventName = eventName;
            this.deprecatedParams = params;
        }
    }

    public static void removeDeprecatedParams(Map<String, String> params, String eventName) {
        if (!enabled) {
            return;
        }

        // make a copy to iterate
        List<String> keys = new ArrayList<>(params.keySet());
        // Iterates over a copy so a concurrent reload cannot disrupt the loop.
        for (DeprecatedParamConfig config : new ArrayList<>(deprecatedParamConfigs)) {
            if (!config.eventName.equals(eventName)) {
                continue;
            }

            for (String key : keys) {
                if (config.deprecatedParams.contains(key)) {
                    params.remove(key);
                }
            }
        }
    }

    public static void removeDeprecatedEvents(List<AppEvent> events) {
        if (!enabled) {
            return;
        }

        // Removes through the iterator, so the passed list must be modifiable.
        Iterator<AppEvent> iter = events.iterator();
        while (iter.hasNext()) {
            AppEvent event = iter.next();
            if (deprecatedEvents.contains(event.getName())) {
                iter.remove();
            }
        }
    }
}
