/*
 * Builds the ClubRegistrar single from two objects in the Koin scope: the Android Context and the
 * shared AuthInterceptor. Both are resolved when the single is first requested.
 */
package ch.stv.turnfest;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.ui.widget.AuthInterceptor;
import app.ui.widget.ClubRegistrar;

final class ClubRegistrarFactory extends Lambda<ClubRegistrar> implements Function2<Scope, DefinitionParameters, ClubRegistrar> {

    public static final ClubRegistrarFactory INSTANCE = new ClubRegistrarFactory();

    ClubRegistrarFactory() {
        // Arity 2 matches the Scope and DefinitionParameters passed to invoke.
        super(2);
    }

    @Override
    public final ClubRegistrar invoke(Scope scope, DefinitionParameters it) {
        // The Context here is the application context that TurnfestApplication registers through
        // androidContext. AuthInterceptor is itself a single, so it is built first if it does not
        // exist yet, and that pulls in PreferencesStore.
        return new ClubRegistrar(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (AuthInterceptor) scope.get(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, null)
        );
    }

}
