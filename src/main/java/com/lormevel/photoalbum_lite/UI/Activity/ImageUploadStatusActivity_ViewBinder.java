/*
 * Connects ImageUploadStatusActivity to ButterKnife: bind returns an
 * ImageUploadStatusActivity_ViewBinding that binds the activity's views from source and acts as
 * its Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageUploadStatusActivity_ViewBinder implements ViewBinder<ImageUploadStatusActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageUploadStatusActivity target, Object source) {
    return new ImageUploadStatusActivity_ViewBinding<>(target, finder, source);
  }
}
