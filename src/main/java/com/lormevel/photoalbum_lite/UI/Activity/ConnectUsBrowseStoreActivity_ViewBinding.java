/*
 * Assigns and later clears the six Butter Knife view fields of ConnectUsBrowseStoreActivity. The
 * constructor looks up each id in source through the Finder, which requires each view to exist and
 * to have the stated type. unbind sets every field to null and drops the target, so the second
 * call throws IllegalStateException.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class ConnectUsBrowseStoreActivity_ViewBinding<T extends ConnectUsBrowseStoreActivity> implements Unbinder {
  protected T target;

  public ConnectUsBrowseStoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the view is missing or
    // has a different type.
    target.ConnecttoStore = finder.findRequiredViewAsType(source, R.id.ConnecttoStore, "field 'ConnecttoStore'", Button.class);
    target.ConnecttoStoretag = finder.findRequiredViewAsType(source, R.id.ConnecttoStoretag, "field 'ConnecttoStoretag'", TextView.class);
    target.BrowseStores = finder.findRequiredViewAsType(source, R.id.BrowseStores, "field 'BrowseStores'", Button.class);
    target.BrowseStorestag = finder.findRequiredViewAsType(source, R.id.BrowseStorestag, "field 'BrowseStorestag'", TextView.class);
    target.rlParent = finder.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.llParent = finder.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ConnecttoStore = null;
    target.ConnecttoStoretag = null;
    target.BrowseStores = null;
    target.BrowseStorestag = null;
    target.rlParent = null;
    target.llParent = null;

    // Clearing target marks this binding as used; it is what the check at the start of unbind
    // detects.
    this.target = null;
  }
}
