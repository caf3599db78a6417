package com.lormevel.photoalbum_lite.data;

import android.content.Context;

import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the upload queue once, in the constructor. Later calls to the getter return that same
 * list.
 */
public class FetchImageUploadingList {

    ArrayList<ImagesUpload> imagesUploadList = new ArrayList<>();
    ImageUploadModel imageUploadModel = new ImageUploadModel();

    public FetchImageUploadingList(Context context) {
        // With no network the list stays empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            // The Wi-Fi queue is read only when the device is on Wi-Fi, whatever the wifiOnly
            // preference, so photos kept for Wi-Fi are not picked on mobile data.
            if (CommonUtils.CheckWifiNetworkState(context)) {
                List<ImagesUpload> wifiList = imageUploadModel.getWifiUploadImages();
                if (wifiList != null && wifiList.size() > 0)
                    imagesUploadList.addAll(wifiList);
            }
            // The mobile-data queue is used only when the Wi-Fi step added nothing, so the two
            // queues are never mixed.
            if (imagesUploadList.size() == 0) {
                List<ImagesUpload> mobileDataList = imageUploadModel.getWithoutWifiUploadImages();
                if (mobileDataList != null && mobileDataList.size() > 0)
                    imagesUploadList.addAll(mobileDataList);
            }
        }
    }

    public ArrayList<ImagesUpload> getImagesUploadList() {
        return imagesUploadList;
    }
}
