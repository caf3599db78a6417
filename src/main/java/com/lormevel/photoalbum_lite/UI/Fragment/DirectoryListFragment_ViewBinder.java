/*
 * Binds a DirectoryListFragment by creating a DirectoryListFragment_ViewBinding over the source,
 * which is returned as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DirectoryListFragment_ViewBinder implements ViewBinder<DirectoryListFragment> {
  @Override public Unbinder bind(Finder finder, DirectoryListFragment target, Object source) {
    return new DirectoryListFragment_ViewBinding<>(target, finder, source);
  }
}
