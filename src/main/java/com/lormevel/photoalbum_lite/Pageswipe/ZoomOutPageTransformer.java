package com.lormevel.photoalbum_lite.Pageswipe;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition for the swipe album viewer: while a page slides away it shrinks and fades,
 * and the incoming page grows and comes into view.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Smallest scale and alpha a page reaches while it is in view.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    /**
     * position is 0 for the centred page, -1 one page to the left and 1 one page to the right.
     * Pages further away than that are hidden.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // Shrinking leaves a gap at each side; the horizontal shift keeps the page next to its
        // neighbour.
        float verticalMargin = pageHeight * (1 - scale) / 2;
        float horizontalMargin = pageWidth * (1 - scale) / 2;
        if (position < 0) {
            page.setTranslationX(horizontalMargin - verticalMargin / 2);
        } else {
            page.setTranslationX(-horizontalMargin + verticalMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
