/*
 * OkHttp interceptor that adds a bearer token, read from the preferences store on every call, to
 * each request, and adds a DEBUG header when the stored debug flag is on.
 */
package app.ui.widget;

import app.prefs.PreferencesStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AuthInterceptor implements Interceptor {

    private final PreferencesStore preferences;

    public AuthInterceptor(PreferencesStore preferencesHelper) {
        this.preferences = preferencesHelper;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = this.preferences.getApiToken();
        Response response;

        // Without a token the request goes out as an unchanged copy, with no Authorization or
        // DEBUG header.
        if (token != null) {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Authorization", "Bearer " + token);

            if (this.preferences.getDebug()) {
                builder.addHeader("DEBUG", "1");
            }
            response = chain.proceed(builder.build());
        } else {
            Request.Builder builder = chain.request().newBuilder();

            response = chain.proceed(builder.build());
        }

        return response;
    }
}
