/*
 * Assigns `configure`, `enterotp`, `codetext` and `layout` from the source view to the
 * `CodeFragment`. Each is required, so a missing id or a wrong view type throws during binding.
 * `CodeFragment` keeps the returned `Unbinder` and calls `unbind` in `onDestroyView`, which nulls
 * the four fields. A second call throws `IllegalStateException` because `target` is already null.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class CodeFragment_ViewBinding<T extends CodeFragment> implements Unbinder {
  protected T target;

  public CodeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.configure = finder.findRequiredViewAsType(source, R.id.configure, "field 'configure'", Button.class);
    target.enterotp = finder.findRequiredViewAsType(source, R.id.enterotp, "field 'enterotp'", EditText.class);
    target.codetext = finder.findRequiredViewAsType(source, R.id.codetext, "field 'codetext'", RadixTextViews.class);
    // The field named `layout` is bound from id `RL`; `CodeFragment` reads its children by index.
    target.layout = finder.findRequiredViewAsType(source, R.id.RL, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.configure = null;
    target.enterotp = null;
    target.codetext = null;
    target.layout = null;

    this.target = null;
  }
}
