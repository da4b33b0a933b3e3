// Stand-in for the interface Realm Java 5 generates for SponsorGroup: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_SponsorGroupRealmProxyInterface {
    int realmGet$id();
    int realmGet$order();
    RealmList realmGet$sponsors();
    String realmGet$title();
    void realmSet$id(int id);
    void realmSet$order(int order);
    void realmSet$sponsors(RealmList sponsors);
    void realmSet$title(String title);
}
