// Stand-in for the interface Realm Java 5 generates for Folder: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_FolderRealmProxyInterface {
    RealmList realmGet$documents();
    int realmGet$id();
    String realmGet$title();
    void realmSet$documents(RealmList documents);
    void realmSet$id(int id);
    void realmSet$title(String title);
}
