/*
 * Creates a LocationsPresenter bound to the Context in the Koin scope. It is registered as
 * Kind.Factory, so each lookup yields a new presenter.
 */
package ch.stv.turnfest;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.locations.LocationsPresenter;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class LocationsPresenterFactory extends Lambda<LocationsPresenter> implements Function2<Scope, DefinitionParameters, LocationsPresenter> {

    public static final LocationsPresenterFactory INSTANCE = new LocationsPresenterFactory();

    LocationsPresenterFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final LocationsPresenter invoke(Scope scope, DefinitionParameters it) {
        // Context is found by class with no qualifier, which gives the application context that
        // TurnfestApplication registered.
        return new LocationsPresenter(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
