/*
 * Butter Knife entry point for ContactUsActivity: bind wraps the target, finder and source in a
 * new ContactUsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsActivity_ViewBinder implements ViewBinder<ContactUsActivity> {
  @Override public Unbinder bind(Finder finder, ContactUsActivity target, Object source) {
    return new ContactUsActivity_ViewBinding<>(target, finder, source);
  }
}
