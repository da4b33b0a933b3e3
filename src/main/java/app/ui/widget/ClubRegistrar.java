package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import ch.stv.wyland23.R;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.onesignal.p0_2;
import com.onesignal.y2_2;

import ec.d0_2;
import ec.g0_2;
import ec.g_2;
import ec.h_2;
import ec.i0_2;
import ec.w_2;

import java.io.IOException;
import java.util.List;

import ld.a_2;

public final class ClubRegistrar {

    private final Context context;

    private final d0_2 client;

    public ClubRegistrar(Context context, AuthInterceptor authInterceptor) {
        this.context = context;
        client = new d0_2.b_2()
                .a(authInterceptor)
                .b();

    }

    public final void registerClubs(final List<Integer> clubIds) {
        final String joined = TextUtils.join(",", clubIds);
        y2_2.A1("club_ids", joined);

        p0_2 userState = y2_2.X();

        final String userId = userState == null ? null : userState.a();

        if (userId != null) {
            w_2 body = new w_2.a_2()
                    .a("user_id", userId)
                    .a("club_ids", joined)
                    .c();
            g0_2 request = new g0_2.a_2()
                    .j(context.getString(R.string.URL_PUSH_REGISTER))
                    .c("DEBUG", String.valueOf(0))
                    .f(body)
                    .b();

            FirebasePerfOkHttpClient.enqueue(client.a(request), new h_2() {
                @Override
                public void a(g_2 call, i0_2 response) {
                    a_2.c("Push registered for clubs: " + String.valueOf(joined) + " using user id: " + String.valueOf(userId) + " successful");
                }

                @Override
                public void b(g_2 call, IOException e) {
                    a_2.b(e, "Failed to register clubs: " + String.valueOf(joined));
                }
            });
        }
    }
}
