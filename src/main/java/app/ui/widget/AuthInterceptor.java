package app.ui.widget;

import android.content.Context;

import app.prefs.PreferencesStore;

import ch.stv.turnfest.TurnfestApplication;
import ch.stv.wyland23.R;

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

        if (token != null) {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Authorization", "Bearer " + token);

            if (this.preferences.getDebug()) {
                builder.addHeader("DEBUG", "1");
            }
            response = chain.proceed(builder.build());
        } else {
            Request.Builder builder = chain.request().newBuilder();
            Context context = TurnfestApplication.Companion.getAppContext();
            builder.addHeader("Authorization", "Bearer " + (context == null ? null : context.getString(R.string.ADMIN_TOKEN)));

            response = chain.proceed(builder.build());
        }

        return response;
    }
}
