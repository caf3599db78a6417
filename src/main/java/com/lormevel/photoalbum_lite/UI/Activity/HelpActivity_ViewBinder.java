/*
 * Connects HelpActivity to ButterKnife: bind returns a HelpActivity_ViewBinding that binds the
 * activity's views from source and serves as its Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(Finder finder, HelpActivity target, Object source) {
    return new HelpActivity_ViewBinding<>(target, finder, source);
  }
}
