// Stand-in for io.realm.Realm (Realm Java 5): an in-memory database shared by the whole process,
// because the real library's native part loads only on Android. One store per configuration path.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each thread gets its own counted Realm per configuration path, and these share one Store. A
 * write transaction holds the store's lock and edits a copy of the tables, which reaches every
 * reader on commit. No method checks which thread calls it, whereas Realm throws when an instance
 * is used from a thread other than the one that opened it.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    final Store store;
    private final RealmConfiguration configuration;
    private final Map<String, Realm> threadInstances;
    private int references;

    private Realm(RealmConfiguration configuration, Store store, Map<String, Realm> threadInstances) {
        this.configuration = configuration;
        this.store = store;
        this.threadInstances = threadInstances;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Only the context is kept here. Realm's init also sets a default configuration, which
        // this stub instead builds lazily in getDefaultInstance.
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized File filesDir() {
        return context == null ? null : context.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Same instance per thread and configuration, counted: it closes when every getter has closed it. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        Store store;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = defaultConfiguration;
            store = STORES.computeIfAbsent(configuration.getPath(), path -> new Store());
        }
        Map<String, Realm> mine = INSTANCES.get();
        Realm realm = mine.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration, store, mine);
            mine.put(configuration.getPath(), realm);
        }
        realm.references++;
        return realm;
    }

    static Realm openInstance(Store store) {
        for (Realm realm : INSTANCES.get().values()) {
            if (realm.store == store && realm.references > 0) {
                return realm;
            }
        }
        throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    @Override
    public void close() {
        if (references == 0) {
            return;
        }
        if (--references == 0) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (threadInstances.get(configuration.getPath()) == this) {
                threadInstances.remove(configuration.getPath());
            }
            store.removeListeners(this);
        }
    }

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isInTransaction() {
        return references > 0 && store.inTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        if (store.inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.checkInTransaction();
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.checkInTransaction();
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        store.checkInTransaction();
        // A null object gives null here, whereas Realm throws IllegalArgumentException for it.
        return store.copyIn(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            // Any object is copied, whether this store manages it or not, whereas Realm throws
            // IllegalArgumentException for an object it does not manage.
            copies.add(Store.detach(object, done));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkInTransaction();
        store.delete(new ArrayList<>(store.rows(clazz)));
    }

    /**
     * The data of one configuration. Writers take the lock for the whole transaction and work on
     * their own copy of the tables; every other thread reads the tables of the last commit.
     */
    static final class Store {
        private static final Map<Object, Store> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        private final ReentrantLock writeLock = new ReentrantLock();
        private volatile Map<Class<?>, List<Object>> committed = new HashMap<>();
        private Map<Class<?>, List<Object>> working;
        private final List<Listener> listeners = new ArrayList<>();
        private final Map<Class<?>, Map<Object, Object>> keyIndex = new HashMap<>();
        volatile long version;

        boolean inTransaction() {
            return writeLock.isHeldByCurrentThread() && working != null;
        }

        void checkInTransaction() {
            if (!inTransaction()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        void begin() {
            writeLock.lock();
            keyIndex.clear();
            working = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : committed.entrySet()) {
                working.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }

        void commit() {
            committed = working;
            working = null;
            version++;
            writeLock.unlock();
            notifyListeners();
        }

        void cancel() {
            working = null;
            synchronized (OWNERS) {
                OWNERS.values().removeIf(owner -> owner == this);
                for (List<Object> table : committed.values()) {
                    for (Object row : table) {
                        OWNERS.put(row, this);
                    }
                }
            }
            writeLock.unlock();
        }

        /** The rows of a class as this thread sees them: its own writes inside a transaction. */
        List<Object> rows(Class<?> clazz) {
            // Outside a transaction, every thread reads the latest commit. In Realm, a thread
            // without a Looper keeps its version until it refreshes or begins a transaction.
            Map<Class<?>, List<Object>> tables = inTransaction() ? working : committed;
            List<Object> rows = tables.get(clazz);
            return rows == null ? Collections.emptyList() : rows;
        }

        /** Stored objects of a class by primary key, kept for the current transaction. */
        private Map<Object, Object> keyIndex(Class<?> clazz, Field primaryKey) {
            return keyIndex.computeIfAbsent(clazz, c -> {
                Map<Object, Object> index = new HashMap<>();
                for (Object row : rows(c)) {
                    index.put(distinctKey(read(primaryKey, row)), row);
                }
                return index;
            });
        }

        static Store ownerOf(Object object) {
            return OWNERS.get(object);
        }

        @SuppressWarnings("unchecked")
        <E> E copyIn(E object, Map<Object, Object> done) {
            if (object == null) {
                return null;
            }
            if (ownerOf(object) == this) {
                return object;
            }
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            Class<?> clazz = object.getClass();
            Field primaryKey = primaryKey(clazz);
            Object key = null;
            if (primaryKey != null) {
                key = distinctKey(read(primaryKey, object));
                if (keyIndex(clazz, primaryKey).containsKey(key)) {
                    // Realm reports a duplicate primary key with
                    // RealmPrimaryKeyConstraintException; this stub throws
                    // IllegalArgumentException with the same message.
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
                }
            }
            E target = (E) newInstance(clazz);
            done.put(object, target);
            for (Field field : fields(clazz)) {
                Object value = read(field, object);
                if (value instanceof RealmModel) {
                    value = copyIn(value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? copyIn(item, done) : item);
                    }
                    value = list;
                }
                write(field, target, value);
            }
            working.computeIfAbsent(clazz, c -> new ArrayList<>()).add(target);
            OWNERS.put(target, this);
            if (primaryKey != null) {
                keyIndex.get(clazz).put(key, target);
            }
            return target;
        }

        @SuppressWarnings("unchecked")
        static <E> E detach(E object, Map<Object, Object> done) {
            if (object == null) {
                return null;
            }
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            E copy = (E) newInstance(object.getClass());
            done.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmModel) {
                    value = detach(value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? detach(item, done) : item);
                    }
                    value = list;
                }
                write(field, copy, value);
            }
            return copy;
        }

        /** Removes the rows, and every link and list entry that points at one of them. */
        void delete(List<?> doomed) {
            if (doomed.isEmpty()) {
                return;
            }
            keyIndex.clear();
            Map<Object, Boolean> gone = new IdentityHashMap<>();
            for (Object row : doomed) {
                gone.put(row, Boolean.TRUE);
                OWNERS.remove(row);
            }
            for (List<Object> table : working.values()) {
                table.removeIf(gone::containsKey);
                for (Object row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = read(field, row);
                        if (value != null && gone.containsKey(value)) {
                            write(field, row, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(gone::containsKey);
                        }
                    }
                }
            }
        }

        void addListener(Listener listener) {
            synchronized (listeners) {
                listener.state = fingerprint(listener.results.query.get());
                listeners.add(listener);
            }
        }

        void removeListeners(Object resultsOrRealm) {
            synchronized (listeners) {
                listeners.removeIf(l -> l.results == resultsOrRealm || l.results.realm == resultsOrRealm);
            }
        }

        /** Each listener whose results read differently after the commit is called on its own thread. */
        private void notifyListeners() {
            List<Listener> changed = new ArrayList<>();
            synchronized (listeners) {
                for (Listener l : listeners) {
                    List<Object> state = fingerprint(l.results.query.get());
                    if (!state.equals(l.state)) {
                        l.state = state;
                        changed.add(l);
                    }
                }
            }
            for (Listener l : changed) {
                // A listener registered on a thread without a Looper is called here on the
                // committing thread, whereas Realm refuses to add a change listener on such a
                // thread.
                if (l.looper == null) {
                    l.dispatch();
                } else {
                    new Handler(l.looper).post(l::dispatch);
                }
            }
        }

        private boolean registered(Listener listener) {
            synchronized (listeners) {
                return listeners.contains(listener);
            }
        }

        final class Listener {
            final RealmResults<?> results;
            final RealmChangeListener<?> listener;
            final Looper looper = Looper.myLooper();
            List<Object> state;

            Listener(RealmResults<?> results, RealmChangeListener<?> listener) {
                this.results = results;
                this.listener = listener;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            void dispatch() {
                if (registered(this)) {
                    ((RealmChangeListener) listener).onChange(results);
                }
            }
        }

        private static List<Object> fingerprint(List<?> rows) {
            List<Object> state = new ArrayList<>();
            for (Object row : rows) {
                state.add(new Ref(row));
                for (Field field : fields(row.getClass())) {
                    Object value = read(field, row);
                    if (value instanceof RealmModel) {
                        value = new Ref(value);
                    } else if (value instanceof RealmList) {
                        value = new ArrayList<>((RealmList<?>) value);
                    }
                    state.add(value);
                }
            }
            return state;
        }

        private static final class Ref {
            private final Object target;

            Ref(Object target) {
                this.target = target;
            }

            @Override
            public boolean equals(Object other) {
                return other instanceof Ref && ((Ref) other).target == target;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(target);
            }
        }

        // ---- reflection over the model classes

        /** Persisted fields: every non-static, non-transient field below RealmObject. */
        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field field : k.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Fields marked @Ignore are still persisted here, unlike in Realm, which
                        // skips them.
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                return fields;
            });
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        /** The value at a field path such as "club.id"; null when a link on the way is null. */
        static Object valueAt(Object row, String path) {
            Object value = row;
            for (String name : path.split("\\.")) {
                if (value == null) {
                    return null;
                }
                value = read(field(value.getClass(), name), value);
            }
            return value;
        }

        static void checkPath(Class<?> clazz, String path) {
            Class<?> type = clazz;
            for (String name : path.split("\\.")) {
                type = field(type, name).getType();
            }
        }

        static Object read(Field field, Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void write(Field field, Object target, Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static Object newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Class " + clazz.getName() + " needs a no-argument constructor", e);
            }
        }

        // ---- value comparison, as the queries use it

        static boolean valuesEqual(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                return compareValues(a, b, null) == 0;
            }
            return Objects.equals(a, b);
        }

        /** Nulls first; numbers by value; strings in alphabetical order, then by code point. */
        static int compareValues(Object a, Object b, Collator collator) {
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Number && b instanceof Number) {
                if (isIntegral(a) && isIntegral(b)) {
                    return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            if (a instanceof String && b instanceof String) {
                int order = collator == null ? 0 : collator.compare(a, b);
                return order != 0 ? order : ((String) a).compareTo((String) b);
            }
            if (a instanceof Boolean && b instanceof Boolean) {
                return Boolean.compare((Boolean) a, (Boolean) b);
            }
            if (a instanceof Date && b instanceof Date) {
                return ((Date) a).compareTo((Date) b);
            }
            return 0;
        }

        static Object distinctKey(Object value) {
            if (value instanceof Number) {
                return isIntegral(value) ? (Object) ((Number) value).longValue() : (Object) ((Number) value).doubleValue();
            }
            return value;
        }

        static Collator collator() {
            return Collator.getInstance(Locale.ROOT);
        }

        private static boolean isIntegral(Object number) {
            return number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte;
        }
    }
}
