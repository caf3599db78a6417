/*
 * Connects ButterKnife to LoggedInDashboardActivity: bind builds a
 * LoggedInDashboardActivity_ViewBinding, which fills the view fields at once and is returned for a
 * later unbind.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoggedInDashboardActivity_ViewBinder implements ViewBinder<LoggedInDashboardActivity> {
  @Override
  public Unbinder bind(Finder finder, LoggedInDashboardActivity target, Object source) {
    return new LoggedInDashboardActivity_ViewBinding<>(target, finder, source);
  }
}
