/*
 * ButterKnife view binder for URLFragmnet: the constructor finds four required views in the source
 * by resource id and assigns them to the target's fields, and unbind() sets those fields back to
 * null and drops the target.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class URLFragmnet_ViewBinding<T extends URLFragmnet> implements Unbinder {
  protected T target;

  public URLFragmnet_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.configure = finder.findRequiredViewAsType(source, R.id.configureurl, "field 'configure'", Button.class);
    target.enterurl = finder.findRequiredViewAsType(source, R.id.editurl, "field 'enterurl'", EditText.class);
    target.urltext = finder.findRequiredViewAsType(source, R.id.url, "field 'urltext'", RadixTextViews.class);
    target.layout = finder.findRequiredViewAsType(source, R.id.RL, "field 'layout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.configure = null;
    target.enterurl = null;
    target.urltext = null;
    target.layout = null;

    this.target = null;
  }
}
