/*
 * Fills in a CurlViewActivity's toolbar, drawer and navigationView from their ids in source.
 * unbind clears those three fields and then its own target reference, so neither the activity nor
 * this binding keeps the views afterwards.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;

/**
 * Binds the @BindView fields of CurlViewActivity; unbind clears them again.
 */
public class CurlViewActivity_ViewBinding<T extends CurlViewActivity> implements Unbinder {
  protected T target;

  public CurlViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when source
    // has no view with this id or the view is of another type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout_cv, "field 'drawer'", HackyDrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view_cv, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;

    this.target = null;
  }
}
