/*
 * Builds the FileDataHandler single from the Context in the Koin scope.
 * TurnfestSyncRepositoryFactory later resolves this shared instance.
 */
package ch.stv.turnfest;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.FileDataHandler;

/**
 * Stateless producer for the FileDataHandler single.
 */
final class FileDataHandlerFactory extends Lambda<FileDataHandler> implements Function2<Scope, DefinitionParameters, FileDataHandler> {

    public static final FileDataHandlerFactory INSTANCE = new FileDataHandlerFactory();

    FileDataHandlerFactory() {
        // Arity 2 matches the Scope and DefinitionParameters passed to invoke.
        super(2);
    }

    @Override
    public final FileDataHandler invoke(Scope scope,
                                        DefinitionParameters it) {
        // Runs only once per Koin context, because the module registers this definition as
        // Kind.Single. Later lookups reuse the stored handler.
        return new FileDataHandler(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
