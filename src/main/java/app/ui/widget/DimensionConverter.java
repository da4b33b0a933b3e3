package app.ui.widget;

import android.content.res.Resources;

import vb.a_2;

public final class DimensionConverter {

    public static final DimensionConverter instance = new DimensionConverter();

    private DimensionConverter() { }

    public final int dpToPx(int dp) {
        return a_2.a(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
