/*
 * Callback that hands over the Datum list produced when a service has run.
 */
package com.lormevel.photoalbum_lite.communicator;

import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

import java.util.List;

/**
 Callback when service executed.
 */
public interface ServiceExecuted {
    void onServiceExecuted(List<Datum> data);
}
