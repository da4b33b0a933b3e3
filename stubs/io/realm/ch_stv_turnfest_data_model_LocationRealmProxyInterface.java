// Stand-in for the interface Realm Java 5 generates for Location: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.LocationIcon;

public interface ch_stv_turnfest_data_model_LocationRealmProxyInterface {
    int realmGet$anlage_id();
    RealmList realmGet$available_on();
    LocationIcon realmGet$icon();
    int realmGet$id();
    double realmGet$lat();
    double realmGet$lng();
    int realmGet$published();
    String realmGet$title();
    boolean realmGet$userLocation();
    void realmSet$anlage_id(int anlage_id);
    void realmSet$available_on(RealmList available_on);
    void realmSet$icon(LocationIcon icon);
    void realmSet$id(int id);
    void realmSet$lat(double lat);
    void realmSet$lng(double lng);
    void realmSet$published(int published);
    void realmSet$title(String title);
    void realmSet$userLocation(boolean userLocation);
}
