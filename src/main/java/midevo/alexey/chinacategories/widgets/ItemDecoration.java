/*
 * Gives every item in a RecyclerView the same padding on all sides, from a size fixed at
 * construction.
 */
package midevo.alexey.chinacategories.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space on every side of each RecyclerView item.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours add their space, so adjacent items end up 2 × space apart while the list
        // edges get one space.
        outRect.set(space, space, space, space);
    }
}
