/*
 * Creates a new SponsorsViewModel with no dependencies, ignoring both the scope and the
 * parameters.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import sponsors.SponsorsViewModel;

final class SponsorsViewModelFactory extends Lambda<SponsorsViewModel> implements Function2<Scope, DefinitionParameters, SponsorsViewModel> {

    public static final SponsorsViewModelFactory INSTANCE = new SponsorsViewModelFactory();

    SponsorsViewModelFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final SponsorsViewModel invoke(Scope scope, DefinitionParameters it) {
        // Registered as Kind.Factory, so each lookup builds a new view model.
        return new SponsorsViewModel();
    }

}
