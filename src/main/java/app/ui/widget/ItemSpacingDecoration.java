/*
 * RecyclerView decoration that puts a fixed gap below every item except the last.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the bottom offset and position 4 gets none; other
        // offsets stay untouched.
        int position = parent.getChildAdapterPosition(view);

        // No spacing below the last item
        if (position != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
