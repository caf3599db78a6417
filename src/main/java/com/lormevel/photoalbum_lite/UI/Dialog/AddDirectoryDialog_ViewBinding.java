/*
 * Assigns AddDirectoryDialog's two bound fields by view id from the source. It fails if either
 * view is missing or has the wrong type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.lormevel.photoalbum_lite.UI.Dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class AddDirectoryDialog_ViewBinding<T extends AddDirectoryDialog> implements Unbinder {
  protected T target;

  public AddDirectoryDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txtAddDirectoryName = finder.findRequiredViewAsType(source, R.id.txtAddDirectoryName, "field 'txtAddDirectoryName'", EditText.class);
    target.tvError = finder.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddDirectoryName = null;
    target.tvError = null;

    this.target = null;
  }
}
