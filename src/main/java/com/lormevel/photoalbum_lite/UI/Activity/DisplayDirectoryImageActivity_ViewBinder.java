/*
 * Hands ButterKnife a binder for the directory-image activity; each bind call creates a binding
 * that fills the activity's view fields and can later clear them.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DisplayDirectoryImageActivity_ViewBinder implements ViewBinder<DisplayDirectoryImageActivity> {
  @Override
  public Unbinder bind(Finder finder, DisplayDirectoryImageActivity target, Object source) {
    return new DisplayDirectoryImageActivity_ViewBinding<>(target, finder, source);
  }
}
