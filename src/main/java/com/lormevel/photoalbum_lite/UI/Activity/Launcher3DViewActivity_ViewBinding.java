/*
 * Binds the single toolbar field of a Launcher3DViewActivity from source, and clears it along with
 * the target in unbind.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of Launcher3DViewActivity; unbind clears them again.
 */
public class Launcher3DViewActivity_ViewBinding<T extends Launcher3DViewActivity> implements Unbinder {
  protected T target;

  public Launcher3DViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
