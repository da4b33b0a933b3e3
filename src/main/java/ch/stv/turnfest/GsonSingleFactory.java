/*
 * Supplies the Gson single by delegating to TurnfestApplication.provideGson, which builds it from
 * the application held here.
 */
package ch.stv.turnfest;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class GsonSingleFactory extends Lambda<Gson> implements Function2<Scope, DefinitionParameters, Gson> {

    GsonSingleFactory(TurnfestApplication application) {
        super(2);
        // Stores the application so invoke can call provideGson at the time of first lookup.
        this.application = application;
    }

    final TurnfestApplication application;

    @Override
    public final Gson invoke(Scope scope, DefinitionParameters it) {
        // Lookups of the Gson single return the instance this call creates.
        return TurnfestApplication.provideGson(application);
    }

}
