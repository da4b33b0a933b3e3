/*
 * Builds a user-created event whose field names, or their SerializedName values, become JSON keys.
 */
package ch.stv.turnfest.data.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class CustomEvent {
  final String type = "custom";
  @SerializedName("club_id")
  final long clubId;
  final String title;
  final String info;
  @SerializedName("startdate")
  final long startDate;
  @SerializedName("location_id")
  final int locationId;

  public CustomEvent(long clubId, String title, String info, DateTime startDate, Location location) {
    this.clubId = clubId;
    this.title = title;
    this.info = info;
    // Milliseconds become whole seconds by integer division: 1500 ms gives 1.
    this.startDate = startDate.getMillis() / 1000;
    this.locationId = location.getId();
  }
}
