/*
 * Gives a HelpActivity its toolbar and webViewHelp, both found by id in source. unbind takes them
 * away again by setting both fields and the stored target to null.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of HelpActivity; unbind clears them again.
 */
public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webViewHelp = finder.findRequiredViewAsType(source, R.id.webViewHelp, "field 'webViewHelp'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.webViewHelp = null;

    this.target = null;
  }
}
