/*
 * Holds one general programme event that Gson fills from JSON and Realm stores, keyed by id. Start
 * and end are kept directly as epoch seconds and converted to DateTime on demand. The event builds
 * detail rows and a list row, adding the club name and part only when a club is set and its id
 * differs from Club.UNKNOWN_CLUB_ID. A non-zero fullTime suppresses the time text, and a type of
 * "custom" marks the event as custom.
 */
package ch.stv.turnfest.data.model.event.general;

import android.content.Context;
import android.text.TextUtils;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.turnfest.data.model.detail.DetailViewModelFactory;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.wyland23.R;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class GeneralEvent extends RealmObject implements Event, Detail {

    /**
     * Path through the linked club object, not the flat clubId field.
     */
    public static final String CLUB_ID_FIELD = "club.id";
    /**
     * A flat field, because start times are stored on this object itself rather than in a linked
     * timeslot.
     */
    public static final String SORT_FIELD = "startTime";

    @PrimaryKey
    @SuppressWarnings("unused")
    public long id;

    @SerializedName("club_id") public int clubId;
    /**
     * No serialized name, so it is read from a JSON key "type". Only the exact value "custom" has
     * an effect, through isCustomEvent.
     */
    public String type;
    @SerializedName("start") public long startTime;
    @SerializedName("end") public long endTime;
    @SerializedName("title") public String title;
    @SerializedName("description") public String info;
    @SerializedName("image") public String imgUrl;
    @SerializedName("location_id") public int locationId;
    /**
     * Integer flag: 0 means timed, any other value means full-time, which blanks the detail time
     * text.
     */
    @SerializedName("fulltime") public int fullTime;
    /**
     * Not shown on any screen here, but it takes part in equals and hashCode.
     */
    public Sponsor sponsor;
    public Club club;
    public Location location;
    public boolean favorite;

    public GeneralEvent() {}

    @Override
    public List<DetailViewModel> createDetailViewModels(final Context context) {
        final DetailViewModelFactory factory = new DetailViewModelFactory(context);

        // Shows only the event title when the club is null or unknown. Otherwise it appends the
        // club name and part on a second line.
        final String title = getClub() == null || getClub().getId() == Club.UNKNOWN_CLUB_ID ? this.title : this.title + "\n" + getClub().getName() + " " + getClub().getPart();
        // The header image comes from the imgUrl string, not from a bundled drawable.
        factory.header(title, imgUrl);
        // getStartTime never returns null here. A startTime of 0 renders as the epoch origin date.
        factory.singleLine(R.string.event_detail_date, getStartTime().toString("dd.MM.yyyy"));
        factory.singleLine(R.string.event_detail_time, getDetailTime());
        factory.location(R.string.event_detail_location, getLocation().getTitle(), getLocation().getId(), (int) getStartTimeEpoch());
        // Skips the info row when the description is null or empty.
        if (!TextUtils.isEmpty(info)) {
            factory.multiLine(R.string.event_detail_info, info);
        }

        return factory.build();
    }

    @Override
    public EventViewModel createEventViewModel() {
        final String time = getStartTime() == null ? "" : getStartTime().toString("HH:mm");

        EventViewModel.Builder builder = new EventViewModel.Builder(this)
                .title(title)
                .location(getLocation().getTitle())
                .time(time);

        // The subtitle is left unset for events without a club or with the unknown-club id.
        if (getClub() != null && getClub().getId() != Club.UNKNOWN_CLUB_ID) {
            builder = builder.subtitle(getClub().getName() + " " + getClub().getPart());
        }

        return builder.build();
    }

    /**
     * With start 14:00, end 15:30 and fullTime 0, this gives "14:00 - 15:30". If the end is 0 or
     * equal to the start, it gives "14:00". Any non-zero fullTime gives "".
     */
    private String getDetailTime() {
        String time = "";
        if (!isFullTime()) {
            time += getStartTime().toString("HH:mm");
        }
        if (!isFullTime() && getEndTimeEpoch() != 0 && getEndTimeEpoch() != getStartTimeEpoch()) {
            time += " - " + getEndTime().toString("HH:mm");
        }
        return time;
    }

    private boolean isFullTime() {
        return fullTime != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ( o == null || getClass() != o.getClass()) return false;

        GeneralEvent that = (GeneralEvent) o;

        if (id != that.id) return false;
        if (clubId != that.clubId) return false;
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (locationId != that.locationId) return false;
        if (fullTime != that.fullTime) return false;
        if (favorite != that.favorite) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(info, that.info)) return false;
        if (!Objects.equals(imgUrl, that.imgUrl)) return false;
        if (!Objects.equals(sponsor, that.sponsor)) return false;
        if (!Objects.equals(club, that.club)) return false;
        return Objects.equals(location, that.location);

    }

    @Override
    public int hashCode() {
        // Each long is folded by XOR-ing its high and low 32 bits before being chained with
        // multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + clubId;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (info != null ? info.hashCode() : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + locationId;
        result = 31 * result + fullTime;
        result = 31 * result + (sponsor != null ? sponsor.hashCode() : 0);
        result = 31 * result + (club != null ? club.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }

    public long getId() {
        return id;
    }

    public List<String> getDisciplines() {
        // General events have no disciplines, so a new empty list is returned on each call.
        return new ArrayList<>();
    }

    public long getStartTimeEpoch() {
        return startTime;
    }

    public long getEndTimeEpoch() {
        return endTime;
    }

    // start and end are stored as epoch seconds
    public DateTime getStartTime() {
        // Multiplies seconds by 1000 in long arithmetic to get the milliseconds Joda expects, so
        // 3600 becomes 3,600,000. The result is in the default time zone.
        return new DateTime(startTime * 1000);
    }

    public DateTime getEndTime() {
        return new DateTime(endTime * 1000);
    }

    public int getLocationId() {
        return locationId;
    }

    @Override
    public Club getClub() {
        return club;
    }

    public int getClubId() {
        return clubId;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isCustomEvent() {
        // A null type counts as not custom; the comparison is exact and case-sensitive.
        return type != null && type.equals("custom");
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Event.Type getType() {
        return Event.Type.GENERAL;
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
}
