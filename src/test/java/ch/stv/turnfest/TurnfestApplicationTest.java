package ch.stv.turnfest;

import static org.junit.Assert.assertTrue;

import api.TurnfestService;
import app.detail.DetailPresenter;
import app.event.EventListPresenter;
import app.info.InfoPresenter;
import app.ixbedor.IxbeDorPresenter;
import app.locations.LocationsPresenter;
import app.prefs.FileDataHandler;
import app.prefs.PreferencesStore;
import app.quasarel.QuasaRelPresenter;
import app.results.ui.ResultsPresenter;
import app.sync.TurnfestSyncRepository;
import app.talvotia.TalvoTiaPresenter;
import app.ui.category.CategoryPresenter;
import app.ui.widget.AuthInterceptor;
import app.ui.widget.ClubRegistrar;
import apiserver.ApiServer;
import ch.stv.turnfest.data.TurnfestDataLoader;
import ch.stv.turnfest.data.model.TurnfestConfig;
import club.ClubSyncRepository;
import com.google.gson.Gson;
import eventedit.EventEditPresenter;
import favorites.FavoritesViewModel;
import impressions.ImpressionsPresenter;
import java.nio.file.Files;
import java.nio.file.Paths;
import kotlin.jvm.internal.Reflection;
import mvp.MapPresenter;
import news.NewsPresenter;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.KoinContextHandler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import overview.EventsViewModel;
import schedule.ScheduleViewModel;
import settings.SettingsPresenter;
import sponsors.SponsorsViewModel;
import start.StartViewModel;
import teams.TeamsViewModel;
import ui.result.ResultPresenter;

/** The application from the manifest starts, and Koin builds every class its module registers. */
@RunWith(RobolectricTestRunner.class)
public class TurnfestApplicationTest {

    @After
    public void tearDown() {
        // Koin's context is global to the JVM; the next test's application starts it again.
        ContextFunctionsKt.stopKoin();
    }

    @Test
    public void startsAndResolvesEveryDefinition() throws Exception {
        TurnfestApplication application = (TurnfestApplication) RuntimeEnvironment.getApplication();
        Koin koin = KoinContextHandler.INSTANCE.get();
        // The info presenter reads the festival config that the start-up sync stores.
        String festival = new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA_DIR, "festival.json")), "UTF-8");
        ((PreferencesStore) koin.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null))
                .setTurnfestConfig(TurnfestApplication.provideGson(application).fromJson(festival, TurnfestConfig.class));
        Class<?>[] registered = {
                PreferencesStore.class, AuthInterceptor.class, Gson.class, OkHttpClient.class, TurnfestService.class,
                FileDataHandler.class, TurnfestSyncRepository.class, TurnfestDataLoader.class, ClubRegistrar.class,
                CategoryPresenter.class, IxbeDorPresenter.class, ClubSyncRepository.class, TalvoTiaPresenter.class,
                QuasaRelPresenter.class, EventEditPresenter.class, DetailPresenter.class, EventListPresenter.class,
                EventsViewModel.class, SettingsPresenter.class, ScheduleViewModel.class, InfoPresenter.class,
                LocationsPresenter.class, TeamsViewModel.class, NewsPresenter.class, ResultsPresenter.class,
                ResultPresenter.class, SponsorsViewModel.class, StartViewModel.class, FavoritesViewModel.class,
                ImpressionsPresenter.class, MapPresenter.class
        };
        for (Class<?> type : registered) {
            Object instance = koin.get(Reflection.getOrCreateKotlinClass(type), null, null);
            assertTrue(type.getName(), type.isInstance(instance));
        }
    }
}
