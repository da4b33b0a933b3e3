/*
 * Koin definition lambda that returns a new FavoritesViewModel on each call, with no dependencies
 * taken from the scope.
 */
package ch.stv.turnfest;

import favorites.FavoritesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer. Every request gets a new FavoritesViewModel.
 */
final class FavoritesViewModelFactory extends Lambda<FavoritesViewModel> implements Function2<Scope, DefinitionParameters, FavoritesViewModel> {

    public static final FavoritesViewModelFactory INSTANCE = new FavoritesViewModelFactory();

    FavoritesViewModelFactory() {
        // Arity 2 matches the scope and the parameters.
        super(2);
    }

    @Override
    public final FavoritesViewModel invoke(Scope scope, DefinitionParameters it) {
        // The scope and the parameters are both ignored.
        return new FavoritesViewModel();
    }

}
