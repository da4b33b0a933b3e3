/*
 * Resolves the NewsPresenter behind NewsActivity's lazy field. invoke reaches Koin through the
 * supplied ComponentCallbacks and asks the root scope for NewsPresenter with the stored qualifier
 * and parameters. NewsActivity passes null for both, so the unqualified definition is used.
 */
package ch.stv.turnfest.ui.news;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import news.NewsPresenter;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

// Looks up the presenter in the Koin root scope when the lazy value is first read.
public final class NewsPresenterProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Used only to reach the Koin instance through getKoin.
     */
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Parameter supplier forwarded unchanged to the scope's get call.
     */
    final Function0 parameters;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(callbacks).get_scopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(NewsPresenter.class), qualifier, parameters);
    }

    public NewsPresenterProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
