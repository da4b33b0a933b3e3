/*
 * Defines the stored model of a team athletics entry, which serves as a schedulable event, a
 * category entry and a detail page at once. Times and the location id are read from the attached
 * timeslot, and each time getter falls back to null, 0 or -1 when no timeslot is set. The location
 * and club links are filled in through the setters after the entry is built. The entry is then
 * turned into one list row by createEventViewModel and into the rows of its detail screen by
 * createDetailViewModels, both of which read the club.
 */
package ch.stv.turnfest.data.model.event.athletics;

import android.content.Context;

import ch.stv.turnfest.data.model.Athlete;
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
import io.realm.RealmList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Every Event method is answered from this object's own fields; no other store is queried.
 */
public class AthleticsEvent extends RealmObject implements Event, Category, Detail {

    /**
     * Field path strings that reach through the linked club to its id and through the timeslot to
     * its start time, for code that filters or sorts these entries by those fields.
     */
    public static final String CLUB_ID_FIELD = "club.id";
    public static final String SORT_FIELD = "timeslot.startTime";

    public long id;

    /**
     * Kept private, so it is only read through getClubId; the JSON name "vereinsId" maps onto it.
     */
    @SerializedName("vereinsId") private int clubId;

    @SerializedName("vorname") public String firstName;
    @SerializedName("nachname") public String lastName;
    @SerializedName("teamnummer") public int teamNr;
    @SerializedName("anzahlAthleten") public int numberOfAthletes;
    @SerializedName("kategorie") public String category;
    @SerializedName("athleten") public RealmList<Athlete> athletes;

    /**
     * The single source of start time, end time and location id for the getters below;
     * "zeitangabe" in the JSON fills it.
     */
    @SerializedName("zeitangabe") public Timeslot timeslot;

    /**
     * Set to 0 by the constructor and not written anywhere else in this class, yet it still takes
     * part in equals and hashCode.
     */
    public long startTime;
    public Location location;
    public Club club;

    /**
     * Part of equals and hashCode, so toggling it changes both; don't flip it while the object
     * sits in a hash-based set or map.
     */
    public  boolean favorite;

    public AthleticsEvent() {
        startTime = 0;
    }

    @Override
    public long getId() {
        return id;
    }
    
    @Override
    public int getClubId() {
        return clubId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public DateTime getEndTime() {
        // Returns null rather than throwing when there is no timeslot, so callers must check
        // before formatting.
        return timeslot == null ? null : new DateTime(timeslot.getEndTime());
    }

    @Override
    public long getEndTimeEpoch() {
        // 0 stands for "no end time"; getDetailTime relies on that sentinel.
        return timeslot == null ? 0 : timeslot.getEndTimeEpoch();
    }

    @Override
    public DateTime getStartTime() {
        return timeslot == null ? null : new DateTime(timeslot.getStartTime());
    }

    @Override
    public long getStartTimeEpoch() {
        return timeslot == null ? 0 : timeslot.getStartTimeEpoch();
    }

    @Override
    public int getLocationId() {
        // -1 marks a missing timeslot, since there is no location id to report.
        return timeslot == null ? -1 : timeslot.getLocationId();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public Club getClub() {
        return club;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public Type getType() {
        return Type.ATHLETICS;
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setClub(Club club) {
        this.club = club;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    @Override
    public boolean isCustomEvent() {
        return false;
    }

    @Override
    public String getStrengthClass() {
        return null;
    }

    @Override
    public List<String> getDisciplines() {
        // A new empty list on each call: team entries carry no discipline of their own.
        return new ArrayList<>();
    }

    /**
     * Requires a non-null start time, which createDetailViewModels checks first. Example: start
     * 09:30, end 10:15 gives "09:30 - 10:15"; if the end epoch is 0 or equals the start, only
     * "09:30" is returned.
     */
    private String getDetailTime() {
        String string = getStartTime().toString("HH:mm");

        if (getEndTimeEpoch() != 0 && getEndTimeEpoch() != getStartTimeEpoch()) {
            string += " - " + getEndTime().toString("HH:mm");
        }

        return string;
    }

    @Override
    public EventViewModel createEventViewModel() {
        // An empty string instead of a time when no timeslot is set; the club and location are
        // read without a check, so both must be linked first.
        String time = timeslot == null ? "" : timeslot.getStartTime().toString("HH:mm");
        return new EventViewModel.Builder(this)
                .title(club.getName() + " " + club.getPart())
                .location(location.getTitle())
                .time(time)
                .build();
    }

    /**
     * Rows are added in display order: header, fixed facts, date and time when known, location,
     * then one row per athlete; factory.build collects them into the returned list.
     */
    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);

        String title = firstName + " " + lastName + "\n"
                + club.getName() + " " + club.getPart();

        factory.header(title, R.drawable.img_placeholder);

        factory.singleLine(R.string.event_detail_category, category);
        factory.singleLine(R.string.event_detail_club, club.getName());
        factory.singleLine(R.string.event_detail_part, club.getPart());
        factory.singleLine(R.string.event_detail_name, firstName + " " + lastName);
        factory.singleLine(R.string.event_detail_teamnumber, teamNr);
        factory.singleLine(R.string.event_detail_athletes, numberOfAthletes);

        // Date and time rows are skipped together when there is no timeslot.
        if (getStartTime() != null) {
            factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));
            factory.singleLine(R.string.event_detail_time, getDetailTime());
        }

        // Unlike the rows above this is not guarded, so a missing location throws here.
        factory.location(R.string.event_detail_location, location.getTitle(), location.getId(), (int) getStartTimeEpoch());

        // The athletes section with its heading appears only for a non-empty list; each row shows
        // the full name with the athlete's year.
        if (athletes != null && athletes.size() > 0) {
            factory.title(R.string.event_detail_athletes_title);

            for (int i = 0; i < athletes.size(); i++) {
                Athlete athlete = athletes.get(i);
                factory.singleLine(athlete.getFirstName() + " " + athlete.getLastName(), athlete.getYear());
            }
        }

        return factory.build();
    }

    @Override
    public boolean equals(Object o) {
        // Compares every persisted field, including favorite and startTime, so two copies
        // differing only in favorite are not equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AthleticsEvent that = (AthleticsEvent) o;

        if (id != that.id) return false;
        if (clubId != that.clubId) return false;
        if (teamNr != that.teamNr) return false;
        if (numberOfAthletes != that.numberOfAthletes) return false;
        if (startTime != that.startTime) return false;
        if (favorite != that.favorite) return false;
        if (!Objects.equals(category, that.category)) return false;
        if (!Objects.equals(firstName, that.firstName)) return false;
        if (!Objects.equals(lastName, that.lastName)) return false;
        if (!Objects.equals(athletes, that.athletes)) return false;
        if (!Objects.equals(timeslot, that.timeslot)) return false;
        if (!Objects.equals(location, that.location)) return false;
        return Objects.equals(club, that.club);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same fields equals uses; each long is reduced to an
        // int by XOR-ing its high and low 32 bits.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + clubId;
        result = 31 * result + teamNr;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + numberOfAthletes;
        result = 31 * result + (athletes != null ? athletes.hashCode() : 0);
        result = 31 * result + (timeslot != null ? timeslot.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (club != null ? club.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }
}
