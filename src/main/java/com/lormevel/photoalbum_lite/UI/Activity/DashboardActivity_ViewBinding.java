/*
 * Connects the ten annotated view fields of DashboardActivity to views found in the source by
 * their resource ids, and clears them again on unbind.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class DashboardActivity_ViewBinding<T extends DashboardActivity> implements Unbinder {
  protected T target;

  public DashboardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and the description
    // string names the field in that error.
    target.login = finder.findRequiredViewAsType(source, R.id.logiin, "field 'login'", Button.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.taglline = finder.findRequiredViewAsType(source, R.id.taglline, "field 'taglline'", TextView.class);
    target.contactus = finder.findRequiredViewAsType(source, R.id.contactus, "field 'contactus'", ImageButton.class);
    target.register = finder.findRequiredViewAsType(source, R.id.register, "field 'register'", ImageButton.class);
    target.configure = finder.findRequiredViewAsType(source, R.id.configure, "field 'configure'", ImageButton.class);
    target.contactustext = finder.findRequiredViewAsType(source, R.id.contactustext, "field 'contactustext'", TextView.class);
    target.registertext = finder.findRequiredViewAsType(source, R.id.registertext, "field 'registertext'", TextView.class);
    target.configuretext = finder.findRequiredViewAsType(source, R.id.configuretext, "field 'configuretext'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login = null;
    target.logo = null;
    target.taglline = null;
    target.contactus = null;
    target.register = null;
    target.configure = null;
    target.contactustext = null;
    target.registertext = null;
    target.configuretext = null;
    target.toolbar = null;

    // Dropping the reference releases the activity and marks this binding as already cleared.
    this.target = null;
  }
}
