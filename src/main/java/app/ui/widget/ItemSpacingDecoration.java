package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.o_2 {

    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void g(Rect outRect, View view, RecyclerView parent, RecyclerView.b0_2 state) {
        int position = parent.f0(view);

        // No spacing below the last item
        if (position != parent.getAdapter().e() - 1) {
            outRect.bottom = spacing;
        }
    }
}
