// Stand-in for the interface Realm Java 5 generates for Club: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_ClubRealmProxyInterface {
    int realmGet$id();
    String realmGet$name();
    String realmGet$part();
    String realmGet$stvId();
    void realmSet$id(int id);
    void realmSet$name(String name);
    void realmSet$part(String part);
    void realmSet$stvId(String stvId);
}
