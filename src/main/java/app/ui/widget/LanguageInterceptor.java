/*
 * Adds a Language header to every request: "fr" when the default locale's language is French,
 * otherwise "de".
 */
package app.ui.widget;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

public final class LanguageInterceptor implements Interceptor {

    /**
     * Read once per instance, so a later locale change needs a new interceptor.
     */
    private final String language = "fr".equals(Locale.getDefault().getLanguage()) ? "fr" : "de";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().addHeader("Language", language).build();
        return chain.proceed(request);
    }
}
