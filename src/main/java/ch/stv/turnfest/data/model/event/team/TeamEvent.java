/*
 * Models one scheduled team competition that Gson fills from JSON and Realm persists, and serves
 * it through the Event, Category and Detail interfaces. Every time-related getter reads through
 * the linked Timeslot and returns null, 0 or -1 when no timeslot is attached. Display code uses
 * createEventViewModel for list rows and createDetailViewModels for the detail screen. Both
 * dereference club and location, so those links must be set, for example through setClub and
 * setLocation, before either is called. Getters and setters go through the realmGet$/realmSet$
 * pair so a managed Realm proxy can supply or store the values.
 */
package ch.stv.turnfest.data.model.event.team;

import android.content.Context;

import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.turnfest.data.model.detail.DetailViewModelFactory;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.turnfest.data.model.event.Timeslot;
import ch.stv.wyland23.R;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_event_team_TeamEventRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

public class TeamEvent extends RealmObject implements Event, Category, Detail, ch_stv_turnfest_data_model_event_team_TeamEventRealmProxyInterface {

    /**
     * Dotted path through the club link to the club's id, the form Realm uses to address a field
     * of a linked object.
     */
    public static final String CLUB_ID_FIELD = "club.id";

    /**
     * Dotted path to the start time inside the linked timeslot, so sorting on it orders events by
     * when their slot begins.
     */
    public static final String SORT_FIELD = "timeslot.startTime";

    public long id;

    @SerializedName("kategorie")
    public String category;

    @SerializedName("sparte")
    public String discipline;

    /**
     * Numeric club id as read from JSON, kept next to the club link. equals and hashCode compare
     * both, so an event that has the id but no attached Club differs from the same event after
     * setClub.
     */
    @SerializedName("vereinsId")
    private int clubId;

    public Club club;

    @SerializedName("teamnummer")
    public int teamNr;

    @SerializedName("zeitangabe")
    public Timeslot timeslot;

    public Location location;

    public boolean favorite;

    public TeamEvent() {
        // Managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds the time row of the detail view from the start time in "HH:mm", extended to a range
     * only when an end exists and differs from the start. For example, start 09:30 and end 10:15
     * give "09:30 - 10:15", while an end epoch of 0 or one equal to the start gives "09:30". It
     * needs a non-null start time, which createDetailViewModels checks before calling.
     */
    private String getDetailTime() {
        String startTime = getStartTime().toString("HH:mm");
        if (getEndTimeEpoch() != 0 && getEndTimeEpoch() != getStartTimeEpoch()) {
            return startTime + " - " + getEndTime().toString("HH:mm");
        }
        return startTime;
    }

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);
        // The header puts the category on the first line and the club name and part, joined by a
        // space, on the second. The club must be non-null here and in the rows below.
        factory.header(realmGet$category() + "\n" + realmGet$club().getName() + " " + realmGet$club().getPart(), R.drawable.img_placeholder);
        factory.singleLine(R.string.event_detail_category, realmGet$category());
        factory.singleLine(R.string.event_detail_club, realmGet$club().getName());
        factory.singleLine(R.string.results_detail_club_part, realmGet$club().getPart());
        factory.singleLine(R.string.event_detail_discipline, realmGet$discipline());

