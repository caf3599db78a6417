/*
 * Runs on each broadcast it receives, logged as a connectivity change, without checking the
 * intent's action. If the network is available and uploads are pending, it starts
 * ImageUploadService with the first entry's queue id under "ImageList". This is the same path as
 * BootCompleteReceiver.
 */
package com.lormevel.photoalbum_lite.brodcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.data.FetchImageUploadingList;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.services.ImageUploadService;

import java.util.ArrayList;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
    /**
     * Replaced by the freshly fetched list on each onReceive call.
     */
    ArrayList<ImagesUpload> imageList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(getClass().getSimpleName(), "-Network Connectivity Change-");

        if (CommonUtils.isNetworkAvailable(context)) {

            FetchImageUploadingList fetchImageUploadingList = new FetchImageUploadingList(context);
            imageList = fetchImageUploadingList.getImagesUploadList();
            if (imageList.size() > 0) {
                Intent in = new Intent(context, ImageUploadService.class);
                // Only the first pending item's queue id is passed; the extra name "ImageList"
                // must match what the service reads.
                in.putExtra("ImageList", imageList.get(0).getQueueId());
                context.startService(in);

            }

        }

    }
}
