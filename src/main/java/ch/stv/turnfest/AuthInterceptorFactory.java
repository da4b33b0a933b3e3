/*
 * Builds the AuthInterceptor single from the PreferencesStore found in the same Koin scope. The
 * module registers the shared INSTANCE, because the factory holds no state of its own.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.PreferencesStore;

import app.ui.widget.AuthInterceptor;

final class AuthInterceptorFactory extends Lambda<AuthInterceptor> implements Function2<Scope, DefinitionParameters, AuthInterceptor> {

    public static final AuthInterceptorFactory INSTANCE = new AuthInterceptorFactory();

    AuthInterceptorFactory() {
        // Arity 2 matches the two arguments of invoke, the Scope and the DefinitionParameters.
        super(2);
    }

    @Override
    public final AuthInterceptor invoke(Scope scope, DefinitionParameters it) {
        return new AuthInterceptor(
                (PreferencesStore) scope.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null)
        );
    }

}
