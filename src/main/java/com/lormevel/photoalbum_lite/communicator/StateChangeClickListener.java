/*
 * Three callbacks for an item in preview, download or refresh state, each passed the Datum and its
 * position; only the preview callback also gets a Context.
 */
package com.lormevel.photoalbum_lite.communicator;

import android.content.Context;

import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

public interface StateChangeClickListener {

    /*
     *   Preview State
     */
    void onPreviewState(Context context, Datum mydata, int position);

    /*
     *   Download State
     */
    void onDownLoadState(final Datum mydata, int position);

    /*
     *   Refresh State
     */
    void onRefreshState(Datum mydata, int position);

}
