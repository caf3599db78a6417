/*
 * When a broadcast arrives (logged as boot completed) and the network is available, reads the
 * pending upload list and starts ImageUploadService. The service gets only the queue id of the
 * first entry, under the extra "ImageList". Nothing starts when the device is offline or the list
 * is empty.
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

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = "BootCompleteReceiver";
    /**
     * Replaced by the freshly fetched list on each onReceive call.
     */
    ArrayList<ImagesUpload> imageList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "-Boot Completed-");
        if (CommonUtils.isNetworkAvailable(context)) {

            FetchImageUploadingList fetchImageUploadingList = new FetchImageUploadingList(context);
            imageList = fetchImageUploadingList.getImagesUploadList();
            if (imageList.size() > 0) {
                Intent in = new Intent(context, ImageUploadService.class);
                // The extra is named "ImageList" but carries only the first item's queue id.
                in.putExtra("ImageList", imageList.get(0).getQueueId());
                context.startService(in);
            }
        }


    }
}
