/*
 * Builds the PreferencesStore single from the Context in the Koin scope. AuthInterceptor,
 * InfoPresenter, StartViewModel and TurnfestSyncRepository all resolve this one instance.
 */
package ch.stv.turnfest;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.PreferencesStore;

final class PreferencesStoreFactory extends Lambda<PreferencesStore> implements Function2<Scope, DefinitionParameters, PreferencesStore> {

    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    PreferencesStoreFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final PreferencesStore invoke(Scope scope, DefinitionParameters it) {
        // Runs once per Koin context because the definition is Kind.Single. The Context is the
        // application context registered at startup.
        return new PreferencesStore(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
