/*
 * Wraps a varargs array of objects and hands that same array back from its getter.
 */
package app.values;

public final class ValueList {
    private final Object[] values;

    static {
        new Companion();
    }

    public ValueList(Object... values) {
        // Keeps the caller's array reference, so changes made through either side show on both.
        this.values = values;
    }

    public final Object[] getValues() {
        return values;
    }

    // Holder for shared members; currently has none.
    public static final class Companion {

        private Companion() {
        }
    }
}
