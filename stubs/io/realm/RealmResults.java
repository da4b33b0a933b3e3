// Stand-in for io.realm.RealmResults (Realm Java 5): the live answer of a query on the in-memory
// Realm. It runs its query again after each commit, and iterates over the rows it held when the
// iteration began. Change listeners are called on the thread that added them, after a commit that
// changed what the results read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    final Supplier<List<E>> query;
    private final Class<E> clazz;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Class<E> clazz, Supplier<List<E>> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        rows();
    }

    /**
     * Unlike Realm, which throws IllegalStateException when results are read from another thread
     * or after the Realm closes, this stub checks neither.
     */
    private List<E> rows() {
        long now = realm.store.version;
        if (rows == null || now != version) {
            version = now;
            rows = Collections.unmodifiableList(query.get());
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Realm.Store.checkPath(clazz, fieldName);
        return new RealmResults<>(realm, clazz, () -> RealmQuery.sorted(query.get(), fieldName, sortOrder));
    }

    /** Deletes every object the query finds now. Only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> doomed = new ArrayList<>(query.get());
        realm.store.delete(doomed);
        rows = Collections.unmodifiableList(query.get());
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.store.addListener(realm.store.new Listener(this, listener));
    }

    public void removeAllChangeListeners() {
        realm.store.removeListeners(this);
    }
}

