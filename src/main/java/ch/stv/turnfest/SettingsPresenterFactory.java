/*
 * Creates a new SettingsPresenter with no dependencies, ignoring both the scope and the
 * parameters.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import settings.SettingsPresenter;

final class SettingsPresenterFactory extends Lambda<SettingsPresenter> implements Function2<Scope, DefinitionParameters, SettingsPresenter> {

    public static final SettingsPresenterFactory INSTANCE = new SettingsPresenterFactory();

    SettingsPresenterFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final SettingsPresenter invoke(Scope scope, DefinitionParameters it) {
        // Kind.Factory in the module means every lookup returns a fresh presenter.
        return new SettingsPresenter();
    }

}
