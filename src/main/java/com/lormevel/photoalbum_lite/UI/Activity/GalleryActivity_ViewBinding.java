/*
 * Fills the four @BindView fields of a GalleryActivity with views found in source, and unbind
 * later sets them all to null. The constructor does every lookup at once, so a missing view or a
 * view of the wrong type fails at bind time rather than on first use.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class GalleryActivity_ViewBinding<T extends GalleryActivity> implements Unbinder {
  protected T target;

  public GalleryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // RecyclerView; the quoted text names the field in that error.
    target.rvDirectoryList = finder.findRequiredViewAsType(source, R.id.rvDirectoryList, "field 'rvDirectoryList'", RecyclerView.class);
    target.swipeRefreshLayoutDirectoryImages = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayoutDirectoryImages, "field 'swipeRefreshLayoutDirectoryImages'", SwipeRefreshLayout.class);
    target.toolbarGallery = finder.findRequiredViewAsType(source, R.id.toolbarGallery, "field 'toolbarGallery'", Toolbar.class);
    target.lblNoData = finder.findRequiredViewAsType(source, R.id.lblNoData, "field 'lblNoData'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDirectoryList = null;
    target.swipeRefreshLayoutDirectoryImages = null;
    target.toolbarGallery = null;
    target.lblNoData = null;

    this.target = null;
  }
}
