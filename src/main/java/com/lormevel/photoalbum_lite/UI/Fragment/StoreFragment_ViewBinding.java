/*
 * Fills StoreFragment's five @BindView fields from its inflated layout and nulls them again on
 * unbind.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lormevel.photoalbum_lite.R;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
    protected T target;

    public StoreFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required, so the layout must hold each ID with a view of the given type.
        // R.id.RL is bound as a LinearLayout, whose children StoreFragment later reads by
        // position.
        target.configureBtn = finder.findRequiredViewAsType(source, R.id.storeconfiguration, "field 'configureBtn'", Button.class);
        target.storetext = finder.findRequiredViewAsType(source, R.id.storetext, "field 'storetext'", RadixTextViews.class);
        target.selectcountry = finder.findRequiredViewAsType(source, R.id.selectcountry, "field 'selectcountry'", Spinner.class);
        target.selectstore = finder.findRequiredViewAsType(source, R.id.selectstore, "field 'selectstore'", Spinner.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.RL, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.configureBtn = null;
        target.storetext = null;
        target.selectcountry = null;
        target.selectstore = null;
        target.layout = null;

        this.target = null;
    }
}
