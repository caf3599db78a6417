/*
 * Gives a MyCreationPhotoActivity its navigationView, drawer, llmyCreation container and toolbar,
 * each found by id in source and cast to the field's declared type. unbind sets all four fields
 * and then the stored target to null, and a second unbind throws.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;

/**
 * Binds the @BindView fields of MyCreationPhotoActivity; unbind clears them again.
 */
public class MyCreationPhotoActivity_ViewBinding<T extends MyCreationPhotoActivity> implements Unbinder {
  protected T target;

  public MyCreationPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This binding uses the same R.id.nav_view and R.id.drawer_layout ids as DirectoryActivity's
    // binding, so both activities' layouts must define views under these ids.
    target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", HackyDrawerLayout.class);
    target.llmyCreation = finder.findRequiredViewAsType(source, R.id.llmyCreation, "field 'llmyCreation'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;
    target.drawer = null;
    target.llmyCreation = null;
    target.toolbar = null;

    // The target is cleared last, after every field, and the null check above relies on it.
    this.target = null;
  }
}
