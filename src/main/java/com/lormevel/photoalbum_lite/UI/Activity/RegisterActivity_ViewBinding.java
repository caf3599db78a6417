/*
 * Binds the six form fields of a RegisterActivity from source: the fname, lname, emailid, mobile
 * and password edit texts and the signup button. This activity has no toolbar field. unbind nulls
 * all six fields and then the target.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of RegisterActivity; unbind clears them again.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fname = finder.findRequiredViewAsType(source, R.id.fname, "field 'fname'", EditText.class);
    target.lname = finder.findRequiredViewAsType(source, R.id.lname, "field 'lname'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // signup is bound from R.id.submit; the other five fields share their ids' names.
    target.signup = finder.findRequiredViewAsType(source, R.id.submit, "field 'signup'", Button.class);
    target.emailid = finder.findRequiredViewAsType(source, R.id.emailid, "field 'emailid'", EditText.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fname = null;
    target.lname = null;
    target.password = null;
    target.signup = null;
    target.emailid = null;
    target.mobile = null;

    this.target = null;
  }
}
