/*
 * Hands Butter Knife a MyCreationPhotoActivity_ViewBinding built from the target activity, finder
 * and source, which fills the activity's @BindView fields.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class MyCreationPhotoActivity_ViewBinder implements ViewBinder<MyCreationPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCreationPhotoActivity target, Object source) {
    return new MyCreationPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
