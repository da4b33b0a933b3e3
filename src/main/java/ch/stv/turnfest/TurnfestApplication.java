/*
 * Sets up the Android application process. It keeps a static reference to itself and initialises
 * Joda-Time and Realm. It turns on OneSignal push handling only when a OneSignal id is configured,
 * and it starts Koin last with the module from KoinModuleDefinition. Static access goes through
 * getInstance and Companion.getAppContext, which return null until onCreate has run. provideGson
 * is the one place that builds the app's Gson configuration, for both the Koin single and the
 * Retrofit converter.
 */
package ch.stv.turnfest;

import android.app.Application;
import android.content.Context;

import api.TurnfestService.AthleticsEventList;
import api.TurnfestService.AthleticsResultList;
import api.TurnfestService.ClubEventList;
import api.TurnfestService.ClubResultList;
import api.TurnfestService.GameEventList;
import api.TurnfestService.GameResultList;
import api.TurnfestService.SingleEventList;
import api.TurnfestService.SingleResultList;
import api.TurnfestService.TeamEventList;
import api.TurnfestService.TeamResultList;

import ch.stv.turnfest.data.DateTimeDeserializer;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEventDeserializer;
import ch.stv.turnfest.data.model.event.club.ClubEventDeserializer;
import ch.stv.turnfest.data.model.event.game.GameEventDeserializer;
import ch.stv.turnfest.data.model.event.single.SingleEventDeserializer;
import ch.stv.turnfest.data.model.event.team.TeamEventDeserializer;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResultDeserializer;
import ch.stv.turnfest.data.model.result.club.ClubResultDeserializer;
import ch.stv.turnfest.data.model.result.game.GameResultDeserializer;
import ch.stv.turnfest.data.model.result.single.SingleResultDeserializer;
import ch.stv.turnfest.data.model.result.team.TeamResultDeserializer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationReceivedEvent;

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

public final class TurnfestApplication extends Application {

    /**
     * Set at the start of onCreate and never cleared, so it holds the process's single Application
     * object.
     */
    private static TurnfestApplication instance;

    public static final Companion Companion = new Companion(null);

    /**
     * Returns null if called before onCreate, for example from a static initialiser that runs
     * earlier.
     */
    public static final TurnfestApplication getInstance() {
        return instance;
    }

    /**
     * Builds a new Gson on every call. LOWER_CASE_WITH_UNDERSCORES maps a field named startTime to
     * the JSON key start_time. Each list type of TurnfestService gets its own deserializer, and
     * DateTime values go through DateTimeDeserializer.
     */
    private final Gson buildGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .registerTypeAdapter(ClubEventList.class, new ClubEventDeserializer())
                .registerTypeAdapter(GameEventList.class, new GameEventDeserializer())
                .registerTypeAdapter(SingleEventList.class, new SingleEventDeserializer())
                .registerTypeAdapter(TeamEventList.class, new TeamEventDeserializer())
                .registerTypeAdapter(AthleticsEventList.class, new AthleticsEventDeserializer())
                .registerTypeAdapter(ClubResultList.class, new ClubResultDeserializer())
                .registerTypeAdapter(SingleResultList.class, new SingleResultDeserializer())
                .registerTypeAdapter(TeamResultList.class, new TeamResultDeserializer())
                .registerTypeAdapter(GameResultList.class, new GameResultDeserializer())
                .registerTypeAdapter(AthleticsResultList.class, new AthleticsResultDeserializer())
                .create();
    }

    @Override
    public void onCreate() {
        // The instance is assigned before any initialisation, so code reached during the steps
        // below can already use getInstance.
        instance = this;
        super.onCreate();
        JodaTimeAndroid.init(this);
        Realm.init(this);
        // When the schema changes, deleteRealmIfMigrationNeeded drops the local Realm file instead
        // of migrating it, so stored data is lost rather than causing a crash.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        CharSequence onesignalId = getString(ch.stv.wyland23.R.string.ONESIGNAL_ID);
        // An empty ONESIGNAL_ID resource disables push setup entirely, and none of the OneSignal
        // handlers are registered.
        if (onesignalId.length() > 0) {
            OneSignal.initWithContext(this);
            OneSignal.setAppId(getString(ch.stv.wyland23.R.string.ONESIGNAL_ID));
            // Sets OneSignal to unsubscribe the device when the user turns notifications off.
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
            // Every notification that arrives while the app is in the foreground is passed to
            // hideForegroundNotification.
            OneSignal.setNotificationWillShowInForegroundHandler(event -> hideForegroundNotification(event));
            OneSignal.setNotificationOpenedHandler(new NotificationHandler(this));
        }
        // Koin is started last, after Realm and Joda-Time are ready. Its definitions are lazy
        // singles or factories, so nothing is built until the first lookup.
        ContextFunctionsKt.startKoin(new GlobalContext(), koinApplication -> {
            // Registers the application context, which is what every Context lookup in the
            // factories resolves to.
            KoinExtKt.androidContext(koinApplication, getApplicationContext());
            // The two false flags are createdAtStart and override for the module as a whole.
            koinApplication.modules(ModuleKt.module(false, false, new KoinModuleDefinition(this)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Completing with null tells OneSignal not to display the notification while the app is in the
     * foreground.
     */
    private static final void hideForegroundNotification(OSNotificationReceivedEvent event) {
        event.complete(null);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns the Application as a Context, which is null until onCreate has set the instance.
         */
        public final Context getAppContext() {
            return TurnfestApplication.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each call returns a fresh Gson from buildGson, so callers do not share a Gson object unless
     * they go through the Koin single.
     */
    public static final Gson provideGson(TurnfestApplication application) {
        return application.buildGson();
    }

}
