package com.lormevel.photoalbum_lite.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of one album page. Pinch-zoom, double-tap and panning come from the
 * PhotoView library this class extends.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
