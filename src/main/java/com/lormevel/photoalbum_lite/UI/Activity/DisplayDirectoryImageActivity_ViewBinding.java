/*
 * Fills the directory-image activity's four view fields by looking each one up by id in the given
 * source, and sets them back to null on unbind; the binding keeps its target until then.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class DisplayDirectoryImageActivity_ViewBinding<T extends DisplayDirectoryImageActivity> implements Unbinder {
  protected T target;

  public DisplayDirectoryImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes binding fail, with
    // the quoted field name in the error.
    target.rvDirectoryList = finder.findRequiredViewAsType(source, R.id.rvDirectoryList, "field 'rvDirectoryList'", RecyclerView.class);
    target.toolbarDispalyDirectoryImage = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarDispalyDirectoryImage'", Toolbar.class);
    target.swipeRefreshLayoutDirectoryImages = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayoutDirectoryImages, "field 'swipeRefreshLayoutDirectoryImages'", SwipeRefreshLayout.class);
    target.lblNoData = finder.findRequiredViewAsType(source, R.id.lblNoData, "field 'lblNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDirectoryList = null;
    target.toolbarDispalyDirectoryImage = null;
    target.swipeRefreshLayoutDirectoryImages = null;
    target.lblNoData = null;

    // Clearing the target makes any second unbind throw the exception above.
    this.target = null;
  }
}
