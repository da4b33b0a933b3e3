/*
 * Describes a map marker icon by a title and a resource string, stored by Realm and filled by
 * Gson, where the JSON key icon lands in resource. Accessors run through realmGet$ and realmSet$
 * like Location, and equals and hashCode compare both fields null-safely, which is what lets
 * Location compare icons by content.
 */
package ch.stv.turnfest.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_LocationIconRealmProxyInterface;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class LocationIcon extends RealmObject implements ch_stv_turnfest_data_model_LocationIconRealmProxyInterface {

    @SerializedName("icon")
    private String resource;
    private String title;

    public LocationIcon() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationIcon that = (LocationIcon) o;
        if (!Objects.equals(realmGet$title(), that.realmGet$title())) return false;
        return Objects.equals(realmGet$resource(), that.realmGet$resource());
    }

    public String getResource() {
        return realmGet$resource();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public int hashCode() {
        // Null fields add 0; title seeds the value and resource is mixed in with factor 31.
        int result = realmGet$title() != null ? realmGet$title().hashCode() : 0;
        result = 31 * result + (realmGet$resource() != null ? realmGet$resource().hashCode() : 0);
        return result;
    }

    /**
     * Statische Erzeugung des User Location Icons.
     */
    public static LocationIcon createUserIcon() {
        // Each call builds a new instance, but all results are equal by content and share a hash.
        return new LocationIcon("User", "location_user");
    }

    /**
     * Values go in through realmSet$ after the context step, so a proxy built this way stores them
     * through its own accessors.
     */
    public LocationIcon(String title, String resource) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title(title);
        realmSet$resource(resource);
    }

    @Override
    public String realmGet$resource() {
        return resource;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$resource(String resource) {
        this.resource = resource;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
