/*
 * ButterKnife entry point. It creates the AddDirectoryDialog_ViewBinding that fills the dialog's
 * bound view fields.
 */
package com.lormevel.photoalbum_lite.UI.Dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddDirectoryDialog_ViewBinder implements ViewBinder<AddDirectoryDialog> {
  @Override
  public Unbinder bind(Finder finder, AddDirectoryDialog target, Object source) {
    return new AddDirectoryDialog_ViewBinding<>(target, finder, source);
  }
}
