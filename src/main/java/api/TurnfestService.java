/*
 * Declares the HTTP API as a Retrofit interface: each method's annotation gives the verb and a
 * path relative to the service's base URL, and Retrofit builds the call from it. The nested final
 * classes are the response bodies of the endpoints under the rang and zeitplanung paths. Each
 * wraps a single list that Gson fills from the JSON key named in @SerializedName, and each bases
 * equals, hashCode and toString on that list alone. The other reads return model objects or plain
 * lists directly. Events are the one resource also written: created by POST, replaced by PUT and
 * removed by DELETE, the last two addressed by an id placed into the path.
 */
package api;

import ch.stv.turnfest.data.model.ClubResponse;
import ch.stv.turnfest.data.model.CustomEvent;
import ch.stv.turnfest.data.model.Folder;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.MediaEntry;
import ch.stv.turnfest.data.model.NewsEntry;
import ch.stv.turnfest.data.model.SponsorGroup;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEvent;
import ch.stv.turnfest.data.model.event.club.ClubEvent;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import com.google.gson.annotations.SerializedName;
import io.reactivex.Completable;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

/**
 * HTTP endpoints; each annotation gives the relative path, and results arrive as Observable or
 * Completable.
 */
public interface TurnfestService {

    /**
     * Body type of getClubRanking; Gson reads its list from the vereinswettkaempfe key, which
     * ClubEventList also uses.
     */
    final class ClubResultList {
        @SerializedName("vereinswettkaempfe")
        private final List<ClubResult> results;
        /**
         * Rejects a null list through Intrinsics, then keeps the caller's list object itself under
         * an unchecked cast, so a list of any ClubResult subtype is accepted and later changes to
         * that list show through getResults.
         */
        public ClubResultList(List<? extends ClubResult> results) {
            Intrinsics.checkNotNullParameter(results, "results");
            this.results = (List<ClubResult>) results;
        }

        /**
         * Returns the stored list itself, so a caller holding a mutable list can change the
         * wrapper's contents through it.
         */
        public final List<ClubResult> getResults() {
            return results;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is also false for null, so equals(null) returns false.
            if (!(obj instanceof ClubResultList)) {
                return false;
            }
            ClubResultList other = (ClubResultList) obj;
            // Equality rests only on the result list, compared through Intrinsics.areEqual; identity
            // is checked first as a shortcut.
            if (!Intrinsics.areEqual(results, other.results)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Delegates to the list, so wrappers that are equal under equals get the same hash, as
            // hash-based collections require; the list's hash depends on every element's hashCode.
            return results.hashCode();
        }

        /**
         * Still overrides Object.toString without the annotation; element text comes from each
         * ClubResult's own toString.
         */
        public String toString() {
            return "ClubResultList(results=" + results + ")";
        }
    }

    /**
     * Body type of getSingleRanking, read from the einzelwettkaempfe key; the constructor, equals
     * and hashCode follow ClubResultList.
     */
    final class SingleResultList {
        @SerializedName("einzelwettkaempfe")
        private final List<SingleResult> results;
        public SingleResultList(List<? extends SingleResult> results) {
            Intrinsics.checkNotNullParameter(results, "results");
            this.results = (List<SingleResult>) results;
        }

        public final List<SingleResult> getResults() {
            return results;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SingleResultList)) {
                return false;
            }
            SingleResultList other = (SingleResultList) obj;
            // Lists are equal when they hold equal elements in the same order, whatever their
            // concrete list classes.
            if (!Intrinsics.areEqual(results, other.results)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return results.hashCode();
        }

        @Override
        public String toString() {
            return "SingleResultList(results=" + results + ")";
        }
    }

    /**
     * Body type of getTeamRanking, read from the teamwettkaempfe key.
     */
    final class TeamResultList {
        @SerializedName("teamwettkaempfe")
        private final List<TeamResult> results;

        public TeamResultList(List<? extends TeamResult> results) {
            Intrinsics.checkNotNullParameter(results, "results");
            // Stores the given list reference without copying it, after the null check.
            this.results = (List<TeamResult>) results;
        }

        public final List<TeamResult> getResults() {
            return results;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TeamResultList)) {
                return false;
            }
            TeamResultList other = (TeamResultList) obj;
            if (!Intrinsics.areEqual(results, other.results)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return results.hashCode();
        }

