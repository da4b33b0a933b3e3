/*
 * A Realm-stored time window read from JSON, with Gson's SerializedName mapping the JSON keys onto
 * the field names. Start and end are stored as epoch seconds, and the DateTime getters multiply
 * them by 1000 to get milliseconds. For example, a startTime of 1,500,000,000 becomes a DateTime
 * at 1,500,000,000,000 ms. equals and hashCode use the same four fields, so equal slots always
 * hash alike.
 */
package ch.stv.turnfest.data.model.event;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Objects;

import org.joda.time.DateTime;

public class Timeslot extends RealmObject {
    @SerializedName("endzeit")
    private long endTime;

    @SerializedName("anlageId")
    private int locationId;

    @SerializedName("bemerkung")
    private String notes;

    @SerializedName("startzeit")
    private long startTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Timeslot timeslot = (Timeslot) o;
        // Objects.equals treats two null notes as equal and avoids a NullPointerException.
        return locationId == timeslot.locationId && startTime == timeslot.startTime && endTime == timeslot.endTime && Objects.equals(notes, timeslot.notes);
    }

    public DateTime getEndTime() {
        // The 1000L literal makes the multiplication a long, so large second counts do not
        // overflow int arithmetic.
        return new DateTime(endTime * 1000L);
    }

    public long getEndTimeEpoch() {
        return endTime;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getNotes() {
        return notes;
    }

    public DateTime getStartTime() {
        return new DateTime(startTime * 1000L);
    }

    public long getStartTimeEpoch() {
        return startTime;
    }

    @Override
    public int hashCode() {
        // Null notes hash as 0, the same way equals treats two null notes as equal.
        int result = (notes != null ? notes.hashCode() : 0);
        result = 31 * result + locationId;
        // XOR-ing the high and low 32 bits folds the whole long into the int hash, so timestamps
        // that differ only in their high bits still change the result.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }
}
