/*
 * Holds a single integer string resource identifier as a constant.
 */
package app.res;

public final class StringIds {
    public static final int stringRes = 2131952374;

}
