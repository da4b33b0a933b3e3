/*
 * Builds the OkHttpClient single: a disk cache in the application's cache directory plus two
 * application interceptors. The AuthInterceptor comes from the Koin scope, so the client shares
 * that single with ClubRegistrar.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.ui.widget.AuthInterceptor;
import app.ui.widget.LanguageInterceptor;

final class OkHttpClientFactory extends Lambda<OkHttpClient> implements Function2<Scope, DefinitionParameters, OkHttpClient> {

    OkHttpClientFactory(TurnfestApplication application) {
        super(2);
        // Kept so invoke can read getCacheDir when the client is first built.
        this.application = application;
    }

    final TurnfestApplication application;

    @Override
    public final OkHttpClient invoke(Scope scope, DefinitionParameters it) {
        // 10 MiB response cache in the app's cache directory
        Cache cache = new Cache(application.getCacheDir(), 10485760);
        // LanguageInterceptor is passed before AuthInterceptor. AuthInterceptor is the shared
        // single that depends on PreferencesStore.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new LanguageInterceptor())
                .addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, null))
                .build();
    }

}
