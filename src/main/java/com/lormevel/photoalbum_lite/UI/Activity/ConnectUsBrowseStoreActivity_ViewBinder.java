/*
 * Butter Knife entry point for ConnectUsBrowseStoreActivity: each bind call builds a new
 * ConnectUsBrowseStoreActivity_ViewBinding and returns it as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectUsBrowseStoreActivity_ViewBinder implements ViewBinder<ConnectUsBrowseStoreActivity> {
  @Override public Unbinder bind(Finder finder, ConnectUsBrowseStoreActivity target, Object source) 
  {
    return new ConnectUsBrowseStoreActivity_ViewBinding<>(target, finder, source);
  }
}
