// Stand-in for io.realm.RealmModel (Realm Java 5): marks a class the in-memory Realm stores.
package io.realm;

public interface RealmModel {
}
