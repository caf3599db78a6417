/*
 * Hands ButterKnife a URLFragmnet_ViewBinding, which fills the fragment's bound view fields from
 * source and clears them on unbind.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class URLFragmnet_ViewBinder implements ViewBinder<URLFragmnet> {
    @Override
    public Unbinder bind(Finder finder, URLFragmnet target, Object source) {
        return new URLFragmnet_ViewBinding<>(target, finder, source);
    }
}
