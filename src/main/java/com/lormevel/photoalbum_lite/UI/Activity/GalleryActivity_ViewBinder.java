/*
 * Connects GalleryActivity to ButterKnife: bind creates a GalleryActivity_ViewBinding that finds
 * the activity's views in source and returns it as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryActivity_ViewBinder implements ViewBinder<GalleryActivity> {
  @Override
  public Unbinder bind(Finder finder, GalleryActivity target, Object source) {
    return new GalleryActivity_ViewBinding<>(target, finder, source);
  }
}
