/*
 * Butter Knife entry point that creates a MyCreationGridFragment_ViewBinding to bind a fragment's
 * views from the given source.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyCreationGridFragment_ViewBinder implements ViewBinder<MyCreationGridFragment> {
  @Override public Unbinder bind(final Finder finder, final MyCreationGridFragment target, Object source) {
    return new MyCreationGridFragment_ViewBinding<>(target, finder, source);
  }
}
