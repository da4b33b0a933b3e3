/*
 * Models a map place as a Realm object that Gson can fill from JSON, where the keys latitude and
 * longitude land in lat and lng. Public getters and the equality methods read through the
 * realmGet$ accessors rather than the fields, so a managed Realm proxy that overrides them serves
 * the stored values. Places made in code come from two paths: unknownLocation gives a titled
 * placeholder with id 0, and the three-argument constructor gives a published user place with a
 * user icon and an id taken from the time of day.
 */
package ch.stv.turnfest.data.model;

import android.graphics.PointF;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_LocationRealmProxyInterface;

import java.util.Objects;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

public class Location extends RealmObject implements ch_stv_turnfest_data_model_LocationRealmProxyInterface {

    /**
     * anlage_id is reached only through its realm accessors; no public getter reads it and equals
     * and hashCode leave it out, so two places differing only here are equal.
     */
    private int anlage_id;
    private RealmList<String> available_on;
    private LocationIcon icon;
    private int id;
    @SerializedName("latitude")
    private double lat;
    @SerializedName("longitude")
    private double lng;
    /**
     * Stored as an int flag; isPublished counts only the value 1, so 0, 2 or any other value reads
     * as unpublished.
     */
    private int published;
    private String title;
    /**
     * Only the three-argument constructor sets this to true in code; other instances keep false
     * unless stored or parsed data says otherwise.
     */
    private boolean userLocation;


    public Location() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Erstellt einen Kunstort, welcher aus irgend einem Grund nicht vorhanden ist.
     */
    public static Location unknownLocation() {
        // The placeholder sets just id 0 and a fixed title, so lat and lng stay 0.0, icon and
        // available_on stay null and isPublished returns false.
        Location location = new Location();
        location.realmSet$id(0);
        location.realmSet$title("Ort nicht verfügbar");
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location location = (Location) o;
        if (realmGet$id() != location.realmGet$id()) return false;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing, so equal places also hash alike.
        if (Double.compare(location.realmGet$lat(), realmGet$lat()) != 0) return false;
        if (Double.compare(location.realmGet$lng(), realmGet$lng()) != 0) return false;
        if (realmGet$published() != location.realmGet$published()) return false;
        if (realmGet$userLocation() != location.realmGet$userLocation()) return false;
        if (!Objects.equals(realmGet$title(), location.realmGet$title())) return false;
        // LocationIcon.equals compares title and resource, so two separately built user icons
        // match here.
        if (!Objects.equals(realmGet$icon(), location.realmGet$icon())) return false;
        return Objects.equals(realmGet$available_on(), location.realmGet$available_on());
    }

    public RealmList<String> getAvailableItems() {
        return realmGet$available_on();
    }

    public LocationIcon getIcon() {
        return realmGet$icon();
    }

    public int getId() {
        return realmGet$id();
    }

    public double getLat() {
        return realmGet$lat();
    }

    public double getLng() {
        return realmGet$lng();
    }

    /**
     * Latitude goes into x and longitude into y; the float casts keep only about seven significant
     * digits, so very close points may give the same PointF.
     */
    public PointF getLocation() {
        return new PointF((float) realmGet$lat(), (float) realmGet$lng());
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * A null list, as when the JSON lacked the field, and an empty list both give false.
     */
    public boolean hasAvailableItems() {
        return realmGet$available_on() != null &&
                !realmGet$available_on().isEmpty();
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Mixes the same fields as equals, multiplying by 31 at each step; each double is folded
        // to an int by XORing the high and low halves of its bit pattern, so lat 0.0 adds 0, as do
        // a null title, icon or list.
        result = realmGet$id();
        result = 31 * result + (realmGet$title() != null ? realmGet$title().hashCode() : 0);
        temp = Double.doubleToLongBits(realmGet$lat());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(realmGet$lng());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (realmGet$icon() != null ? realmGet$icon().hashCode() : 0);
        result = 31 * result + realmGet$published();
        result = 31 * result + (realmGet$userLocation() ? 1 : 0);
        result = 31 * result + (realmGet$available_on() != null ? realmGet$available_on().hashCode() : 0);
        return result;
    }

    public boolean isPublished() {
        return realmGet$published() == 1;
    }

    public boolean isUserLocation() {
        return realmGet$userLocation();
    }

    @Override
    public String toString() {
        return realmGet$title();
    }

    /**
     * Erstellt einen benutzerdefinierten Ort.
     */
    public Location(String title, double lat, double lng) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title(title);
        realmSet$lat(lat);
        realmSet$lng(lng);
        // Milliseconds since midnight in the default time zone run from 0 to 86,399,999, so the
        // cast cannot overflow, but places created at the same time of day, even on different
        // days, share an id.
        realmSet$id((int) DateTime.now().getMillisOfDay());
        // A fresh icon titled User with resource location_user, equal by content to every other
        // user icon.
        realmSet$icon(LocationIcon.createUserIcon());
        realmSet$published(1);
        realmSet$userLocation(true);
    }

    @Override
    public int realmGet$anlage_id() {
        return anlage_id;
    }

    @Override
    public RealmList realmGet$available_on() {
        return available_on;
    }

    @Override
    public LocationIcon realmGet$icon() {
        return icon;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public int realmGet$published() {
        return published;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public boolean realmGet$userLocation() {
        return userLocation;
    }

    @Override
    public void realmSet$anlage_id(int anlage_id) {
        this.anlage_id = anlage_id;
    }

    @Override
    public void realmSet$available_on(RealmList available_on) {
        this.available_on = available_on;
    }

    @Override
    public void realmSet$icon(LocationIcon icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$published(int published) {
        this.published = published;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$userLocation(boolean userLocation) {
        this.userLocation = userLocation;
    }
}
