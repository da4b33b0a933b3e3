/*
 * Creates a NewsPresenter over the shared TurnfestSyncRepository single. The module registers it
 * as Kind.Factory, so each lookup gets a new presenter.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import news.NewsPresenter;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

final class NewsPresenterFactory extends Lambda<NewsPresenter> implements Function2<Scope, DefinitionParameters, NewsPresenter> {

    public static final NewsPresenterFactory INSTANCE = new NewsPresenterFactory();

    NewsPresenterFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final NewsPresenter invoke(Scope scope, DefinitionParameters it) {
        // The first repository lookup in the app builds TurnfestService, PreferencesStore and
        // FileDataHandler. Later lookups return that same instance.
        return new NewsPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
