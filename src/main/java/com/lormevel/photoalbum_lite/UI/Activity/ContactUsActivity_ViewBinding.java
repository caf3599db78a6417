/*
 * Looks up a ContactUsActivity's webViewcontactus and toolbar by id in source and stores each
 * straight into the activity's field, so those fields can't be private; unbind sets both back to
 * null and then drops the target.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of ContactUsActivity; unbind clears them again.
 */
public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  public ContactUsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webViewcontactus = finder.findRequiredViewAsType(source, R.id.webViewcontactus, "field 'webViewcontactus'", WebView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewcontactus = null;
    target.toolbar = null;

    this.target = null;
  }
}
