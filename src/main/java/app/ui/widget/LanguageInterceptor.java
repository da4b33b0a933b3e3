package app.ui.widget;

import ec.a0_2;
import ec.g0_2;
import ec.i0_2;

import java.io.IOException;
import java.util.Locale;

public final class LanguageInterceptor implements a0_2 {

    private final String language = "fr".equals(Locale.getDefault().getLanguage()) ? "fr" : "de";

    @Override
    public i0_2 a(a0_2.a_2 chain) throws IOException {
        g0_2 request = chain.h().h().a("Language", language).b();
        return chain.b(request);
    }
}