        // Date and time rows are added only when a timeslot supplies a start time, so an event
        // without one still renders its other rows.
        if (getStartTime() != null) {
            factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));
            factory.singleLine(R.string.event_detail_time, getDetailTime());
        }

        factory.singleLine(R.string.event_detail_teamnumber, realmGet$teamNr());
        // The location link is dereferenced without a null check, so it must be set before details
        // are built. The row also receives the start epoch.
        factory.location(R.string.event_detail_location, realmGet$location().getTitle(), realmGet$location().getId(), (int) this.getStartTimeEpoch());
        return factory.build();
    }

    @Override
    public EventViewModel createEventViewModel() {
        // An event without a timeslot shows an empty time instead of throwing. The title is the
        // club name followed by a space and the team number.
        String time = realmGet$timeslot() == null ? "" : realmGet$timeslot().getStartTime().toString("HH:mm");
        return new EventViewModel.Builder(this)
                .title(realmGet$club().getName() + " " + realmGet$teamNr())
                .location(realmGet$location().getTitle())
                .time(time)
                .build();
    }

    @Override
    public String getStrengthClass() {
        return null;
    }

    @Override
    public boolean isCustomEvent() {
        return false;
    }

    /**
     * Value equality over every persisted field, including the favorite flag and both the club id
     * and the Club link, with linked objects compared by their own equals. Because getClass() must
     * match, a Realm proxy, which is a subclass, never equals a plain instance holding the same
     * data.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeamEvent teamEvent = (TeamEvent) o;

        if (realmGet$id() != teamEvent.realmGet$id()) return false;
        if (realmGet$clubId() != teamEvent.realmGet$clubId()) return false;
        if (realmGet$teamNr() != teamEvent.realmGet$teamNr()) return false;
        if (realmGet$favorite() != teamEvent.realmGet$favorite()) return false;
        if (!Objects.equals(realmGet$timeslot(), teamEvent.realmGet$timeslot())) return false;
        if (!Objects.equals(realmGet$discipline(), teamEvent.realmGet$discipline())) return false;
        if (!Objects.equals(realmGet$category(), teamEvent.realmGet$category())) return false;
        if (!Objects.equals(realmGet$location(), teamEvent.realmGet$location())) return false;
        return Objects.equals(realmGet$club(), teamEvent.realmGet$club());

    }

    @Override
    public String getCategory() {
        return realmGet$category();
    }

    @Override
    public Club getClub() {
        return realmGet$club();
    }

    @Override
    public int getClubId() {
        return realmGet$clubId();
    }

    public String getDiscipline() {
        return realmGet$discipline();
    }

    @Override
    public List<String> getDisciplines() {
        // Returns a fresh one-element list on each call, holding null when no discipline is set,
        // so callers can modify it without touching this object.
        List<String> disciplines = new ArrayList<>();
        disciplines.add(realmGet$discipline());
        return disciplines;
    }

    @Override
    public DateTime getEndTime() {
        if (realmGet$timeslot() == null)
            return null;
        return realmGet$timeslot().getEndTime();
    }

    @Override
    public long getEndTimeEpoch() {
        // Returns 0 when no timeslot is attached, and getDetailTime reads 0 as having no end time.
        if (realmGet$timeslot() == null)
            return 0;
        return realmGet$timeslot().getEndTimeEpoch();
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public Location getLocation() {
        return realmGet$location();
    }

    @Override
    public int getLocationId() {
        // Returns -1 without a timeslot. The id comes from the timeslot, not from the location
        // field, so the two are independent.
        if (realmGet$timeslot() == null)
            return -1;
        return realmGet$timeslot().getLocationId();
    }

    @Override
    public DateTime getStartTime() {
        if (realmGet$timeslot() == null)
            return null;
        return realmGet$timeslot().getStartTime();
    }

    @Override
    public long getStartTimeEpoch() {
        if (realmGet$timeslot() == null)
            return 0;
        return realmGet$timeslot().getStartTimeEpoch();
    }

    @Override
    public Type getType() {
        return Type.TEAM;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, then mixes in the
        // same fields equals compares, using the multiplier 31. Null links add 0 and favorite adds
        // 1 or 0, which keeps the hash consistent with equals.
        int result = (int) (realmGet$id() ^ (realmGet$id() >>> 32));
        result = 31 * result + realmGet$clubId();
        result = 31 * result + realmGet$teamNr();
        result = 31 * result + (realmGet$timeslot() != null ? realmGet$timeslot().hashCode() : 0);
        result = 31 * result + (realmGet$discipline() != null ? realmGet$discipline().hashCode() : 0);
        result = 31 * result + (realmGet$category() != null ? realmGet$category().hashCode() : 0);
        result = 31 * result + (realmGet$location() != null ? realmGet$location().hashCode() : 0);
        result = 31 * result + (realmGet$club() != null ? realmGet$club().hashCode() : 0);
        result = 31 * result + (realmGet$favorite() ? 1 : 0);
        return result;
    }

    @Override
    public boolean isFavorite() {
        return realmGet$favorite();
    }

    @Override
    public void setClub(Club club) {
        // Writes through realmSet$, so on a managed instance the link is stored in Realm, which
        // requires an open write transaction.
        realmSet$club(club);
    }

    @Override
    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    @Override
    public void setLocation(Location location) {
        realmSet$location(location);
    }

    /**
     * The realmGet$/realmSet$ methods below read and write the plain fields. On a managed object,
     * Realm's generated proxy overrides them to access the database, which is why the public
     * accessors call them instead of touching the fields.
     */
    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public Club realmGet$club() {
        return club;
    }

    @Override
    public int realmGet$clubId() {
        return clubId;
    }

    @Override
    public String realmGet$discipline() {
        return discipline;
    }

    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public int realmGet$teamNr() {
        return teamNr;
    }

    @Override
    public Timeslot realmGet$timeslot() {
        return timeslot;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$club(Club club) {
        this.club = club;
    }

    @Override
    public void realmSet$clubId(int clubId) {
        this.clubId = clubId;
    }

    @Override
    public void realmSet$discipline(String discipline) {
        this.discipline = discipline;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(Location location) {
        this.location = location;
    }

    @Override
    public void realmSet$teamNr(int teamNr) {
        this.teamNr = teamNr;
    }

    @Override
    public void realmSet$timeslot(Timeslot timeslot) {
        this.timeslot = timeslot;
    }
}
