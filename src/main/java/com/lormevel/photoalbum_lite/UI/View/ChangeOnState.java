/*
 * Handles the download, preview and refresh actions for one album entry. Download and refresh
 * first check free memory, and download also checks the wifi-only preference and the network. An
 * album that passes these checks and fits under the running-download limit has its id added to the
 * "count" preference set, is marked running, and gets a preview-image download started. Preview
 * opens CurlViewActivity on the album's local folder.
 */
package com.lormevel.photoalbum_lite.UI.View;

import UI.DialogUtils;
import UI.SimpleActivity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lormevel.photoalbum_lite.AsyncTask.DownloadAlbumPreviewImages;
import com.lormevel.photoalbum_lite.UI.Activity.CurlViewActivity;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.StateChangeClickListener;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

import java.util.HashSet;
import java.util.Set;

public class ChangeOnState implements StateChangeClickListener {

    /**
     * Keys that AppConstantsUtils looks up for the wifi, low-memory and downloads-in-progress
     * messages.
     */
    public static final String PA_WIFI_CONNECTION = "PA_WIFI_CONNECTION",
            PA_LOW_MEMORYANDROID = "PA_LOW_MEMORYANDROID",
            PA_DOWNLOADING_PROGRESS = "PA_DOWNLOADING_PROGRESS";

    Context context;
    AlbumListDetail albumListDetail;
    public ChangeOnState(Context context){
        this.context=context;
        albumListDetail = new AlbumListDetail();
    }

    @Override
    public void onDownLoadState(Datum datum, int position) {
        // The checks run in a fixed order: memory, then wifi-only, then connectivity, then queue
        // capacity. A low-memory device therefore gets the memory dialog even when it is offline.
        if (CommonUtils.isEnoughMemory(context)) {
            // With wifiOnly set (absent means false) and no wifi, only a toast is shown, even if
            // another network is available.
            if (PrefUtils.getBoolean(context, "wifiOnly", false) && !CommonUtils.CheckWifiNetworkState(context)) {
                Toast.makeText(context, AppConstantsUtils.with(context).getAppConstValue(ChangeOnState.PA_WIFI_CONNECTION), Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.isNetworkAvailable(context)) {
                // When the limit is reached, the context is cast to SimpleActivity to show the
                // toast, so this listener must be built with such an activity.
                if (canBeAddedToQueue()) {
                    addToDownloadQueue(datum.getAlbumId());
                    datum.setState(Datum.RUNNING_STATE);
                    // The task gets the application context and the row position, and its instance
                    // is not kept.
                    new DownloadAlbumPreviewImages(context.getApplicationContext(), position, datum.getAlbumId());
                } else {
                    ((SimpleActivity) context).toast(AppConstantsUtils.with(context).getAppConstValue(ChangeOnState.PA_DOWNLOADING_PROGRESS));
                }
            } else {
                CommonUtils.showNetworkIssueMessage(context);
            }
        } else {
            disaplyNotEnoughMemory();
        }
    }

    @Override
    public void onPreviewState(Context context, Datum datum, int position) {
        // String concatenation turns a null directory into the text "null" instead of failing.
        String dir = "" + context.getExternalFilesDir(null);
        // If no userId is stored, the path uses -1. For example, userId 42 and album 7 give
        // <dir>/Photo Album/medium/42/7.
        long user_id = PrefUtils.getLong(context, "userId", -1L);

        Intent CurlView = new Intent(context, CurlViewActivity.class);
        CurlView.putExtra("path", dir + "/Photo Album/medium/" + user_id + "/" + datum.getAlbumId());
        CurlView.putExtra("albumid", datum.getAlbumId());
        CurlView.putExtra("albumname", datum.getAlbumName());
        CurlView.putExtra("product_title", datum.getProductTitle());
        CurlView.putExtra("predefined_product_type", datum.getPredefinedProductType());
        context.startActivity(CurlView);
    }

    @Override
    public void onRefreshState(Datum datum, int position) {
        // Unlike download, refresh skips the wifi-only and connectivity checks and goes straight
        // from the memory check to the queue limit.
        if (CommonUtils.isEnoughMemory(context)) {
            if (canBeAddedToQueue()) {
                addToDownloadQueue(datum.getAlbumId());
                datum.setState(Datum.RUNNING_STATE);
                new DownloadAlbumPreviewImages(context.getApplicationContext(), position, datum.getAlbumId());
            } else {
                ((SimpleActivity) context).toast(AppConstantsUtils.with(context).getAppConstValue(ChangeOnState.PA_DOWNLOADING_PROGRESS));
            }
        } else {
            disaplyNotEnoughMemory();
        }
    }

    private void disaplyNotEnoughMemory() {
        DialogUtils.with(context)
                .setTitle(CommAppConstUtils.with(context).getAppConstValue("PA_SERVER_ERROR"))
                .setMessage(AppConstantsUtils.with(context).getAppConstValue(ChangeOnState.PA_LOW_MEMORYANDROID))
                .setPositiveText(CommAppConstUtils.with(context).getAppConstValue("PA_BUTTON_OK"))
                .show();
    }

    // At most three album downloads may run at the same time
    public boolean canBeAddedToQueue() {
        return albumListDetail.getAlbumDownloadRunningCount() < 3L;
    }

    private void addToDownloadQueue(long albumId) {
        // Ids are stored as strings. A null set means nothing has been stored yet, and adding an
        // id that is already present leaves the set unchanged.
        Set<String> setCounter = PrefUtils.getSet(context, "count");
        if (setCounter == null) {
            setCounter = new HashSet<>();
        }
        setCounter.add("" + albumId);
        PrefUtils.putSet(context, "count", setCounter);
    }
}
