/*
 * Lets ButterKnife bind `CodeFragment` by creating a `CodeFragment_ViewBinding`, which is returned
 * as the `Unbinder`.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeFragment_ViewBinder implements ViewBinder<CodeFragment> {
  @Override
  public Unbinder bind(Finder finder, CodeFragment target, Object source) {
    return new CodeFragment_ViewBinding<>(target, finder, source);
  }
}
