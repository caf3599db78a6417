/*
 * Bind creates a SplashScreenActivity_ViewBinding from the target, finder and source, and returns
 * it as the Unbinder for ButterKnife.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashScreenActivity_ViewBinder implements ViewBinder<SplashScreenActivity> {
  @Override public Unbinder bind(Finder finder, SplashScreenActivity target, Object source) {
    return new SplashScreenActivity_ViewBinding<>(target, finder, source);
  }
}
