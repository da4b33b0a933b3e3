package app.res;

/**
 * Index constants point into the arrays below and must stay in step with their order.
 */
public final class StyleableIds {
    public static final int attrsIndex0 = 0;
    public static final int attrsIndex1 = 1;
    public static final int layoutAttrsIndex0 = 0;
    public static final int layoutAttrsIndex1 = 1;
    public static final int layoutAttrsIndex2 = 2;
    public static final int layoutAttrsIndex3 = 3;
    public static final int layoutAttrsIndex4 = 4;
    public static final int layoutAttrsIndex5 = 5;
    public static final int layoutAttrsIndex6 = 6;

    public static final int[] attrs = new int[]{2130969079, 2130969475};
    /**
     * layoutAttrsIndex0 to layoutAttrsIndex6 address these seven entries in order.
     */
    public static final int[] layoutAttrs = new int[]{16842931, 2130969094, 2130969095, 2130969096, 2130969145, 2130969158, 2130969159};
}
