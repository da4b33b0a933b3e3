/*
 * Resolves the StartViewModel behind StartActivity's lazy field. invoke reaches Koin through the
 * supplied ComponentCallbacks and asks the root scope for StartViewModel with the stored qualifier
 * and parameters. StartActivity passes null for both, so the unqualified definition is used.
 */
package ch.stv.turnfest.ui.start;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import start.StartViewModel;

// Looks up the view model in the Koin root scope when the lazy value is first read.
public final class StartViewModelProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Used only to get the Koin instance through getKoin.
     */
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Parameter supplier passed unchanged to the scope's get call.
     */
    final Function0 parameters;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(callbacks).get_scopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(StartViewModel.class), qualifier, parameters);
    }

    public StartViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
