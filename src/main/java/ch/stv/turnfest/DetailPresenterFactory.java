/*
 * Creates a DetailPresenter bound to the Context held in the Koin scope. It is registered as
 * Kind.Factory, so each lookup gets a new presenter.
 */
package ch.stv.turnfest;

import android.content.Context;

import app.detail.DetailPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DetailPresenterFactory extends Lambda<DetailPresenter> implements Function2<Scope, DefinitionParameters, DetailPresenter> {

    public static final DetailPresenterFactory INSTANCE = new DetailPresenterFactory();

    DetailPresenterFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final DetailPresenter invoke(Scope scope, DefinitionParameters it) {
        // Context resolves to the application context that TurnfestApplication registers with
        // androidContext, not to an activity.
        return new DetailPresenter(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
