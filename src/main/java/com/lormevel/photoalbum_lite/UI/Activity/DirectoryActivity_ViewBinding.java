/*
 * Hands a DirectoryActivity its drawer, navigationView, toolbar and llDirectory. Each is found by
 * id in source and cast to the field's type. unbind undoes this by nulling the four fields and
 * then the target, so one binding serves one bind and one unbind.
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
 * Binds the @BindView fields of DirectoryActivity; unbind clears them again.
 */
public class DirectoryActivity_ViewBinding<T extends DirectoryActivity> implements Unbinder {
  protected T target;

  public DirectoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, before any of the later fields are
    // set.
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", HackyDrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llDirectory = finder.findRequiredViewAsType(source, R.id.llDirectory, "field 'llDirectory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawer = null;
    target.navigationView = null;
    target.toolbar = null;
    target.llDirectory = null;

    this.target = null;
  }
}
