/*
 * Holds one team competition entry that Gson fills from JSON through the serialized names and
 * Realm stores, keyed by id. It turns itself into detail-screen rows through
 * DetailViewModelFactory and into a list row through EventViewModel.Builder. All start, end and
 * location-id values come from the nested timeslot. When timeslot is null they fall back to 0,
 * null or -1. Club and location are attached through setClub and setLocation and are read without
 * null checks when detail rows are built.
 */
package ch.stv.turnfest.data.model.event.game;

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

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class GameEvent extends RealmObject implements Event, Category, Detail {

    /**
     * Dotted path into the linked timeslot object, the form Realm uses to sort on a field of a
     * linked object.
     */
    public static final String SORT_FIELD = "timeslot.startTime";
    /**
     * Path through the linked club object, not the flat clubId int read from JSON.
     */
    public static final String CLUB_ID_FIELD = "club.id";

    /**
     * Has no serialized name, so Gson maps it from a JSON key named exactly "id".
     */
    @PrimaryKey
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public long id;

    @SerializedName("kategorie") public String category;
    @SerializedName("vereinsId") public int clubId;
    @SerializedName("teamnummer") public int teamNr;
    @SerializedName("sparte") public String discipline;
    @SerializedName("zeitangabe") public Timeslot timeslot;

    public Club club;
    public Location location;
    /**
     * User flag with no serialized name. Because equals and hashCode include it, toggling it
     * changes equality.
     */
    boolean favorite;

    @Override
    public List<DetailViewModel> createDetailViewModels(final Context context) {
        final DetailViewModelFactory factory = new DetailViewModelFactory(context);

        // Puts the discipline on the first header line and the club name and part on a second
        // line.
        final String title = discipline + "\n" + getClub().getName() + " " + getClub().getPart();
        factory.header(title, R.drawable.img_placeholder);
        factory.singleLine(R.string.event_detail_category, getCategory());
        factory.singleLine(R.string.event_detail_club, getClub().getName());
        factory.singleLine(R.string.results_detail_club_part, getClub().getPart());
        factory.singleLine(R.string.event_detail_teamnumber, teamNr);
        factory.singleLine(R.string.event_detail_discipline, discipline);

        // Date and time rows are added only when a timeslot exists, because getStartTime returns
        // null without one.
        if (getStartTime() != null) {
            factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));
            factory.singleLine(R.string.event_detail_time, getDetailTime());
        }

        // The start epoch is narrowed to int for the factory and is 0 when there is no timeslot.
        factory.location(R.string.event_detail_location, getLocation().getTitle(), getLocation().getId(), (int) getStartTimeEpoch());

        return factory.build();
    }

    /**
     * Only called after getStartTime was checked non-null. For a start at 10:00 and an end at
     * 10:45 it returns "10:00 - 10:45". An end of 0, or an end equal to the start, yields just
     * "10:00".
     */
    private String getDetailTime() {
        String time = getStartTime().toString("HH:mm");
        if (getEndTimeEpoch() != 0 && getEndTimeEpoch() != getStartTimeEpoch()) {
            time += " - " + getEndTime().toString("HH:mm");
        }
        return time;
    }

    @Override
    public EventViewModel createEventViewModel() {
        // Empty time text when no timeslot is set, so the list row still builds.
        final String time = timeslot == null ? "" : timeslot.getStartTime().toString("HH:mm");

        EventViewModel.Builder builder = new EventViewModel.Builder(this);
        // For example, a club named "X", part "A" and team 2 give "X A 2".
        builder.title(getClub().getName() + " " + getClub().getPart() + " " + teamNr);
        builder.subtitle(getCategory());
        if(getLocation() != null) {
            // Leaves the location unset when there is no location and uses "" when the title is
            // null.
            builder.location(getLocation().getTitle() != null ? getLocation().getTitle() : "");
        }
        builder.time(time);
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ( o == null || getClass() != o.getClass()) return false;

        GameEvent gameEvent = (GameEvent) o;

        if (id != gameEvent.id) return false;
        if (clubId != gameEvent.clubId) return false;
        if (teamNr != gameEvent.teamNr) return false;
        if (favorite != gameEvent.favorite) return false;
        if (!Objects.equals(category, gameEvent.category))
            return false;
        if (!Objects.equals(discipline, gameEvent.discipline))
            return false;
        if (!Objects.equals(timeslot, gameEvent.timeslot))
            return false;
        if (!Objects.equals(club, gameEvent.club)) return false;
        return Objects.equals(location, gameEvent.location);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, then chains each
        // field with multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + clubId;
        result = 31 * result + teamNr;
        result = 31 * result + (discipline != null ? discipline.hashCode() : 0);
        result = 31 * result + (timeslot != null ? timeslot.hashCode() : 0);
        result = 31 * result + (club != null ? club.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }

    public long getId() {
        return id;
    }

    /**
     * Always a one-element list, which holds null if discipline was not set.
     */
    public List<String> getDisciplines() {
        List<String> disciplines = new ArrayList<>();
        disciplines.add(discipline);
        return disciplines;
    }

    /**
     * Returns 0 without a timeslot, and getDetailTime treats an end of 0 as "no end time".
     */
    public long getStartTimeEpoch() {
        if (timeslot == null) {
            return 0;
        } else {
            return timeslot.getStartTimeEpoch();
        }
    }

    public long getEndTimeEpoch() {
        if (timeslot == null) {
            return 0;
        } else {
            return timeslot.getEndTimeEpoch();
        }
    }

    public DateTime getStartTime() {
        return timeslot == null ? null : timeslot.getStartTime();
    }

    public DateTime getEndTime() {
        return timeslot == null ? null : timeslot.getEndTime();
    }

    public int getLocationId() {
        // Returns -1 when there is no timeslot; it never reads the attached location object.
        return timeslot == null ? -1 : timeslot.getLocationId();
    }

    public String getCategory() {
        return category;
    }

    public Club getClub() {
        return club;
    }

    @Override
    public int getClubId() {
        return clubId;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isCustomEvent() {
        return false;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Type getType() {
        return Type.GAME;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getStrengthClass() {
        return null;
    }
}
