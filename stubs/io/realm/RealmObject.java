// Stand-in for io.realm.RealmObject (Realm Java 5): base of the stored model classes. It holds no
// fields (Gson reads the models too); the in-memory Realm knows which instances it stores.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Deletes this stored object; links to it become null. Only inside a transaction. */
    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** The open Realm of this thread that holds this object. */
    public Realm getRealm() {
        Realm.Store store = Realm.Store.ownerOf(this);
        if (store == null) {
            throw new IllegalStateException("This object is unmanaged, so it belongs to no Realm.");
        }
        return Realm.openInstance(store);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.Store store = Realm.Store.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.delete(java.util.Collections.singletonList(object));
    }
}
