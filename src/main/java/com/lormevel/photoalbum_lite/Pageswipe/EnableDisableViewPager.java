package com.lormevel.photoalbum_lite.Pageswipe;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the swipe album viewer (R.id.pager in swipeview_fragment).
 */
public class EnableDisableViewPager extends ViewPager {

    public EnableDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
