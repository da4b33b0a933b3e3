/*
 * Holds one theme resource identifier as an integer constant.
 */
package app.theme;

public final class ThemeRes {
    public static final int theme = 2131886133;
}
