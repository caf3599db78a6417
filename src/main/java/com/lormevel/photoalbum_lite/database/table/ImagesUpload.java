package com.lormevel.photoalbum_lite.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Database table for storing local images. One row is one image waiting in an upload queue;
 * every image chosen in one go shares a queueId.
 */
public class ImagesUpload extends BaseModel implements Serializable {

    /**
     * 0 until an insert assigns the row id.
     */
    private int id;

    private long user_id;

    /**
     * -1 when the images go to a directory.
     */
    private long album_id;

    /**
     * -1 when the images go to an album.
     */
    private long dir_id;

    /**
     * Package-private because ImagesUpload_Adapter reads and sets these three directly. image_id
     * is the MediaStore id of the image.
     */
    long image_id;

    String image_path;

    String image_name;

    /**
     * 0 uploads on Wi-Fi only, 1 on any network.
     */
    private long fromWifi;

    private int queueId;

    /**
     * Upload percentage shown by the status screen. It is not a column.
     */
    private int progress;

    public ImagesUpload() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public long getDir_id() {
        return dir_id;
    }

    public void setDir_id(long dir_id) {
        this.dir_id = dir_id;
    }

    public long getImage_id() {
        return image_id;
    }

    public void setImage_id(long image_id) {
        this.image_id = image_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public long getFromWifi() {
        return fromWifi;
    }

    public void setFromWifi(long fromWifi) {
        this.fromWifi = fromWifi;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
