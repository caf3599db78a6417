/*
 * Butter Knife entry point that creates a MyCreationListFragment_ViewBinding to bind a fragment's
 * views from the given source.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyCreationListFragment_ViewBinder implements ViewBinder<MyCreationListFragment> {
  @Override public Unbinder bind(final Finder finder, final MyCreationListFragment target, Object source) {
    return new MyCreationListFragment_ViewBinding<>(target, finder, source);
  }
}
