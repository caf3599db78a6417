/*
 * Butter Knife binding that looks up the grid fragment's five views by id and assigns them to its
 * fields, and clears them again on unbind. unbind may run only once; the target is nulled, so a
 * second call throws.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.SwipeRefreshLayoutWithEmpty;

// Generated code from Butter Knife. Do not modify!
public class MyCreationGridFragment_ViewBinding<T extends MyCreationGridFragment> implements Unbinder {
  protected T target;

  public MyCreationGridFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the inflated layout or the view is
    // not of the given class; the quoted field name appears in that error.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayoutWithEmpty.class);
    target.rvMycreationList = finder.findRequiredViewAsType(source, R.id.rvMycreationList, "field 'rvMycreationList'", RecyclerView.class);
    target.lblNoData = finder.findRequiredViewAsType(source, R.id.lblNoData, "field 'lblNoData'", TextView.class);
    target.ivNoData = finder.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.rlErrorView = finder.findRequiredViewAsType(source, R.id.rlErrorView, "field 'rlErrorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, and the null checks in
    // setRefreshData rely on these fields.
    target.swipeRefreshLayout = null;
    target.rvMycreationList = null;
    target.lblNoData = null;
    target.ivNoData = null;
    target.rlErrorView = null;

    this.target = null;
  }
}
