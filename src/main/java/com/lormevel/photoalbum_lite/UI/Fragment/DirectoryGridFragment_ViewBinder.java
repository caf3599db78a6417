/*
 * Binds a DirectoryGridFragment by creating a DirectoryGridFragment_ViewBinding over the source,
 * which is returned as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DirectoryGridFragment_ViewBinder implements ViewBinder<DirectoryGridFragment> {
  @Override public Unbinder bind(Finder finder, DirectoryGridFragment target, Object source) {
    return new DirectoryGridFragment_ViewBinding<>(target, finder, source);
  }
}
