/*
 * Converts dp to pixels using the system display density, rounded to the nearest integer; e.g. 16
 * dp at density 2.75 gives 44 px.
 */
package app.ui.widget;

import android.content.res.Resources;

import kotlin.math.MathKt;

public final class DimensionConverter {

    public static final DimensionConverter instance = new DimensionConverter();

    private DimensionConverter() { }

    public final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
