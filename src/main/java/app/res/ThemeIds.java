/*
 * Holds a single integer theme resource identifier as a constant.
 */
package app.res;

public final class ThemeIds {

    public static final int themeRes = 2130968844;
}
