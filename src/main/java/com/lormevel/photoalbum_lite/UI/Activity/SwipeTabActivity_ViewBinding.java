/*
 * Binds a SwipeTabActivity's toolbar, tabLayout and viewPager, found under R.id.toolbar, R.id.tabs
 * and R.id.viewpager in source. unbind nulls the three fields and then the target, and a second
 * call throws.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of SwipeTabActivity; unbind clears them again.
 */
public class SwipeTabActivity_ViewBinding<T extends SwipeTabActivity> implements Unbinder {
  protected T target;

  public SwipeTabActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The cast accepts any subclass of the support ViewPager, so a class such as
    // EnableDisableViewPager in the layout also binds here.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
