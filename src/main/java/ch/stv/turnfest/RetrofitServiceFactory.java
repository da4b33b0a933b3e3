/*
 * Builds the TurnfestService single as a Retrofit proxy. It uses the OkHttpClient single, a base
 * URL from string resources, Gson for JSON and RxJava 2 call adapters.
 */
package ch.stv.turnfest;

import api.TurnfestService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class RetrofitServiceFactory extends Lambda<TurnfestService> implements Function2<Scope, DefinitionParameters, TurnfestService> {

    RetrofitServiceFactory(TurnfestApplication application) {
        super(2);
        // Kept for reading the BASE_URL string and for provideGson.
        this.application = application;
    }

    final TurnfestApplication application;

    @Override
    public final TurnfestService invoke(Scope scope, DefinitionParameters it) {
        // The converter gets a Gson that provideGson builds here, separate from the Gson single
        // but with the same settings. Retrofit's baseUrl rejects a URL that does not end in a
        // slash when it has a path, and build throws if no base URL was set.
        return new Retrofit.Builder()
                .client((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null))
                .baseUrl(application.getString(ch.stv.wyland23.R.string.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(TurnfestApplication.provideGson(application)))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build()
                .create(TurnfestService.class);
    }

}
