/*
 * Koin definition lambda that returns a new MapPresenter on each call, with nothing taken from the
 * scope.
 */
package ch.stv.turnfest;

import mvp.MapPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer. Every request gets a new MapPresenter.
 */
final class MapPresenterFactory extends Lambda<MapPresenter> implements Function2<Scope, DefinitionParameters, MapPresenter> {

    public static final MapPresenterFactory INSTANCE = new MapPresenterFactory();

    MapPresenterFactory() {
        // Arity 2 matches the scope and the parameters.
        super(2);
    }

    @Override
    public final MapPresenter invoke(Scope scope, DefinitionParameters it) {
        // The scope and the parameters are both ignored.
        return new MapPresenter();
    }

}
