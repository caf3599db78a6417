/*
 * Connects ButterKnife to DirectoryActivity: bind creates a DirectoryActivity_ViewBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DirectoryActivity_ViewBinder implements ViewBinder<DirectoryActivity> {
    @Override
    public Unbinder bind(Finder finder, DirectoryActivity target, Object source) {
        return new DirectoryActivity_ViewBinding<>(target, finder, source);
    }
}
