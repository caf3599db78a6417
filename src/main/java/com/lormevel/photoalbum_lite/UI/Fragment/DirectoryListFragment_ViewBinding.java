/*
 * Finds each of the list fragment's five bound views in the source by id and stores it in the
 * matching field, then clears those fields on unbind.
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

public class DirectoryListFragment_ViewBinding<T extends DirectoryListFragment> implements Unbinder {
  protected T target;

  public DirectoryListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails for a missing id or a view of another type, and names the field
    // in its error.
    target.rvDirectoryList = finder.findRequiredViewAsType(source, R.id.rvDirectoryList, "field 'rvDirectoryList'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayoutWithEmpty.class);
    target.lblNoData = finder.findRequiredViewAsType(source, R.id.lblNoData, "field 'lblNoData'", TextView.class);
    target.ivNoData = finder.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.rlErrorView = finder.findRequiredViewAsType(source, R.id.rlErrorView, "field 'rlErrorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, setRefreshData's null checks skip the view updates.
    target.rvDirectoryList = null;
    target.swipeRefreshLayout = null;
    target.lblNoData = null;
    target.ivNoData = null;
    target.rlErrorView = null;

    this.target = null;
  }
}
