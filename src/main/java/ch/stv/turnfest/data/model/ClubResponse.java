/*
 * Gson wrapper for the "vereine" array; syncClubs stores the list it returns.
 */
package ch.stv.turnfest.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubResponse {
  @SerializedName("vereine")
  private List<Club> clubs;

  public List<Club> getClubs() {
    return clubs;
  }
}
