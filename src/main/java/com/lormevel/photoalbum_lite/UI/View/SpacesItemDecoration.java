package com.lormevel.photoalbum_lite.UI.View;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid of spanCount columns: space pixels between items and along every edge
 * of the grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    /**
     * The insets of neighbouring columns add up to space, and so do the outer insets. For example,
     * with space 5 and 3 columns the left/right insets are 5/1, 4/3 and 2/5. Only the first row
     * gets a top inset; every row gets a bottom one.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        if (position < spanCount)
            outRect.top = space;
        outRect.bottom = space;
    }
}
