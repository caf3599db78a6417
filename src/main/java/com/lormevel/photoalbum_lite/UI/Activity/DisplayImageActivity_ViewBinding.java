/*
 * Looks up each view by id in the source and stores it in the matching activity field; unbind
 * later clears those fields and drops the target.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class DisplayImageActivity_ViewBinding<T extends DisplayImageActivity> implements Unbinder {
  protected T target;

  public DisplayImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked, and the quoted field name goes into the error when
    // a view is missing or of another type.
    target.rvDirectoryList = finder.findRequiredViewAsType(source, R.id.rvDirectoryList, "field 'rvDirectoryList'", RecyclerView.class);
    target.toolbarDispalyImage = finder.findRequiredViewAsType(source, R.id.toolbarDispalyImage, "field 'toolbarDispalyImage'", Toolbar.class);
    target.lblMainTitle = finder.findRequiredViewAsType(source, R.id.lblMainTitle, "field 'lblMainTitle'", TextView.class);
    target.lblSubTitle = finder.findRequiredViewAsType(source, R.id.lblSubTitle, "field 'lblSubTitle'", TextView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayoutDirectoryImages, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDirectoryList = null;
    target.toolbarDispalyImage = null;
    target.lblMainTitle = null;
    target.lblSubTitle = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
