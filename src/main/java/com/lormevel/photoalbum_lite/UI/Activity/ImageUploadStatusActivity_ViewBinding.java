/*
 * Binds an ImageUploadStatusActivity's toolbar and its rvImageUploadStatus RecyclerView, looking
 * each up by id in source. unbind clears both fields and the target.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of ImageUploadStatusActivity; unbind clears them again.
 */
public class ImageUploadStatusActivity_ViewBinding<T extends ImageUploadStatusActivity> implements Unbinder {
  protected T target;

  public ImageUploadStatusActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is cast to RecyclerView, so a view of another type under this id throws
    // IllegalStateException naming 'rvImageUploadStatus'.
    target.rvImageUploadStatus = finder.findRequiredViewAsType(source, R.id.rvImageUploadStatus, "field 'rvImageUploadStatus'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity holding no view references once it is unbound.
    target.toolbar = null;
    target.rvImageUploadStatus = null;

    this.target = null;
  }
}
