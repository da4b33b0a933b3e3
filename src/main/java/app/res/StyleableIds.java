/*
 * Gives named index constants for styleable attribute arrays, so code that reads a typed attribute
 * set can reach each attribute by its position in the matching array.
 */
package app.res;

public final class StyleableIds {
    /**
     * These two indices address the two entries of the CoordinatorLayout array below, in order.
     */
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    /**
     * Entry order must match the index constants above: index 0 is read as keylines and index 1 as
     * statusBarBackground.
     */
    public static final int[] CoordinatorLayout = new int[]{2130969079, 2130969475};
    /**
     * CoordinatorLayout_Layout_android_layout_gravity to CoordinatorLayout_Layout_layout_keyline
     * address these seven entries in order.
     */
    public static final int[] CoordinatorLayout_Layout = new int[]{android.R.attr.layout_gravity, 2130969094, 2130969095, 2130969096, 2130969145, 2130969158, 2130969159};
}
