/*
 * Defines the stored model of one discipline of a club competition, serving as an event, a
 * category entry and a detail page. Times come from the attached timeslot, and the location and
 * club links are set afterwards through the setters. createEventViewModel builds the list row,
 * where a missing location is tolerated, while createDetailViewModels builds the detail screen and
 * needs a club, a location and a timeslot.
 */
package ch.stv.turnfest.data.model.event.club;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * One instance per discipline entry; the deserializer splits a club competition into several of
 * these.
 */
public class ClubEvent extends RealmObject implements Event, Category, Detail {

    public static final String CLUB_ID_FIELD = "club.id";
    public static final String SORT_FIELD = "timeslot.startTime";

    public long id;

    /**
     * The club number from the JSON, held apart from the linked club object set later.
     */
    public int clubId;
    public String category;
    public String strengthClass;
    public String discipline;
    /**
     * The competition part number shown on the detail screen.
     */
    public int part;
    public Timeslot timeslot;
    public boolean favorite;

    public Location location;
    public Club club;

    public ClubEvent() {}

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
    public String getStrengthClass() {
        return strengthClass;
    }

    @Override
    public DateTime getEndTime() {
        // Hands back the timeslot's value itself, with no copy, or null without a timeslot.
        return timeslot == null ? null : timeslot.getEndTime();
    }

    @Override
    public long getEndTimeEpoch() {
        return timeslot == null ? 0 : timeslot.getEndTimeEpoch();
    }

    @Override
    public DateTime getStartTime() {
        return timeslot == null ? null : timeslot.getStartTime();
    }

    @Override
    public long getStartTimeEpoch() {
        return timeslot == null ? 0 : timeslot.getStartTimeEpoch();
    }

    @Override
    public int getLocationId() {
        // Reads the timeslot directly, so a timeslot must be set before calling.
        return timeslot.getLocationId();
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
        return Type.CLUB;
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
    public List<String> getDisciplines() {
        // Always a one-element list holding this event's discipline, even when that value is null.
        List<String> disciplines = new ArrayList<>();
        disciplines.add(discipline);
        return disciplines;
    }

    /**
     * Needs a non-null start time. Example: 14:00 to 14:45 yields "14:00 - 14:45"; an end epoch of
     * 0 or equal to the start gives just "14:00".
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
        // An empty time string when no timeslot is set; the club must be linked, since its name
        // and part form the title.
        String time = timeslot == null ? "" : timeslot.getStartTime().toString("HH:mm");
        EventViewModel.Builder model = new EventViewModel.Builder(this)
                .title(club.getName() + " " + club.getPart())
                .subtitle(discipline)
                .time(time);

        // The location row is optional here: with no location it is left unset, and a location
        // without a title shows "".
        if(location != null) {
            String title = location.getTitle() != null ? location.getTitle() : "";
            model.location(title);
        }

        return model.build();
    }

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);

        String title = discipline + "\n" + club.getName() + " " + club.getPart();
        factory.header(title, R.drawable.img_placeholder);

        factory.singleLine(R.string.event_detail_category, category);
        factory.singleLine(R.string.event_detail_club, club.getName());
        factory.singleLine(R.string.event_detail_part, club.getPart());
        factory.singleLine(R.string.event_detail_discipline, discipline);
        factory.singleLine(R.string.event_detail_strength_class, strengthClass);
        factory.singleLine(R.string.event_detail_competition_part, part);

        if (getStartTime() != null) {
            factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));
            factory.singleLine(R.string.event_detail_time, getDetailTime());
        }

        // Needs a linked location; there is no fallback as in the list row.
        factory.location(R.string.event_detail_location, location.getTitle(), location.getId(), (int) getStartTimeEpoch());

        // Blank or null notes add no row, which keeps empty sections off the screen.
        if (!TextUtils.isEmpty(timeslot.getNotes())) {
            factory.multiLine(R.string.event_detail_notes, timeslot.getNotes());
        }

        return factory.build();
    }

    @Override
    public boolean equals(Object o) {
        // Favorite is part of equality here too, so the same discipline with a different favorite
        // flag compares unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClubEvent that = (ClubEvent) o;

        if (id != that.id) return false;
        if (clubId != that.clubId) return false;
        if (part != that.part) return false;
        if (favorite != that.favorite) return false;
        if (!Objects.equals(category, that.category)) return false;
        if (!Objects.equals(strengthClass, that.strengthClass))
            return false;
        if (!Objects.equals(discipline, that.discipline)) return false;
        if (!Objects.equals(timeslot, that.timeslot)) return false;
        if (!Objects.equals(club, that.club)) return false;
        return Objects.equals(location, that.location);

    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in a 31-multiplier fold; the long id is
        // folded by XOR of its two halves.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + clubId;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (strengthClass != null ? strengthClass.hashCode() : 0);
        result = 31 * result + (discipline != null ? discipline.hashCode() : 0);
        result = 31 * result + part;
        result = 31 * result + (timeslot != null ? timeslot.hashCode() : 0);
        result = 31 * result + (club != null ? club.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }
}
