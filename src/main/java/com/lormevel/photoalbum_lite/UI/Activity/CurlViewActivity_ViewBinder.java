/*
 * Binds a CurlViewActivity by returning a CurlViewActivity_ViewBinding built from the target,
 * finder and source, which then serves as its Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurlViewActivity_ViewBinder implements ViewBinder<CurlViewActivity> {
  @Override public Unbinder bind(Finder finder, CurlViewActivity target, Object source) {
    return new CurlViewActivity_ViewBinding<>(target, finder, source);
  }
}
