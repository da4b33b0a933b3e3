/*
 * When invoked, resolves an InfoPresenter from Koin's root scope and passes the stored qualifier
 * and parameter supplier through unchanged. InfoActivity wraps it in a lazy delegate, so the
 * lookup runs once, on first access.
 */
package ch.stv.turnfest.ui.info;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import app.info.InfoPresenter;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PresenterInitializer extends Lambda<Object> implements Function0<Object> {
    public PresenterInitializer(final ComponentCallbacks callbacks, final Qualifier qualifier, final Function0 parameters) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);

        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Reaches the Koin instance through the stored component callbacks, so that component must
        // be one Koin can resolve from.
        return ComponentCallbackExtKt.getKoin(callbacks)
                .get_scopeRegistry()
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(InfoPresenter.class), qualifier, parameters);
    }

    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;
}
