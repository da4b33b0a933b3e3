/*
 * Koin definition lambda that returns a new ClubPresenter on each call and takes nothing from the
 * scope.
 */
package ch.stv.turnfest;

import app.club.ClubPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer for ClubPresenter. INSTANCE is the only object the module
 * uses.
 */
final class ClubPresenterFactory extends Lambda<ClubPresenter> implements Function2<Scope, DefinitionParameters, ClubPresenter> {

    public static final ClubPresenterFactory INSTANCE = new ClubPresenterFactory();

    ClubPresenterFactory() {
        // Arity 2 matches the scope and the parameters.
        super(2);
    }

    @Override
    public final ClubPresenter invoke(Scope scope, DefinitionParameters it) {
        // The scope and the parameters are both ignored.
        return new ClubPresenter();
    }

}
