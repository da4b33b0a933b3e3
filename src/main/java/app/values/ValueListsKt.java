package app.values;

public final class ValueListsKt {
    // Returns a new value list with no elements.
    public static final ValueList empty() {
        // No arguments give a zero-length array here, never a null one.
        return new ValueList();
    }
}
