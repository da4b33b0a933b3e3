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

import java.util.List;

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
import org.koin.core.definition.Options;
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
 * Module body handed to startKoin. It registers every definition in the root scope. The first
 * eight are Kind.Single and are built once and shared. The rest are Kind.Factory and build a new
 * object on every request.
 */
final class KoinModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {

    /**
     * The application is kept so it can be passed to the factories that read string resources or
     * the cache directory from it.
     */
    KoinModuleDefinition(TurnfestApplication application) {
        // 1 is the arity of Function1, whose only argument is the Module.
        super(1);
        this.application = application;
    }

    final TurnfestApplication application;

    /**
     * The order of registration does not decide the order of creation. Nothing is built here; each
     * object is created on its first request and pulls in its dependencies at that moment. A cycle
     * between definitions would therefore only fail at that first request, not at startup.
     */
    @Override
    public final Unit invoke(Module $this$module) {
        PreferencesStoreFactory preferencesStoreFactory = PreferencesStoreFactory.INSTANCE;
        ScopeDefinition registry = $this$module.getRootScope();
        // The two false flags are override and createdAtStart. A second definition for the same
        // class fails instead of replacing this one, and the single is built lazily on first use.
        Options options = $this$module.makeOptions(false, false);
        // An empty secondary-type list binds the definition only to its own class, so a lookup by
        // a supertype or interface will not find it.
        List list = CollectionsKt.emptyList();
        // The null qualifier means lookup is by class alone. The trailing false does not force an
        // override of an existing definition.
        registry.save(new BeanDefinition<>(registry, Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, preferencesStoreFactory, Kind.Single, list, options, new Properties(), new Callbacks<>()), false);
        AuthInterceptorFactory authInterceptorFactory = AuthInterceptorFactory.INSTANCE;
        ScopeDefinition registry1 = $this$module.getRootScope();
        Options options1 = $this$module.makeOptions(false, false);
        List list1 = CollectionsKt.emptyList();
        // A single, so the OkHttpClient and ClubRegistrar share one AuthInterceptor and both read
        // the same PreferencesStore.
        registry1.save(new BeanDefinition<>(registry1, Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, authInterceptorFactory, Kind.Single, list1, options1, new Properties(), new Callbacks<>()), false);
        GsonSingleFactory gsonSingleFactory = new GsonSingleFactory(application);
        ScopeDefinition registry2 = $this$module.getRootScope();
        Options options2 = $this$module.makeOptions(false, false);
        List list2 = CollectionsKt.emptyList();
        // Gson single. RetrofitServiceFactory does not use it; it calls provideGson and gets its
        // own instance.
        registry2.save(new BeanDefinition<>(registry2, Reflection.getOrCreateKotlinClass(Gson.class), null, gsonSingleFactory, Kind.Single, list2, options2, new Properties(), new Callbacks<>()), false);
        HttpCacheFactory httpCacheFactory = new HttpCacheFactory(application);
        ScopeDefinition registry3 = $this$module.getRootScope();
        Options options3 = $this$module.makeOptions(false, false);
        List list3 = CollectionsKt.emptyList();
        // Only one OkHttpClient exists, so only one Cache object ever opens the response cache
        // directory.
        registry3.save(new BeanDefinition<>(registry3, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, httpCacheFactory, Kind.Single, list3, options3, new Properties(), new Callbacks<>()), false);
        RetrofitServiceFactory retrofitServiceFactory = new RetrofitServiceFactory(application);
        ScopeDefinition registry4 = $this$module.getRootScope();
        Options options4 = $this$module.makeOptions(false, false);
        List list4 = CollectionsKt.emptyList();
        // TurnfestService is built on the shared client, so every API call goes through its cache
        // and interceptors.
        registry4.save(new BeanDefinition<>(registry4, Reflection.getOrCreateKotlinClass(TurnfestService.class), null, retrofitServiceFactory, Kind.Single, list4, options4, new Properties(), new Callbacks<>()), false);
        FileDataHandlerFactory fileDataHandlerFactory = FileDataHandlerFactory.INSTANCE;
        ScopeDefinition registry5 = $this$module.getRootScope();
        Options options5 = $this$module.makeOptions(false, false);
        List list5 = CollectionsKt.emptyList();
        registry5.save(new BeanDefinition<>(registry5, Reflection.getOrCreateKotlinClass(FileDataHandler.class), null, fileDataHandlerFactory, Kind.Single, list5, options5, new Properties(), new Callbacks<>()), false);
        TurnfestSyncRepositoryFactory turnfestSyncRepositoryFactory = TurnfestSyncRepositoryFactory.INSTANCE;
        ScopeDefinition registry6 = $this$module.getRootScope();
        Options options6 = $this$module.makeOptions(false, false);
        List list6 = CollectionsKt.emptyList();
        // One TurnfestSyncRepository is shared by the data loader and most of the presenters and
        // view models below, so they all work on the same repository state.
        registry6.save(new BeanDefinition<>(registry6, Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, turnfestSyncRepositoryFactory, Kind.Single, list6, options6, new Properties(), new Callbacks<>()), false);
        DataSourceSingleFactory dataSourceSingleFactory = DataSourceSingleFactory.INSTANCE;
        ScopeDefinition registry7 = $this$module.getRootScope();
        Options options7 = $this$module.makeOptions(false, false);
        List list7 = CollectionsKt.emptyList();
        registry7.save(new BeanDefinition<>(registry7, Reflection.getOrCreateKotlinClass(TurnfestDataLoader.class), null, dataSourceSingleFactory, Kind.Single, list7, options7, new Properties(), new Callbacks<>()), false);
        SingleFactory singleFactory = SingleFactory.INSTANCE;
        ScopeDefinition registry8 = $this$module.getRootScope();
        Options options8 = $this$module.makeOptions(false, false);
        List list8 = CollectionsKt.emptyList();
        // ClubRegistrar is a single that depends on Context and the shared AuthInterceptor.
        registry8.save(new BeanDefinition<>(registry8, Reflection.getOrCreateKotlinClass(ClubRegistrar.class), null, singleFactory, Kind.Single, list8, options8, new Properties(), new Callbacks<>()), false);
        ActionFactory actionFactory = ActionFactory.INSTANCE;
        ScopeDefinition registry9 = $this$module.getRootScope();
        Options options9 = $this$module.makeOptions(false, false);
        List list9 = CollectionsKt.emptyList();
        // From here on everything is Kind.Factory. Each injection gets a new presenter or view
        // model, while the singles they depend on stay shared.
        registry9.save(new BeanDefinition<>(registry9, Reflection.getOrCreateKotlinClass(CategoryPresenter.class), null, actionFactory, Kind.Factory, list9, options9, new Properties(), new Callbacks<>()), false);
        ClubEventsPresenterFactory clubEventsPresenterFactory = ClubEventsPresenterFactory.INSTANCE;
        ScopeDefinition registry10 = $this$module.getRootScope();
        Options options10 = $this$module.makeOptions(false, false);
        List list10 = CollectionsKt.emptyList();
        registry10.save(new BeanDefinition<>(registry10, Reflection.getOrCreateKotlinClass(ClubEventsPresenter.class), null, clubEventsPresenterFactory, Kind.Factory, list10, options10, new Properties(), new Callbacks<>()), false);
        ClubSyncRepositoryFactory clubSyncRepositoryFactory = ClubSyncRepositoryFactory.INSTANCE;
        ScopeDefinition registry11 = $this$module.getRootScope();
        Options options11 = $this$module.makeOptions(false, false);
        List list11 = CollectionsKt.emptyList();
        // Unlike TurnfestSyncRepository, ClubSyncRepository is a factory. Each caller gets its own
        // object, built on the shared TurnfestSyncRepository and ClubRegistrar.
        registry11.save(new BeanDefinition<>(registry11, Reflection.getOrCreateKotlinClass(ClubSyncRepository.class), null, clubSyncRepositoryFactory, Kind.Factory, list11, options11, new Properties(), new Callbacks<>()), false);
        ClubResultsPresenterFactory clubResultsPresenterFactory = ClubResultsPresenterFactory.INSTANCE;
        ScopeDefinition registry12 = $this$module.getRootScope();
        Options options12 = $this$module.makeOptions(false, false);
        List list12 = CollectionsKt.emptyList();
        registry12.save(new BeanDefinition<>(registry12, Reflection.getOrCreateKotlinClass(ClubResultsPresenter.class), null, clubResultsPresenterFactory, Kind.Factory, list12, options12, new Properties(), new Callbacks<>()), false);
        ClubPresenterFactory clubPresenterFactory = ClubPresenterFactory.INSTANCE;
        ScopeDefinition registry13 = $this$module.getRootScope();
        Options options13 = $this$module.makeOptions(false, false);
        List list13 = CollectionsKt.emptyList();
        registry13.save(new BeanDefinition<>(registry13, Reflection.getOrCreateKotlinClass(ClubPresenter.class), null, clubPresenterFactory, Kind.Factory, list13, options13, new Properties(), new Callbacks<>()), false);
        EventEditPresenterFactory eventEditPresenterFactory = EventEditPresenterFactory.INSTANCE;
        ScopeDefinition registry14 = $this$module.getRootScope();
        Options options14 = $this$module.makeOptions(false, false);
        List list14 = CollectionsKt.emptyList();
        registry14.save(new BeanDefinition<>(registry14, Reflection.getOrCreateKotlinClass(EventEditPresenter.class), null, eventEditPresenterFactory, Kind.Factory, list14, options14, new Properties(), new Callbacks<>()), false);
        DetailPresenterFactory detailPresenterFactory = DetailPresenterFactory.INSTANCE;
        ScopeDefinition registry15 = $this$module.getRootScope();
        Options options15 = $this$module.makeOptions(false, false);
        List list15 = CollectionsKt.emptyList();
        registry15.save(new BeanDefinition<>(registry15, Reflection.getOrCreateKotlinClass(DetailPresenter.class), null, detailPresenterFactory, Kind.Factory, list15, options15, new Properties(), new Callbacks<>()), false);
        EventListPresenterFactory eventListPresenterFactory = EventListPresenterFactory.INSTANCE;
        ScopeDefinition registry16 = $this$module.getRootScope();
        Options options16 = $this$module.makeOptions(false, false);
        List list16 = CollectionsKt.emptyList();
        registry16.save(new BeanDefinition<>(registry16, Reflection.getOrCreateKotlinClass(EventListPresenter.class), null, eventListPresenterFactory, Kind.Factory, list16, options16, new Properties(), new Callbacks<>()), false);
        EventsViewModelFactory eventsViewModelFactory = EventsViewModelFactory.INSTANCE;
        ScopeDefinition registry17 = $this$module.getRootScope();
        Options options17 = $this$module.makeOptions(false, false);
        List list17 = CollectionsKt.emptyList();
        registry17.save(new BeanDefinition<>(registry17, Reflection.getOrCreateKotlinClass(EventsViewModel.class), null, eventsViewModelFactory, Kind.Factory, list17, options17, new Properties(), new Callbacks<>()), false);
        SettingsPresenterFactory settingsPresenterFactory = SettingsPresenterFactory.INSTANCE;
        ScopeDefinition registry18 = $this$module.getRootScope();
        Options options18 = $this$module.makeOptions(false, false);
        List list18 = CollectionsKt.emptyList();
        registry18.save(new BeanDefinition<>(registry18, Reflection.getOrCreateKotlinClass(SettingsPresenter.class), null, settingsPresenterFactory, Kind.Factory, list18, options18, new Properties(), new Callbacks<>()), false);
        ScheduleViewModelFactory scheduleViewModelFactory = ScheduleViewModelFactory.INSTANCE;
        ScopeDefinition registry19 = $this$module.getRootScope();
        Options options19 = $this$module.makeOptions(false, false);
        List list19 = CollectionsKt.emptyList();
        registry19.save(new BeanDefinition<>(registry19, Reflection.getOrCreateKotlinClass(ScheduleViewModel.class), null, scheduleViewModelFactory, Kind.Factory, list19, options19, new Properties(), new Callbacks<>()), false);
        InfoPresenterFactory infoPresenterFactory = InfoPresenterFactory.INSTANCE;
        ScopeDefinition registry20 = $this$module.getRootScope();
        Options options20 = $this$module.makeOptions(false, false);
        List list20 = CollectionsKt.emptyList();
        registry20.save(new BeanDefinition<>(registry20, Reflection.getOrCreateKotlinClass(InfoPresenter.class), null, infoPresenterFactory, Kind.Factory, list20, options20, new Properties(), new Callbacks<>()), false);
        LocationsPresenterFactory locationsPresenterFactory = LocationsPresenterFactory.INSTANCE;
        ScopeDefinition registry21 = $this$module.getRootScope();
        Options options21 = $this$module.makeOptions(false, false);
        List list21 = CollectionsKt.emptyList();
        registry21.save(new BeanDefinition<>(registry21, Reflection.getOrCreateKotlinClass(LocationsPresenter.class), null, locationsPresenterFactory, Kind.Factory, list21, options21, new Properties(), new Callbacks<>()), false);
        TeamsViewModelFactory teamsViewModelFactory = TeamsViewModelFactory.INSTANCE;
        ScopeDefinition registry22 = $this$module.getRootScope();
        Options options22 = $this$module.makeOptions(false, false);
        List list22 = CollectionsKt.emptyList();
        registry22.save(new BeanDefinition<>(registry22, Reflection.getOrCreateKotlinClass(TeamsViewModel.class), null, teamsViewModelFactory, Kind.Factory, list22, options22, new Properties(), new Callbacks<>()), false);
        NewsPresenterFactory newsPresenterFactory = NewsPresenterFactory.INSTANCE;
        ScopeDefinition registry23 = $this$module.getRootScope();
        Options options23 = $this$module.makeOptions(false, false);
        List list23 = CollectionsKt.emptyList();
        registry23.save(new BeanDefinition<>(registry23, Reflection.getOrCreateKotlinClass(NewsPresenter.class), null, newsPresenterFactory, Kind.Factory, list23, options23, new Properties(), new Callbacks<>()), false);
        ResultsPresenterFactory resultsPresenterFactory = ResultsPresenterFactory.INSTANCE;
        ScopeDefinition registry24 = $this$module.getRootScope();
        Options options24 = $this$module.makeOptions(false, false);
        List list24 = CollectionsKt.emptyList();
        registry24.save(new BeanDefinition<>(registry24, Reflection.getOrCreateKotlinClass(ResultsPresenter.class), null, resultsPresenterFactory, Kind.Factory, list24, options24, new Properties(), new Callbacks<>()), false);
        ResultPresenterFactory resultPresenterFactory = ResultPresenterFactory.INSTANCE;
        ScopeDefinition registry25 = $this$module.getRootScope();
        Options options25 = $this$module.makeOptions(false, false);
        List list25 = CollectionsKt.emptyList();
        registry25.save(new BeanDefinition<>(registry25, Reflection.getOrCreateKotlinClass(ResultPresenter.class), null, resultPresenterFactory, Kind.Factory, list25, options25, new Properties(), new Callbacks<>()), false);
        SponsorsViewModelFactory sponsorsViewModelFactory = SponsorsViewModelFactory.INSTANCE;
        ScopeDefinition registry26 = $this$module.getRootScope();
        Options options26 = $this$module.makeOptions(false, false);
        List list26 = CollectionsKt.emptyList();
        registry26.save(new BeanDefinition<>(registry26, Reflection.getOrCreateKotlinClass(SponsorsViewModel.class), null, sponsorsViewModelFactory, Kind.Factory, list26, options26, new Properties(), new Callbacks<>()), false);
        StartViewModelFactory startViewModelFactory = StartViewModelFactory.INSTANCE;
        ScopeDefinition registry27 = $this$module.getRootScope();
        Options options27 = $this$module.makeOptions(false, false);
        List list27 = CollectionsKt.emptyList();
        registry27.save(new BeanDefinition<>(registry27, Reflection.getOrCreateKotlinClass(StartViewModel.class), null, startViewModelFactory, Kind.Factory, list27, options27, new Properties(), new Callbacks<>()), false);
        FavoritesViewModelFactory favoritesViewModelFactory = FavoritesViewModelFactory.INSTANCE;
        ScopeDefinition registry28 = $this$module.getRootScope();
        Options options28 = $this$module.makeOptions(false, false);
        List list28 = CollectionsKt.emptyList();
        registry28.save(new BeanDefinition<>(registry28, Reflection.getOrCreateKotlinClass(FavoritesViewModel.class), null, favoritesViewModelFactory, Kind.Factory, list28, options28, new Properties(), new Callbacks<>()), false);
        ImpressionsPresenterFactory impressionsPresenterFactory = ImpressionsPresenterFactory.INSTANCE;
        ScopeDefinition registry29 = $this$module.getRootScope();
        Options options29 = $this$module.makeOptions(false, false);
        List list29 = CollectionsKt.emptyList();
        registry29.save(new BeanDefinition<>(registry29, Reflection.getOrCreateKotlinClass(ImpressionsPresenter.class), null, impressionsPresenterFactory, Kind.Factory, list29, options29, new Properties(), new Callbacks<>()), false);
        MapPresenterFactory mapPresenterFactory = MapPresenterFactory.INSTANCE;
        ScopeDefinition registry30 = $this$module.getRootScope();
        Options options30 = $this$module.makeOptions(false, false);
        List list30 = CollectionsKt.emptyList();
        registry30.save(new BeanDefinition<>(registry30, Reflection.getOrCreateKotlinClass(MapPresenter.class), null, mapPresenterFactory, Kind.Factory, list30, options30, new Properties(), new Callbacks<>()), false);
        return Unit.INSTANCE;
    }
}
