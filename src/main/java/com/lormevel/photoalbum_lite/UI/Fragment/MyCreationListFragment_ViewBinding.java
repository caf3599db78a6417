/*
 * Binds five views of a MyCreationListFragment's layout into its fields and clears them again. The
 * constructor looks up each view by ID in source through the Finder, and unbind nulls the same
 * fields; each binding can be unbound only once.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.SwipeRefreshLayoutWithEmpty;

public class MyCreationListFragment_ViewBinding<T extends MyCreationListFragment>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: findRequiredViewAsType fails when the ID is missing from source,
     * and the quoted field name goes into that failure's message. The layout must therefore
     * contain all five IDs, each with a view of the matching type.
     */
    public MyCreationListFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.swipeRefreshLayout = finder
                .findRequiredViewAsType(source, R.id.swipeRefreshLayout,
                        "field 'swipeRefreshLayout'", SwipeRefreshLayoutWithEmpty.class);
        target.rvMycreationList = finder
                .findRequiredViewAsType(source, R.id.rvMycreationList, "field 'rvMycreationList'",
                        RecyclerView.class);
        target.lblNoData = finder
                .findRequiredViewAsType(source, R.id.lblNoData, "field 'lblNoData'", TextView.class);
        target.ivNoData = finder
                .findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.rlErrorView = finder.findRequiredViewAsType(source, R.id.rlErrorView, "field 'rlErrorView'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.swipeRefreshLayout = null;
        target.rvMycreationList = null;
        target.lblNoData = null;
        target.ivNoData = null;
        target.rlErrorView = null;

        this.target = null;
    }
}
