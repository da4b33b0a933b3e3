// Stand-in for the interface Realm Java 5 generates for LocationIcon: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_LocationIconRealmProxyInterface {
    String realmGet$resource();
    String realmGet$title();
    void realmSet$resource(String resource);
    void realmSet$title(String title);
}
