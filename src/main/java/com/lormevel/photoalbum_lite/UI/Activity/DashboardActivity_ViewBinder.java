/*
 * Binds a DashboardActivity by returning a DashboardActivity_ViewBinding built from the target,
 * finder and source, which then serves as its Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardActivity_ViewBinder implements ViewBinder<DashboardActivity> {
  @Override public Unbinder bind(Finder finder, DashboardActivity target, Object source) {
    return new DashboardActivity_ViewBinding<>(target, finder, source);
  }
}
