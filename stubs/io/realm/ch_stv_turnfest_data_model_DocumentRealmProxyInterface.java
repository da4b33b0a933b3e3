// Stand-in for the interface Realm Java 5 generates for Document: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_DocumentRealmProxyInterface {
    String realmGet$content();
    int realmGet$id();
    String realmGet$title();
    void realmSet$content(String content);
    void realmSet$id(int id);
    void realmSet$title(String title);
}
