/*
 * Describes a club as a Realm object read by Gson from JSON with German keys, plus a placeholder
 * for an unknown club. equals and hashCode cover all four stored fields through the accessors.
 */
package ch.stv.turnfest.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_ClubRealmProxyInterface;

import java.util.Objects;

public class Club extends RealmObject implements ch_stv_turnfest_data_model_ClubRealmProxyInterface {
  /**
   * Mutable static; unknownClub uses whatever value it holds at call time.
   */
  public static int UNKNOWN_CLUB_ID;
  @SerializedName("vereinsId")
  private int id;
  @SerializedName("vereinsIdStv")
  private String stvId;
  @SerializedName("vereinsName")
  private String name;
  @SerializedName("vereinsTeil")
  private String part;

  /**
   * Builds a fresh, unmanaged club with only id and name set; stvId and part stay null.
   */
  public static Club unknownClub() {
    Club club = new Club();
    club.realmSet$id(Club.UNKNOWN_CLUB_ID);
    club.realmSet$name("Verein unbekannt");
    return club;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Club club = (Club) o;

    // The int id is compared first, then the three strings with null-safe Objects.equals.
    if (realmGet$id() != club.realmGet$id()) return false;
    if (!Objects.equals(realmGet$stvId(), club.realmGet$stvId())) return false;
    if (!Objects.equals(realmGet$name(), club.realmGet$name())) return false;
    return Objects.equals(realmGet$part(), club.realmGet$part());
  }

  public int getId() {
    return realmGet$id();
  }

  public String getName() {
    return realmGet$name();
  }

  public String getPart() {
    return realmGet$part();
  }

  public String getStvId() {
    return realmGet$stvId();
  }

  @Override
  public int hashCode() {
    // Starts from id; with id 5 and all strings null the result is 5*31*31*31 = 148955.
    int result = realmGet$id();
    result = 31 * result + (realmGet$stvId() != null ? realmGet$stvId().hashCode() : 0);
    result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
    result = 31 * result + (realmGet$part() != null ? realmGet$part().hashCode() : 0);
    return result;
  }

  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public String realmGet$part() {
    return part;
  }

  @Override
  public String realmGet$stvId() {
    return stvId;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$name(String name) {
    this.name = name;
  }

  @Override
  public void realmSet$part(String part) {
    this.part = part;
  }

  @Override
  public void realmSet$stvId(String stvId) {
    this.stvId = stvId;
  }
}
