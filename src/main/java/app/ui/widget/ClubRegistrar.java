/*
 * Registers the device for push notifications about a set of clubs. The ids are stored as a
 * OneSignal tag. Once the device has a OneSignal user id, they are also posted to the server
 * through an OkHttp client that carries the auth interceptor.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import ch.stv.wyland23.R;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public final class ClubRegistrar {

    private final Context context;

    private final OkHttpClient client;

    public ClubRegistrar(Context context, AuthInterceptor authInterceptor) {
        this.context = context;
        client = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .build();

    }

    public final void registerClubs(final List<Integer> clubIds) {
        // Ids are comma-joined, e.g. [3, 7, 12] becomes "3,7,12"; an empty list gives an empty
        // string, which is still sent.
        final String joined = TextUtils.join(",", clubIds);
        OneSignal.sendTag("club_ids", joined);

        OSDeviceState userState = OneSignal.getDeviceState();

        final String userId = userState == null ? null : userState.getUserId();

        // Without a user id only the tag is set and no request is made.
        if (userId != null) {
            FormBody body = new FormBody.Builder()
                    .add("user_id", userId)
                    .add("club_ids", joined)
                    .build();
            Request request = new Request.Builder()
                    .url(context.getString(R.string.URL_PUSH_REGISTER))
                    .header("DEBUG", "0")
                    .post(body)
                    .build();

            // The call runs asynchronously through the Firebase Performance wrapper; onResponse
            // runs for any HTTP status, and the body is only closed to free the connection.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                    Timber.i("Push registered for clubs: " + joined + " using user id: " + userId + " successful");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Timber.e(e, "Failed to register clubs: " + joined);
                }
            });
        }
    }
}
