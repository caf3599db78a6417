/*
 * Creates, for ButterKnife, the SwipeTabActivity_ViewBinding that binds the target's annotated
 * views from the given source.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SwipeTabActivity_ViewBinder implements ViewBinder<SwipeTabActivity> {
  @Override
  public Unbinder bind(Finder finder, SwipeTabActivity target, Object source) {
    return new SwipeTabActivity_ViewBinding<>(target, finder, source);
  }
}
