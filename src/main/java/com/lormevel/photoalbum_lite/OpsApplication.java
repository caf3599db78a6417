/*
 * Application entry point that runs once per process before other components. It stores itself as
 * a static context and installs a crash handler that is given the previous default handler. It
 * initializes DBFlow before any database use. If the upload service is not running and a network
 * is available, it starts the service for the first queued upload. getDBWrapper and getAppContext
 * give static access to the writable database and this context.
 */
package com.lormevel.photoalbum_lite;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.DefaultExceptionHandler;
import com.lormevel.photoalbum_lite.data.FetchImageUploadingList;
import com.lormevel.photoalbum_lite.database.OPSDB;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.services.ImageUploadService;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;

import javax.inject.Singleton;

public class OpsApplication extends Application {

    ArrayList<ImagesUpload> imageList = new ArrayList<>();
    /**
     * Null until onCreate runs, so getAppContext must not be used earlier.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), this));

        // Must precede FetchImageUploadingList below and every getDBWrapper call, since both go
        // through FlowManager.
        FlowManager.init(new FlowConfig.Builder(this).build());

        if (!CommonUtils.isServiceRunning(ImageUploadService.class, this)) {
            if (CommonUtils.isNetworkAvailable(getAppContext())) {

                FetchImageUploadingList fetchImageUploadingList = new FetchImageUploadingList(getAppContext());
                imageList = fetchImageUploadingList.getImagesUploadList();
                if (imageList.size() > 0) {
                    Intent next = new Intent(getAppContext(), ImageUploadService.class);
                    // Only the first queued item's queue id is passed, under the "ImageList"
                    // extra.
                    next.putExtra("ImageList", imageList.get(0).getQueueId());

                    getAppContext().startService(next);
                }

                // The list is used only to find the first item and is emptied afterwards.
                imageList.clear();

            }
        }

    }

    /**
     * Each call asks FlowManager for the database registered under OPSDB.NAME, so it works only
     * after onCreate has initialized DBFlow.
     */
    @Singleton
    public static DatabaseWrapper getDBWrapper() {
        return FlowManager.getDatabase(OPSDB.NAME).getWritableDatabase();
    }

    public static Context getAppContext() {
        return appContext;
    }


}
