/*
 * Holds two int ids, set once when the class initializes.
 */
package attrids;

public final class DimenIds {
    public static final int firstDimenId;
    public static final int secondDimenId;

    static {
        firstDimenId = 2131165279;
        secondDimenId = 2131165280;
    }
}
