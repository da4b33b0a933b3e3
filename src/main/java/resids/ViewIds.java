/*
 * Holds one int id, assigned once during class initialization.
 */
package resids;

public final class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131362112;
    }
}
