/*
 * Realm-stored entry of one individual competitor, filled by Gson from JSON with German keys and
 * completed afterwards with club, location and favorite through the setters. Every time and
 * location-id getter delegates to the embedded timeslot and falls back to null, -1 or 0 when there
 * is none. createEventViewModel builds the compact list row, while createDetailViewModels builds
 * the full detail screen. The detail builder reads club and location without null checks and
 * copies disciplines out of Realm, so it needs a managed object with both links set.
 */
package ch.stv.turnfest.data.model.event.single;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.turnfest.data.model.detail.DetailViewModelFactory;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.turnfest.data.model.event.Timeslot;
import ch.stv.turnfest.data.model.result.Discipline;
import ch.stv.wyland23.R;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class SingleEvent extends RealmObject implements
        Event,
        Category,
        Detail {

    /**
     * Dotted paths into the linked club and timeslot objects, used as query and sort keys on this
     * class.
     */
    public static final String CLUB_ID_FIELD = "club.id";
    public static final String SORT_FIELD = "timeslot.startTime";

    /**
     * Realm identifies and overwrites rows by this id.
     */
    @PrimaryKey
    public long id;

    @SerializedName("vereinsId")
    public int clubId;
    @SerializedName("kategorie")
    public String category;
    @SerializedName("vorname")
    public String firstName;
    @SerializedName("nachname")
    public String lastName;
    @SerializedName("jahrgang")
    public int year;
    @SerializedName("teamNr")
    public int teamNr;
    /**
     * Treated as a flag: any nonzero value marks a full-time event, whose detail view shows only
     * the date and no time line.
     */
    @SerializedName("fulltime")
    public int fullTime;

    @SerializedName("zeitangaben")
    public Timeslot timeslot;
    @SerializedName("disziplinen")
    public RealmList<Discipline> disciplines;

    /**
     * These three have no JSON key mapping and are set through the setters; clubId and the
     * timeslot's location id carry the matching ids.
     */
    public Club club;
    public Location location;
    public boolean favorite;

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public Club getClub() {
        return club;
    }

    @Override
    public int getClubId() {
        return clubId;
    }

    @Override
    public Type getType() {
        return Type.SINGLE;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public int getLocationId() {
        // -1 stands for "no location" when no timeslot was delivered.
        if (timeslot == null) {
            return -1;
        }

        return timeslot.getLocationId();
    }

    @Override
    public DateTime getStartTime() {
        if (timeslot == null) {
            return null;
        }

        return timeslot.getStartTime();
    }

    @Override
    public long getStartTimeEpoch() {
        if (timeslot == null) {
            // 0 stands for "no time"; getDetailTime relies on this to drop a missing end time.
            return 0;
        }

        return timeslot.getStartTimeEpoch();
    }

    @Nullable
    @Override
    public DateTime getEndTime() {
        if (timeslot == null) {
            return null;
        }

        return timeslot.getEndTime();
    }

    @Override
    public long getEndTimeEpoch() {
        if (timeslot == null) {
            return 0;
        }

        return timeslot.getEndTimeEpoch();
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public boolean isCustomEvent() {
        return false;
    }

    @Override
    public void setClub(Club club) {
        this.club = club;
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getStrengthClass() {
        return null;
    }

    @Override
    public List<String> getDisciplines() {
        // Names keep stored order here, unlike the ranked order in the detail view.
        return com.annimon.stream.Stream.of(disciplines).map(Discipline::getName).toList();
    }

    @Override
    public EventViewModel createEventViewModel() {

        // Empty when there is no timeslot; a start of 14:05 gives "14:05".
        String timeString = timeslot == null ? "" : timeslot.getStartTime().toString("HH:mm");

        final EventViewModel.Builder builder = new EventViewModel.Builder(this)
                .title(lastName + " " + firstName)
                .time(timeString);

        // The subtitle is left out for the placeholder unknown club.
        if (club != null && club.getId() != Club.UNKNOWN_CLUB_ID) {
            builder.subtitle(club.getName() + " " + club.getPart());
        }

        if (location != null) {
            // A location with a null title still sets an empty location string.
            builder.location(location.getTitle() != null ? location.getTitle() : "");
        }

        return builder.build();
    }

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);

        // The header uses first-name-first order, while the list title uses last name first.
        factory.header(
                firstName + " " + lastName + "\n" + club.getName() + " " + club.getPart(),
                R.drawable.img_placeholder);

        factory.singleLine(R.string.event_detail_category, category);
        factory.singleLine(R.string.event_detail_club, club.getName());
        factory.singleLine(R.string.event_detail_part, club.getPart());
        factory.singleLine(R.string.event_detail_name, firstName + " " + lastName);
        factory.singleLine(R.string.event_detail_year, year);
        factory.singleLine(R.string.event_detail_teamnumber, teamNr);

        // Date and time lines appear only when a start time exists; full-time events get the date
        // alone.
        if (getStartTime() != null) {
            factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));

            if (!isFullTime()) factory.singleLine(R.string.event_detail_time, getDetailTime());
        }

        // The start epoch is narrowed to int before being passed on.
        factory.location(
                R.string.event_detail_location,
                location.getTitle(),
                location.getId(),
                (int) getStartTimeEpoch());

        if (timeslot != null && !TextUtils.isEmpty(timeslot.getNotes())) {
            factory.multiLine(R.string.event_detail_notes, timeslot.getNotes());
        }

        if (disciplines != null && disciplines.size() > 0) {
            // An unmanaged copy lets the list be sorted without touching the stored order;
            // getRealm() needs this object to be managed.
            List<Discipline> disciplines = getRealm().copyFromRealm(this.disciplines);

            // Orders by rank; Collections.sort is stable, so equal ranks keep stored order, e.g.
            // [BO, X, RE] becomes [X, RE, BO].
            Collections.sort(disciplines, (d1, d2) -> Integer.compare(
                    getDisciplineValue(d1), getDisciplineValue(d2)));

            factory.title(R.string.event_detail_disciplines_title);

            for (int i = 0; i < disciplines.size(); i++) {
                Discipline discipline = disciplines.get(i);
                // Labels are numbered from 1 in sorted order, not by any stored position.
                String name = context.getString(R.string.event_detail_disciplin_title) + " " + (i + 1);
                String value = discipline.getName();

                // A non-empty branch is appended, e.g. "RE" with branch "A" shows "RE - A".
                if (!TextUtils.isEmpty(discipline.getBranch())) value = value + " - " + discipline.getBranch();

                factory.singleLine(name, value);
            }
        }

        return factory.build();
    }

    private boolean isFullTime() {
        return fullTime != 0;
    }

    private String getDetailTime() {
        String timeString = "";

        if (!isFullTime()) timeString = getStartTime().toString("HH:mm");

        // The end is appended only when it exists and differs from the start, so 09:00 to 09:00
        // shows just "09:00".
        if (!isFullTime()
                && getEndTimeEpoch() != 0
                && getEndTimeEpoch() != getStartTimeEpoch()) {
            timeString = timeString + " - " + getEndTime().toString("HH:mm");
        }

        return timeString;
    }

    // Sort rank of a discipline in the detail view; unknown disciplines come first.
    private int getDisciplineValue(Discipline discipline) {
        String name = discipline.getName();

        // The five known codes rank RE, BA, SP, SR, BO in that order.
        switch (name) {
            case "RE":
                return 96;
            case "BA":
                return 97;
            case "SP":
                return 98;
            case "SR":
                return 99;
            case "BO":
                return 100;
            default:
                return 0;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SingleEvent that = (SingleEvent) o;
        // Equality covers every stored field, including favorite, so toggling a favorite changes
        // both equality and hash.
        return getId() == that.getId() &&
                getClubId() == that.getClubId() &&
                year == that.year &&
                teamNr == that.teamNr &&
                fullTime == that.fullTime &&
                isFavorite() == that.isFavorite() &&
                Objects.equals(getCategory(), that.getCategory()) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(timeslot, that.timeslot) &&
                Objects.equals(disciplines, that.disciplines) &&
                Objects.equals(getClub(), that.getClub()) &&
                Objects.equals(getLocation(), that.getLocation());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, then mixes in the same fields equals compares, keeping
        // the two consistent.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + clubId;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + year;
        result = 31 * result + teamNr;
        result = 31 * result + fullTime;
        result = 31 * result + (timeslot != null ? timeslot.hashCode() : 0);
        result = 31 * result + (disciplines != null ? disciplines.hashCode() : 0);
        result = 31 * result + (club != null ? club.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }
}
