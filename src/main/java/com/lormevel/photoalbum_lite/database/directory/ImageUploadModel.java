/*
 * Tracks pending image uploads as ImagesUpload rows grouped by queueId, stored and queried through
 * DBFlow. Callers add rows with save or saveAll. They pick one queue at a time, smallest queueId
 * first, with getWifiUploadImages or getWithoutWifiUploadImages, or read a known queue with
 * getUploadingImages or loadAllImagesUeingQueueId. Single rows are removed with deleteImage, and
 * other queries report whether an image or a directory still has rows.
 */
package com.lormevel.photoalbum_lite.database.directory;

import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadModel {


    public synchronized void save(ImagesUpload imagesUpload) {

        saveValid(imagesUpload);
    }


    /**
     * Unlike save, this method is not synchronized. Each row is written by its own save call, so
     * rows stored before a failure stay stored.
     */
    public void saveAll(ArrayList<ImagesUpload> imageuploadList) {
        if (!imageuploadList.isEmpty()) {
            for (ImagesUpload imagesUpload : imageuploadList) {

                saveValid(imagesUpload);
            }
        }
    }

    private void saveValid(ImagesUpload imagesUpload) {
        imagesUpload.save();
    }


    /**
     * Returns the number of rows matching both ids, so zero means absent and a duplicated pair
     * gives a count above one.
     */
    public long isImageExists(long imageId, int queueId) {

        long count = new Select(Method.count())
                .from(ImagesUpload.class)
                .where(ImagesUpload_Table.image_id.eq(imageId)).and(ImagesUpload_Table.queueId.eq(queueId)).count();

        return count;

    }

    /**
     * querySingle picks at most one match, so if the pair was stored twice, one call removes only
     * one of the rows.
     */
    public void deleteImage(long imageId, int queueId) {
        ImagesUpload imagesUpload = new Select()
                .from(ImagesUpload.class)
                .where(ImagesUpload_Table.queueId.eq(queueId)).and(ImagesUpload_Table.image_id.eq(imageId)).querySingle();
        if (imagesUpload != null) {
            imagesUpload.delete();
        }

    }

    /**
     * Descending order on queueId returns a row from the highest queue, or null when the table is
     * empty.
     */
    public ImagesUpload getLatestImage() {
        return new Select()
                .from(ImagesUpload.class)
                .orderBy(ImagesUpload_Table.queueId, false)
                .querySingle();
    }


    public List<ImagesUpload> loadAllImagesUeingQueueId(int queueId) {
        List<ImagesUpload> imagesUploads = new Select()
                .from(ImagesUpload.class)
                .where(ImagesUpload_Table.queueId.eq(queueId))
                .queryList();
        return imagesUploads;
    }

    public List<ImagesUpload> getWifiUploadImages() {

        List<ImagesUpload> imagesUploadList;

        // Ascending order picks a row with the smallest queueId, and then all rows of that queue
        // are fetched. With queues 3 and 7 present, only the rows of queue 3 are returned.
        ImagesUpload imagesUpload = new Select()
                .from(ImagesUpload.class)
                .orderBy(ImagesUpload_Table.queueId, true).querySingle();

        if (imagesUpload != null) {

            imagesUploadList = new Select()
                    .from(ImagesUpload.class)
                    .where(ImagesUpload_Table.queueId.eq(imagesUpload.getQueueId()))
                    .queryList();
        } else {
            imagesUploadList = new ArrayList<ImagesUpload>();
        }


        return imagesUploadList;
    }

    public List<ImagesUpload> getWithoutWifiUploadImages() {

        List<ImagesUpload> imagesUploadList;
        // Both queries filter on fromWifi equal to 1. The chosen queue is therefore the smallest
        // one holding such rows, and rows in that queue with any other fromWifi value are left
        // out.
        ImagesUpload imagesUpload = new Select()
                .from(ImagesUpload.class)
                .where(ImagesUpload_Table.fromWifi.eq(1L))
                .orderBy(ImagesUpload_Table.queueId, true).querySingle();

        if (imagesUpload != null) {

            imagesUploadList = new Select()
                    .from(ImagesUpload.class).
                            where(ImagesUpload_Table.fromWifi.eq(1L)).and(ImagesUpload_Table.queueId.eq(imagesUpload.getQueueId()))
                    .queryList();
        } else {
            imagesUploadList = new ArrayList<>();
        }


        return imagesUploadList;
    }

    public List<ImagesUpload> getUploadingImages(int queueid) {
        List<ImagesUpload> imagesUploadList = new Select().from(ImagesUpload.class)
                .where(ImagesUpload_Table.queueId.eq(queueid)).queryList();

        return imagesUploadList;
    }


    public boolean isDirectoryuploadInProgress(long directoryid) {

        // Any single row for the directory counts as in progress, whatever its queue.
        ImagesUpload imagesUpload = new Select()
                .from(ImagesUpload.class)
                .where(ImagesUpload_Table.dir_id.eq(directoryid))
                .querySingle();

        return imagesUpload != null;
    }

    public List<ImagesUpload> loadAllQueue() {
        List<ImagesUpload> imagesUploads = new Select()
                .from(ImagesUpload.class)
                .groupBy(ImagesUpload_Table.queueId)
                .queryList();
        return imagesUploads;
    }

    public List<ImagesUpload> loadAll() {
        List<ImagesUpload> imagesUploads = new Select()
                .from(ImagesUpload.class)
                .queryList();
        return imagesUploads;
    }

    public void deleteAllData() {
        Delete.table(ImagesUpload.class);

    }

}
