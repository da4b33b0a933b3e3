/*
 * Three int ids assigned in a static block, so reads are not inlined as constants.
 */
package attrids;

public final class AttrIds {
    public static final int firstAttrId;
    public static final int secondAttrId;
    public static final int thirdAttrId;

    static {
        firstAttrId = 2130968622;
        secondAttrId = 2130969080;
        thirdAttrId = 2130969329;
    }
}
