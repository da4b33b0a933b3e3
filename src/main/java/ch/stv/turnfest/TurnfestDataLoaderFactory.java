/*
 * Builds the TurnfestDataLoader single from the application Context, the TurnfestSyncRepository
 * single and the TurnfestService single. StartViewModel resolves this loader.
 */
package ch.stv.turnfest;

import android.content.Context;

import api.TurnfestService;

import ch.stv.turnfest.data.TurnfestDataLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

final class TurnfestDataLoaderFactory extends Lambda<TurnfestDataLoader> implements Function2<Scope, DefinitionParameters, TurnfestDataLoader> {

    public static final TurnfestDataLoaderFactory INSTANCE = new TurnfestDataLoaderFactory();

    TurnfestDataLoaderFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final TurnfestDataLoader invoke(Scope scope, DefinitionParameters it) {
        // The three lookups run in argument order. Context comes first, then the repository, whose
        // first build also creates TurnfestService. The service lookup then returns that same
        // instance rather than building a new one.
        return new TurnfestDataLoader(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null),
                (TurnfestService) scope.get(Reflection.getOrCreateKotlinClass(TurnfestService.class), null, null)
        );
    }

}
