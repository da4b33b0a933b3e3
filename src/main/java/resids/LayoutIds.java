/*
 * Holds one int id, assigned once in a static initializer.
 */
package resids;

public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2130969399;
    }
}