        @Override
        public String toString() {
            return "TeamResultList(results=" + results + ")";
        }
    }

    /**
     * Body type of getGameRanking; it reads the teamwettkaempfe key, the same key as
     * TeamResultList, so a JSON object holding that key can fill either type.
     */
    final class GameResultList {
        @SerializedName("teamwettkaempfe")
        private final List<GameResult> results;
        public GameResultList(List<? extends GameResult> results) {
            Intrinsics.checkNotNullParameter(results, "results");
            this.results = (List<GameResult>) results;
        }

        public final List<GameResult> getResults() {
            return results;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GameResultList)) {
                return false;
            }
            GameResultList other = (GameResultList) obj;
            if (!Intrinsics.areEqual(results, other.results)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return results.hashCode();
        }

        @Override
        public String toString() {
            return "GameResultList(results=" + results + ")";
        }
    }

    /**
     * Body type of getAthleticsRanking, also read from the teamwettkaempfe key.
     */
    final class AthleticsResultList {
        @SerializedName("teamwettkaempfe")
        private final List<AthleticsResult> results;
        public AthleticsResultList(List<? extends AthleticsResult> results) {
            Intrinsics.checkNotNullParameter(results, "results");
            this.results = (List<AthleticsResult>) results;
        }

        public final List<AthleticsResult> getResults() {
            return results;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AthleticsResultList)) {
                return false;
            }
            AthleticsResultList other = (AthleticsResultList) obj;
            // Equal exactly when the lists compare equal through Intrinsics.areEqual.
            if (!Intrinsics.areEqual(results, other.results)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals because both look only at the list.
            return results.hashCode();
        }

        @Override
        public String toString() {
            return "AthleticsResultList(results=" + results + ")";
        }
    }

    /**
     * Body type of getClubSchedule; same vereinswettkaempfe key as ClubResultList, but Gson builds
     * ClubEvent items from it.
     */
    final class ClubEventList {
        @SerializedName("vereinswettkaempfe")
        private final List<ClubEvent> events;

        public ClubEventList(List<? extends ClubEvent> events) {
            Intrinsics.checkNotNullParameter(events, "events");
            // The cast is unchecked and only changes the static type; no element is converted and
            // the caller's list is kept as it is.
            this.events = (List<ClubEvent>) events;
        }

        public final List<ClubEvent> getEvents() {
            return events;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ClubEventList)) {
                return false;
            }
            ClubEventList other = (ClubEventList) obj;
            if (!Intrinsics.areEqual(events, other.events)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return events.hashCode();
        }

        @Override
        public String toString() {
            return "ClubEventList(events=" + events + ")";
        }
    }

    /**
     * Body type of getSingleSchedule, read from the einzelwettkaempfe key like SingleResultList.
     */
    final class SingleEventList {
        @SerializedName("einzelwettkaempfe")
        private final List<SingleEvent> events;
        public SingleEventList(List<? extends SingleEvent> events) {
            Intrinsics.checkNotNullParameter(events, "events");
            this.events = (List<SingleEvent>) events;
        }

        public final List<SingleEvent> getEvents() {
            return events;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SingleEventList)) {
                return false;
            }
            SingleEventList other = (SingleEventList) obj;
            if (!Intrinsics.areEqual(events, other.events)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return events.hashCode();
        }

        @Override
        public String toString() {
            return "SingleEventList(events=" + events + ")";
        }
    }

    /**
     * Body type of getTeamSchedule, read from the teamwettkaempfe key.
     */
    final class TeamEventList {
        @SerializedName("teamwettkaempfe")
        private final List<TeamEvent> events;

        public TeamEventList(List<? extends TeamEvent> events) {
            Intrinsics.checkNotNullParameter(events, "events");
            this.events = (List<TeamEvent>) events;
        }

        public final List<TeamEvent> getEvents() {
            return events;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TeamEventList)) {
                return false;
            }
            TeamEventList other = (TeamEventList) obj;
            if (!Intrinsics.areEqual(events, other.events)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return events.hashCode();
        }

        @Override
        public String toString() {
            return "TeamEventList(events=" + events + ")";
        }
    }

    /**
     * Body type of getGameSchedule; it also reads teamwettkaempfe, the key shared with the team
     * and athletics event lists.
     */
    final class GameEventList {
        @SerializedName("teamwettkaempfe")
        private final List<GameEvent> events;

        public GameEventList(List<? extends GameEvent> events) {
            Intrinsics.checkNotNullParameter(events, "events");
            this.events = (List<GameEvent>) events;
        }

        public final List<GameEvent> getEvents() {
            return events;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GameEventList)) {
                return false;
            }
            GameEventList other = (GameEventList) obj;
            if (!Intrinsics.areEqual(events, other.events)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return events.hashCode();
        }

        @Override
        public String toString() {
            return "GameEventList(events=" + events + ")";
        }
    }

    /**
     * Body type of getAthleticsSchedule, read from the teamwettkaempfe key.
     */
    final class AthleticsEventList {
        @SerializedName("teamwettkaempfe")
        private final List<AthleticsEvent> events;

        public AthleticsEventList(List<? extends AthleticsEvent> events) {
            Intrinsics.checkNotNullParameter(events, "events");
            this.events = (List<AthleticsEvent>) events;
        }

        public final List<AthleticsEvent> getEvents() {
            return events;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // An equal list inside a different wrapper class, such as TeamEventList, still
            // compares unequal here.
            if (!(obj instanceof AthleticsEventList)) {
                return false;
            }
            AthleticsEventList other = (AthleticsEventList) obj;
            if (!Intrinsics.areEqual(events, other.events)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return events.hashCode();
        }

        @Override
        public String toString() {
            return "AthleticsEventList(events=" + events + ")";
        }
    }

    /**
     * GET stv/spiele/rang; the JSON body is parsed into a GameResultList and delivered through the
     * Observable.
     */
    @GET("stv/spiele/rang")
    Observable<GameResultList> getGameRanking();
    /**
     * Same pattern under stv/ewk, the path segment that getSingleSchedule also uses.
     */
    @GET("stv/ewk/rang")
    Observable<SingleResultList> getSingleRanking();
    /**
     * Rankings under stv/lmm; the schedule for that path is getAthleticsSchedule.
     */
    @GET("stv/lmm/rang")
    Observable<AthleticsResultList> getAthleticsRanking();
    /**
     * Schedule under stv/twk, whose ranking is getTeamRanking.
     */
    @GET("stv/twk/zeitplanung")
    Observable<TeamEventList> getTeamSchedule();
    @GET("stv/twk/rang")
    Observable<TeamResultList> getTeamRanking();
    /**
     * Rankings under stv/vwk, paired with getClubSchedule.
     */
    @GET("stv/vwk/rang")
    Observable<ClubResultList> getClubRanking();
    /**
     * Sends event as the request body, serialized by the Retrofit converter, and parses the reply
     * into a GeneralEvent; the request carries no id.
     */
    @POST("event")
    Observable<GeneralEvent> createEvent(@Body CustomEvent event);
    /**
     * The body is parsed as a JSON array straight into a list, so no wrapper class is involved.
     */
    @GET("sponsorcategory")
    Observable<List<SponsorGroup>> getSponsorGroups();
    /**
     * Schedule counterpart of getGameRanking, under stv/spiele.
     */
    @GET("stv/spiele/zeitplanung")
    Observable<GameEventList> getGameSchedule();
    /**
     * Schedule under stv/vwk, wrapped in ClubEventList.
     */
    @GET("stv/vwk/zeitplanung")
    Observable<ClubEventList> getClubSchedule();
    /**
     * eventId is written into {event_id}, so 42 requests event/42; the body and the reply are
     * handled as in createEvent.
     */
    @PUT("event/{event_id}")
    Observable<GeneralEvent> updateEvent(@Path("event_id") long eventId, @Body CustomEvent event);
    /**
     * Plain list body, like getSponsorGroups.
     */
    @GET("location")
    Observable<List<Location>> getLocations();
    /**
     * A plain list of Folder items from the folder path.
     */
    @GET("folder")
    Observable<List<Folder>> getFolders();
    /**
     * Parsed into a single ClubResponse object rather than a list.
     */
    @GET("stv/vereine")
    Observable<ClubResponse> getClubs();
    /**
     * Like getLocations, a bare JSON array parsed into a list.
     */
    @GET("media")
    Observable<List<MediaEntry>> getMedia();
    /**
     * One TurnfestConfig object from the festival path.
     */
    @GET("festival")
    Observable<TurnfestConfig> getFestival();
    /**
     * Returns Completable rather than Observable, so no response body is mapped to a type.
     */
    @DELETE("event/{event_id}")
    Completable deleteEvent(@Path("event_id") long eventId);
    /**
     * Schedule counterpart of getSingleRanking.
     */
    @GET("stv/ewk/zeitplanung")
    Observable<SingleEventList> getSingleSchedule();
    @GET("news")
    Observable<List<NewsEntry>> getNews();
    /**
     * Lists events from the same event path that createEvent posts to; each item is a
     * GeneralEvent, the type the write calls return.
     */
    @GET("event")
    Observable<List<GeneralEvent>> getEvents();
    /**
     * Schedule under stv/lmm, wrapped in AthleticsEventList.
     */
    @GET("stv/lmm/zeitplanung")
    Observable<AthleticsEventList> getAthleticsSchedule();
}
