/*
 * Finds `txtAddDirectoryName` and `tvError` in the source view and assigns them to the dialog's
 * fields; `findRequiredViewAsType` throws if an id is missing or has the wrong view type. `unbind`
 * nulls both fields and may run only once, because a second call finds `target` null and throws
 * `IllegalStateException`.
 */
package com.lormevel.photoalbum_lite.UI.Dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class UpdateDirectoryDialog_ViewBinding<T extends UpdateDirectoryDialog> implements Unbinder {
  protected T target;

  public UpdateDirectoryDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txtAddDirectoryName = finder.findRequiredViewAsType(source, R.id.txtAddDirectoryName, "field 'txtAddDirectoryName'", EditText.class);
    target.tvError = finder.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddDirectoryName = null;
    target.tvError = null;

    this.target = null;
  }
}
