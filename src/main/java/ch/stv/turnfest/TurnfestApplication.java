package ch.stv.turnfest;

import android.app.Application;
import android.content.Context;

import api.model.AthleticsEvent;
import api.model.AthleticsResult;
import api.model.ClubEvent;
import api.model.ClubResult;
import api.model.GameEvent;
import api.model.GameResult;
import api.model.SingleEvent;
import api.model.SingleResult;
import api.model.TeamEvent;
import api.model.TeamResult;

import ch.stv.turnfest.data.DateTimeDeserializer;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEventDeserializer;
import ch.stv.turnfest.data.model.event.club.IxbeDorDeserializer;
import ch.stv.turnfest.data.model.event.game.GameEventDeserializer;
import ch.stv.turnfest.data.model.event.single.SingleEventDeserializer;
import ch.stv.turnfest.data.model.event.team.TeamEventDeserializer;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResultDeserializer;
import ch.stv.turnfest.data.model.result.club.TalvoTiaDeserializer;
import ch.stv.turnfest.data.model.result.game.GameResultDeserializer;
import ch.stv.turnfest.data.model.result.single.SingleResultDeserializer;
import ch.stv.turnfest.data.model.result.team.TeamResultDeserializer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.onesignal.OneSignal;
import com.onesignal.y1;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.GlobalContext;
import org.koin.dsl.ModuleKt;

import app.ui.widget.NotificationHandler;

/**
 * Application entry point. It sets up Joda-Time, Realm, optional OneSignal push and the Koin graph
 * before any activity or service runs.
 */
public final class TurnfestApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance and Companion.getAppContext return null if called
     * before that.
     */
    private static TurnfestApplication instance;

    public static final Companion Companion = new Companion(null);

    public static final TurnfestApplication getInstance() {
        return instance;
    }

    /**
     * Builds a new Gson on every call. LOWER_CASE_WITH_UNDERSCORES maps a field named startTime to
     * the JSON key "start_time". DateTime and each event and result model class are paired with a
     * deserializer from the data package.
     */
    private final Gson buildGson() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .c(DateTime.class, new DateTimeDeserializer())
                .c(ClubEvent.class, new IxbeDorDeserializer())
                .c(GameEvent.class, new GameEventDeserializer())
                .c(SingleEvent.class, new SingleEventDeserializer())
                .c(TeamEvent.class, new TeamEventDeserializer())
                .c(AthleticsEvent.class, new AthleticsEventDeserializer())
                .c(ClubResult.class, new TalvoTiaDeserializer())
                .c(SingleResult.class, new SingleResultDeserializer())
                .c(TeamResult.class, new TeamResultDeserializer())
                .c(GameResult.class, new GameResultDeserializer())
                .c(AthleticsResult.class, new AthleticsResultDeserializer())
                .create();
        return gson;
    }

    @Override
    public void onCreate() {
        // Assigned first, so any code reached during the rest of onCreate already sees a non-null
        // instance.
        instance = this;
        super.onCreate();
        JodaTimeAndroid.init(this);
        // Realm.init has to run before the RealmConfiguration below is built.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .b()
                .build();
        Realm.K0(config);
        CharSequence onesignalId = getString(ch.stv.wyland23.R.string.ONESIGNAL_ID);
        // If the ONESIGNAL_ID resource is blank, the whole push block is skipped.
        if (onesignalId.length() > 0) {
            OneSignal.M0(this);
            OneSignal.D1(getString(ch.stv.wyland23.R.string.ONESIGNAL_ID));
            OneSignal.T1(true);
            OneSignal.H1(event -> setNotificationHandler(event));
            OneSignal.G1(new NotificationHandler(this));
        }
        // Koin starts last. Definitions that ask for a Context receive the application context
        // registered here, so nothing may be requested from Koin before this point.
        ContextFunctionsKt.startKoin(new GlobalContext(), koinApplication -> {
            Context applicationContext = getApplicationContext();
            KoinExtKt.androidContext(koinApplication, applicationContext);
            koinApplication.modules(ModuleKt.module(false, false, new KoinModuleDefinition(this)));
            return Unit.INSTANCE;
        });
    }

    private static final void setNotificationHandler(y1 event) {
        event.b(null);
    }

    public static final class Companion {

        private Companion() {
        }

        public final Context getAppContext() {
            return TurnfestApplication.getInstance();
        }

        /**
         * This overload only reaches the private constructor. The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Called by GsonSingleFactory and RetrofitServiceFactory. Each call returns a new Gson, so
     * Retrofit's converter and the Koin Gson single are separate instances with the same settings.
     */
    public static final Gson provideGson(TurnfestApplication application) {
        return application.buildGson();
    }

}
