/*
 * Declares a generic predicate that decides whether an object matches.
 */
package app.filter;

public interface ObjectFilter<T> {
    boolean matches(Object object);

    @Override
    int hashCode();
}
