package ch.stv.turnfest.ui.info;

import android.content.ComponentCallbacks;

import functions.NoArgFunction;

import infoscreen.InfoPresenter;

import injection.CallbacksInjection;

import qualifiers.DependencyQualifier;

import runtime.ArityLambda;
import runtime.ClassReferences;

/**
 * Zero-argument factory that resolves an InfoPresenter from the root scope of the container tied
 * to the owner.
 */
public final class PresenterInitializer extends ArityLambda implements NoArgFunction {
    public PresenterInitializer(final ComponentCallbacks $receiver, final DependencyQualifier qualifier, final NoArgFunction parameters) {
        super(0);

        this.callbacks = $receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        final ComponentCallbacks owner = this.callbacks;
        final DependencyQualifier qualifier = this.qualifier;
        final NoArgFunction parameters = this.parameters;

        // Resolves from the root scope every time it is invoked; the lazy value above calls it
        // only once.
        return CallbacksInjection.containerOf(owner)
                .scopes()
                .rootScope()
                .resolve(ClassReferences.kotlinClassOf(InfoPresenter.class), qualifier, parameters);
    }

    final ComponentCallbacks callbacks;
    final DependencyQualifier qualifier;
    final NoArgFunction parameters;
}
