/*
 * Declares every Koin binding of the app in one module body. Each line wraps a factory object in a
 * BeanDefinition and saves it in the module's root scope. Nine singles form the shared
 * infrastructure. Each of the others is a Kind.Factory definition that builds a fresh presenter or
 * view model on every lookup. Dependencies are resolved lazily at lookup time, for example
 * TurnfestService needs OkHttpClient, which needs AuthInterceptor, which needs PreferencesStore,
 * so the order of the save calls does not have to follow that chain.
 */
package ch.stv.turnfest;

import api.TurnfestService;

import app.ui.category.CategoryPresenter;

import ch.stv.turnfest.data.TurnfestDataLoader;

import club.ClubSyncRepository;

import app.clubevents.ClubEventsPresenter;

import app.club.ClubPresenter;

import app.clubresults.ClubResultsPresenter;

import com.google.gson.Gson;

import app.detail.DetailPresenter;

import eventedit.EventEditPresenter;

import favorites.FavoritesViewModel;

import impressions.ImpressionsPresenter;

import app.event.EventListPresenter;

import overview.EventsViewModel;

import app.info.InfoPresenter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.locations.LocationsPresenter;

import mvp.MapPresenter;

import news.NewsPresenter;

import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

import app.prefs.FileDataHandler;
import app.prefs.PreferencesStore;

import ui.result.ResultPresenter;

import app.results.ui.ResultsPresenter;

import schedule.ScheduleViewModel;

import settings.SettingsPresenter;

import sponsors.SponsorsViewModel;

import start.StartViewModel;

import app.sync.TurnfestSyncRepository;

import teams.TeamsViewModel;

import app.ui.widget.AuthInterceptor;
import app.ui.widget.ClubRegistrar;

/**
 * Serves as the function body that ModuleKt.module runs against a new Module. Returning Unit
 * satisfies the Function1 contract.
 */
final class KoinModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {

    KoinModuleDefinition(TurnfestApplication application) {
        // Arity 1 because invoke takes only the Module.
        super(1);
        this.application = application;
    }

    /**
     * Handed to the factories that need the Android application itself: the Gson, OkHttpClient and
     * Retrofit service definitions, which use it for provideGson, the cache directory and string
     * resources.
     */
    final TurnfestApplication application;

    @Override
    public final Unit invoke(Module module) {
        // Every save call below passes this same scope as the BeanDefinition owner and as the save
        // target.
        ScopeDefinition rootScope = module.getRootScope();
        // The two false flags are override and createdAtStart. A second definition for the same
        // class fails instead of replacing this one, and the single is built lazily on first use.
        // An empty secondary-type list binds the definition only to its own class, so a lookup by
        // a supertype or interface will not find it.
        // The null qualifier means lookup is by class alone. The trailing false does not force an
        // override of an existing definition.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, PreferencesStoreFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // AuthInterceptor is a single, so OkHttpClientFactory and ClubRegistrarFactory receive the
        // same interceptor and the same PreferencesStore behind it.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, AuthInterceptorFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // Each application-bound factory is created once here and captures the application, unlike
        // the stateless factories, which are shared through INSTANCE.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(Gson.class), null, new GsonSingleFactory(application), Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // The first lookup of OkHttpClient also builds AuthInterceptor and then PreferencesStore,
        // if they do not exist yet.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new OkHttpClientFactory(application), Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // The service single wraps the OkHttpClient single, so every API call shares the client's
        // cache and interceptors.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(TurnfestService.class), null, new RetrofitServiceFactory(application), Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // FileDataHandler is needed only once TurnfestSyncRepository is first built.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(FileDataHandler.class), null, FileDataHandlerFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // Keeping the repository a single means every presenter and view model that asks for it
        // shares one instance. That holds for TurnfestDataLoader, ClubSyncRepository and the
        // schedule, teams, news, result and event-edit screens.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, TurnfestSyncRepositoryFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // TurnfestDataLoader is built from Context, the repository single and the service single.
        // StartViewModelFactory resolves it.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(TurnfestDataLoader.class), null, TurnfestDataLoaderFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // This is the last single. Every definition from here on is Kind.Factory.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ClubRegistrar.class), null, ClubRegistrarFactory.INSTANCE, Kind.Single, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // Kind.Factory runs the factory on every lookup and caches nothing, so each screen gets
        // its own presenter.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(CategoryPresenter.class), null, CategoryPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ClubEventsPresenter.class), null, ClubEventsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // A fresh ClubSyncRepository is created on each lookup, but its TurnfestSyncRepository and
        // ClubRegistrar dependencies are the shared singles.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ClubSyncRepository.class), null, ClubSyncRepositoryFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ClubResultsPresenter.class), null, ClubResultsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ClubPresenter.class), null, ClubPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(EventEditPresenter.class), null, EventEditPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // DetailPresenter, like EventsViewModel and LocationsPresenter, depends only on the
        // application Context.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(DetailPresenter.class), null, DetailPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(EventListPresenter.class), null, EventListPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(EventsViewModel.class), null, EventsViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(SettingsPresenter.class), null, SettingsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // ScheduleViewModel, TeamsViewModel, NewsPresenter and ResultPresenter each receive the
        // same TurnfestSyncRepository single.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ScheduleViewModel.class), null, ScheduleViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // InfoPresenter shares the PreferencesStore single with AuthInterceptor and
        // StartViewModel.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(InfoPresenter.class), null, InfoPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(LocationsPresenter.class), null, LocationsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(TeamsViewModel.class), null, TeamsViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(NewsPresenter.class), null, NewsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ResultsPresenter.class), null, ResultsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ResultPresenter.class), null, ResultPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(SponsorsViewModel.class), null, SponsorsViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // StartViewModel's lookup can trigger the first builds of TurnfestDataLoader,
        // TurnfestSyncRepository, TurnfestService, OkHttpClient and the rest of that chain.
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(StartViewModel.class), null, StartViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(FavoritesViewModel.class), null, FavoritesViewModelFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(ImpressionsPresenter.class), null, ImpressionsPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        rootScope.save(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(MapPresenter.class), null, MapPresenterFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks<>()), false);
        // Unit marks that the module body has finished.
        return Unit.INSTANCE;
    }
}
