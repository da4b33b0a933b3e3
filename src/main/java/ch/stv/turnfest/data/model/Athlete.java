/*
 * Holds one athlete as a Realm object filled by Gson from German JSON keys. Equality and hashing
 * read through the realmGet$ accessors, so they use stored values.
 */
package ch.stv.turnfest.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_AthleteRealmProxyInterface;

import java.util.Objects;

public class Athlete extends RealmObject implements ch_stv_turnfest_data_model_AthleteRealmProxyInterface {
  /**
   * JSON keys vorname, nachname and jahrgang map to first name, last name and year.
   */
  @SerializedName("vorname")
  private String firstName;
  @SerializedName("nachname")
  private String lastName;
  @SerializedName("jahrgang")
  private int year;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Classes must match exactly, so a subclass instance never equals a plain Athlete.
    if (o == null || getClass() != o.getClass()) return false;

    Athlete athlete = (Athlete) o;

    if (realmGet$year() != athlete.realmGet$year()) return false;
    if (!Objects.equals(realmGet$firstName(), athlete.realmGet$firstName())) return false;
    return Objects.equals(realmGet$lastName(), athlete.realmGet$lastName());
  }

  public String getFirstName() {
    return realmGet$firstName();
  }

  public String getLastName() {
    return realmGet$lastName();
  }

  public int getYear() {
    return realmGet$year();
  }

  @Override
  public int hashCode() {
    // Null names hash as 0; with both names null and year 2000 the result is 31*(31*0+0)+2000 =
    // 2000.
    int result = realmGet$firstName() != null ? realmGet$firstName().hashCode() : 0;
    result = 31 * result + (realmGet$lastName() != null ? realmGet$lastName().hashCode() : 0);
    result = 31 * result + realmGet$year();
    return result;
  }

  @Override
  public String realmGet$firstName() {
    return firstName;
  }

  @Override
  public String realmGet$lastName() {
    return lastName;
  }

  @Override
  public int realmGet$year() {
    return year;
  }

  @Override
  public void realmSet$firstName(String firstName) {
    this.firstName = firstName;
  }

  @Override
  public void realmSet$lastName(String lastName) {
    this.lastName = lastName;
  }

  @Override
  public void realmSet$year(int year) {
    this.year = year;
  }
}
