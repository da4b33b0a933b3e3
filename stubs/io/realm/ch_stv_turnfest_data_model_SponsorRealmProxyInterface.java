// Stand-in for the interface Realm Java 5 generates for Sponsor: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_SponsorRealmProxyInterface {
    int realmGet$id();
    String realmGet$logoUrl();
    String realmGet$title();
    String realmGet$website();
    void realmSet$id(int id);
    void realmSet$logoUrl(String logoUrl);
    void realmSet$title(String title);
    void realmSet$website(String website);
}
