/*
 * Lets ButterKnife bind `UpdateDirectoryDialog` by creating an `UpdateDirectoryDialog_ViewBinding`
 * for the given target and view source.
 */
package com.lormevel.photoalbum_lite.UI.Dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDirectoryDialog_ViewBinder implements ViewBinder<UpdateDirectoryDialog> {
  @Override
  public Unbinder bind(Finder finder, UpdateDirectoryDialog target, Object source) {
    return new UpdateDirectoryDialog_ViewBinding<>(target, finder, source);
  }
}
