/*
 * Creates an InfoPresenter from the Context and the PreferencesStore single in the Koin scope. It
 * is registered as Kind.Factory, so each lookup builds a new presenter over the same store.
 */
package ch.stv.turnfest;

import android.content.Context;

import app.info.InfoPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.PreferencesStore;

final class InfoPresenterFactory extends Lambda<InfoPresenter> implements Function2<Scope, DefinitionParameters, InfoPresenter> {

    public static final InfoPresenterFactory INSTANCE = new InfoPresenterFactory();

    InfoPresenterFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final InfoPresenter invoke(Scope scope, DefinitionParameters it) {
        // Context is resolved first and then PreferencesStore. The store is built on first use,
        // and that build itself needs Context.
        return new InfoPresenter(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (PreferencesStore) scope.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null)
        );
    }

}
