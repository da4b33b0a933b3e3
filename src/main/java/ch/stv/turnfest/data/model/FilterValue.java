/*
 * Immutable pair of a filter value and its label, compared on both.
 */
package ch.stv.turnfest.data.model;

import java.util.Objects;

/**
 * A value offered in a filter selection together with the name shown for it.
 */
public class FilterValue<T> {
    private final T value;
    private final String name;

    public FilterValue(T value, String name) {
        this.value = value;
        this.name = name;
    }

    public T getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a FilterValue,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        FilterValue<?> other = (FilterValue<?>) o;
        // Both fields must match and may be null; FilterValue(1, "A") differs from FilterValue(1,
        // "B").
        return Objects.equals(value, other.value) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields, so equal objects hash alike.
        return Objects.hash(value, name);
    }
}
