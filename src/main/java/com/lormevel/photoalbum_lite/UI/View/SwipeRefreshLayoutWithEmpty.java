package com.lormevel.photoalbum_lite.UI.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout whose content is a container holding a list and the view shown when the list
 * is empty. The pull to refresh starts whenever no visible view in that container can scroll up,
 * so it also works over the empty view.
 */
public class SwipeRefreshLayoutWithEmpty extends SwipeRefreshLayout {

    public SwipeRefreshLayoutWithEmpty(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks each visible child of this layout and, for a container, each of its visible
     * children. The list placed straight in this layout works too.
     */
    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (canScrollUp(child))
                return true;
            if (child.getVisibility() == VISIBLE && child instanceof ViewGroup) {
                ViewGroup content = (ViewGroup) child;
                for (int j = 0; j < content.getChildCount(); j++) {
                    if (canScrollUp(content.getChildAt(j)))
                        return true;
                }
            }
        }
        return false;
    }

    private static boolean canScrollUp(View view) {
        return view.getVisibility() == VISIBLE && view.canScrollVertically(-1);
    }
}
