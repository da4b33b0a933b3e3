// Stand-in for the interface Realm Java 5 generates for Athlete: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_AthleteRealmProxyInterface {
    String realmGet$firstName();
    String realmGet$lastName();
    int realmGet$year();
    void realmSet$firstName(String firstName);
    void realmSet$lastName(String lastName);
    void realmSet$year(int year);
}
