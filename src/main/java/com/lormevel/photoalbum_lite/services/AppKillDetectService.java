/*
 * Runs as an unbound service (onBind returns null) that exists to clean up when the app's task
 * goes away. Removing the task makes it stop itself, and the resulting onDestroy resets the album
 * running state and cancels queued Volley requests tagged for preview image downloads.
 */
package com.lormevel.photoalbum_lite.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lormevel.photoalbum_lite.AsyncTask.DownloadAlbumPreviewImages;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;

import volley.CustomVolleyRequestQueue;

public class AppKillDetectService extends Service {


    AlbumListDetail albumListDetail = new AlbumListDetail();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Serviceeeee Started","Serviceeeee Started");
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        albumListDetail.updateAlbumRunningState();
        CustomVolleyRequestQueue.getInstance(getApplicationContext()).cancelPendingRequests(DownloadAlbumPreviewImages.DOWNLOAD_TAG);
        super.onDestroy();
        Log.e("Serviceeeee Destroy","Serviceeeee Destroy");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Serviceeeee Removed","Serviceeeee Removed");
        // Stopping here is what triggers onDestroy, so the same cleanup runs when the user swipes
        // the task away as when the service is stopped in any other way.
        stopSelf();
    }
}
