/*
 * Gives ButterKnife a DisplayImageActivity_ViewBinding that fills the activity's view fields from
 * the given source.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DisplayImageActivity_ViewBinder implements ViewBinder<DisplayImageActivity> {
  @Override public Unbinder bind(Finder finder, DisplayImageActivity target, Object source) {
    return new DisplayImageActivity_ViewBinding<>(target, finder, source);
  }
}
