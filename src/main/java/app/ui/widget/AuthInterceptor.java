package app.ui.widget;

import android.content.Context;

import app.prefs.PreferencesStore;

import ch.stv.turnfest.TurnfestApplication;
import ch.stv.wyland23.R;

import ec.a0_2;
import ec.g0_2;
import ec.i0_2;

import java.io.IOException;

public final class AuthInterceptor implements a0_2 {

    private final PreferencesStore preferences;

    public AuthInterceptor(PreferencesStore preferencesHelper) {
        this.preferences = preferencesHelper;
    }

    @Override
    public i0_2 a(a0_2.a_2 chain) throws IOException {
        String token = this.preferences.getApiToken();
        i0_2 response;

        if (token != null) {
            g0_2.a_2 builder = chain.h().h();
            builder.a("Authorization", "Bearer " + token);

            if (this.preferences.getDebug()) {
                builder.a("DEBUG", "1");
            }
            response = chain.b(builder.b());
        } else {
            g0_2.a_2 builder = chain.h().h();
            Context context = TurnfestApplication.Companion.getContext();
            builder.a("Authorization", "Bearer " + (context == null ? null : context.getString(R.string.ADMIN_TOKEN)));

            response = chain.b(builder.b());
        }

        return response;
    }
}
