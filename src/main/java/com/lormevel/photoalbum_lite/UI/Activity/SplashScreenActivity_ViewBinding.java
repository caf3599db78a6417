/*
 * Binds the rlSplashscreen RelativeLayout of a SplashScreenActivity from source, and in unbind
 * sets it and the target to null.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of SplashScreenActivity; unbind clears them again.
 */
public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
  protected T target;

  public SplashScreenActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if source has no R.id.rlSplashscreen or that view is not a
    // RelativeLayout.
    target.rlSplashscreen = finder.findRequiredViewAsType(source, R.id.rlSplashscreen, "field 'rlSplashscreen'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlSplashscreen = null;

    this.target = null;
  }
}
