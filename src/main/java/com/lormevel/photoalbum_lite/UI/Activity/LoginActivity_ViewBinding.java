/*
 * Connects a LoginActivity's toolbar, its emailid and password edit texts and its login and
 * forgetpwd buttons to their views in source. unbind nulls all five fields and then the target.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

/**
 * Binds the @BindView fields of LoginActivity; unbind clears them again.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names differ from their ids here: emailid comes from R.id.login_id, password from
    // R.id.login_passwd, login from R.id.loginlogin and forgetpwd from R.id.forgetpass.
    target.emailid = finder.findRequiredViewAsType(source, R.id.login_id, "field 'emailid'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.login_passwd, "field 'password'", EditText.class);
    target.login = finder.findRequiredViewAsType(source, R.id.loginlogin, "field 'login'", Button.class);
    target.forgetpwd = finder.findRequiredViewAsType(source, R.id.forgetpass, "field 'forgetpwd'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.emailid = null;
    target.password = null;
    target.login = null;
    target.forgetpwd = null;

    this.target = null;
  }
}
