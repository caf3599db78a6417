/*
 * Assigns every view field of LoggedInDashboardActivity from its layout and clears them again. The
 * constructor looks up each id in source through the Finder, checks the view's class, and stores
 * the view in the target; unbind sets the same fourteen fields to null and drops the target. The
 * text passed with each lookup names the field for ButterKnife's error when a required view is
 * missing or has the wrong type.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;

public class LoggedInDashboardActivity_ViewBinding<T extends LoggedInDashboardActivity> implements Unbinder {
  protected T target;

  /**
   * Must run after the layout is set, as ButterKnife.bind in onCreate does; one missing id stops
   * binding with an exception.
   */
  public LoggedInDashboardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mycreation = finder.findRequiredViewAsType(source, R.id.myalbum, "field 'mycreation'", ImageButton.class);
    target.mycreationtext = finder.findRequiredViewAsType(source, R.id.albumtext, "field 'mycreationtext'", TextView.class);
    target.upload = finder.findRequiredViewAsType(source, R.id.upload, "field 'upload'", ImageButton.class);
    target.uploadtext = finder.findRequiredViewAsType(source, R.id.uploadtext, "field 'uploadtext'", TextView.class);
    target.help = finder.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageButton.class);
    target.helptext = finder.findRequiredViewAsType(source, R.id.helptext, "field 'helptext'", TextView.class);
    target.contactUs = finder.findRequiredViewAsType(source, R.id.contactUs, "field 'contactUs'", ImageButton.class);
    target.contactustext = finder.findRequiredViewAsType(source, R.id.contacttext, "field 'contactustext'", TextView.class);
    target.Logout = finder.findRequiredViewAsType(source, R.id.Logout, "field 'Logout'", Button.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.Companylogohome = finder.findRequiredViewAsType(source, R.id.Companylogohome, "field 'Companylogohome'", ImageView.class);
    target.CompanyNamehome = finder.findRequiredViewAsType(source, R.id.CompanyNamehome, "field 'CompanyNamehome'", TextView.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", HackyDrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycreation = null;
    target.mycreationtext = null;
    target.upload = null;
    target.uploadtext = null;
    target.help = null;
    target.helptext = null;
    target.contactUs = null;
    target.contactustext = null;
    target.Logout = null;
    target.toolbar = null;
    target.Companylogohome = null;
    target.CompanyNamehome = null;
    target.drawer = null;
    target.navigationView = null;

    // Clearing the reference means this binding no longer holds the activity.
    this.target = null;
  }
}
