// Stand-in for io.realm.RealmQuery (Realm Java 5) over the in-memory Realm. Conditions are joined
// with AND; or() starts an alternative, so a.or().b.c reads a OR (b AND c), as in Realm.
// Field names are the model's Java field names; paths such as "club.id" follow links.
package io.realm;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Each findFirst, count and findAll result scans every stored row of the class in Java through
 * these predicates, where Realm runs the query in its native engine.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Realm.Store.checkPath(clazz, fieldName);
        alternatives.get(alternatives.size() - 1).add(row -> test.test(Realm.Store.valueAt(row, fieldName)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Realm.Store.valuesEqual(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> Realm.Store.valuesEqual(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> Realm.Store.valuesEqual(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> Realm.Store.valuesEqual(v, value));
    }

    /**
     * Case.INSENSITIVE lowercases with Locale.ROOT for any script here, whereas Realm folds case
     * only for Latin-1 characters.
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.Store.checkPath(clazz, fieldName);
        descriptors.add(rows -> sorted(rows, fieldName, sortOrder));
        return this;
    }

    /** Keeps the first object of each value of the field (distinct and sort apply in call order). */
    public RealmQuery<E> distinct(String fieldName) {
        Realm.Store.checkPath(clazz, fieldName);
        descriptors.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E row : rows) {
                if (seen.add(Realm.Store.distinctKey(Realm.Store.valueAt(row, fieldName)))) {
                    kept.add(row);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        for (List<Predicate<Object>> conditions : this.alternatives) {
            alternatives.add(new ArrayList<>(conditions));
        }
        List<UnaryOperator<List<E>>> descriptors = new ArrayList<>(this.descriptors);
        return new RealmResults<>(realm, clazz, () -> run(alternatives, descriptors));
    }

    public E findFirst() {
        List<E> rows = run(alternatives, descriptors);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run(alternatives, descriptors).size();
    }

    @SuppressWarnings("unchecked")
    private List<E> run(List<List<Predicate<Object>>> alternatives, List<UnaryOperator<List<E>>> descriptors) {
        List<E> rows = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            if (matches(row, alternatives)) {
                rows.add((E) row);
            }
        }
        for (UnaryOperator<List<E>> descriptor : descriptors) {
            rows = descriptor.apply(rows);
        }
        return rows;
    }

    private static boolean matches(Object row, List<List<Predicate<Object>>> alternatives) {
        boolean any = false;
        for (List<Predicate<Object>> conditions : alternatives) {
            if (conditions.isEmpty()) {
                continue;
            }
            any = true;
            if (conditions.stream().allMatch(c -> c.test(row))) {
                return true;
            }
        }
        return !any;
    }

    /**
     * Strings are ordered by the store's Collator for every script, whereas Realm sorts only
     * characters in its supported Latin ranges.
     */
    static <E> List<E> sorted(List<E> rows, String fieldName, Sort sortOrder) {
        Collator collator = Realm.Store.collator();
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            int order = Realm.Store.compareValues(Realm.Store.valueAt(a, fieldName), Realm.Store.valueAt(b, fieldName), collator);
            return sortOrder == Sort.DESCENDING ? -order : order;
        });
        return sorted;
    }
}
