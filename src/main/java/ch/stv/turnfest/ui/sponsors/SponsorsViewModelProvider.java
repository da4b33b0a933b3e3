/*
 * Resolves the SponsorsViewModel behind SponsorsActivity's lazy field. invoke gets the Koin
 * instance from the supplied ComponentCallbacks and asks the root scope for SponsorsViewModel with
 * the stored qualifier and parameters. SponsorsActivity passes null for both, so the unqualified
 * definition is returned.
 */
package ch.stv.turnfest.ui.sponsors;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import sponsors.SponsorsViewModel;

// Looks up the view model in the Koin root scope when the lazy value is first read.
public final class SponsorsViewModelProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Only used to reach Koin through getKoin.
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
                .get(Reflection.getOrCreateKotlinClass(SponsorsViewModel.class), qualifier, parameters);
    }

    public SponsorsViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
