/*
 * Connects ButterKnife to Launcher3DViewActivity: bind returns a new
 * Launcher3DViewActivity_ViewBinding for the target, which also serves as its Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Launcher3DViewActivity_ViewBinder implements ViewBinder<Launcher3DViewActivity> {
  @Override
  public Unbinder bind(Finder finder, Launcher3DViewActivity target, Object source) {
    return new Launcher3DViewActivity_ViewBinding<>(target, finder, source);
  }
}
