/*
 * Holds one album record as a DBFlow model that Gson can also map to and from JSON. Each
 * serialized field carries @Expose and a @SerializedName key equal to its own name, and plain
 * getters and setters read and write those fields.
 */
package com.lormevel.photoalbum_lite.database.table;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Database table for maintaining local albums
 */
public class AlbumDetail extends BaseModel {
    @Expose
    @SerializedName("user_id")
    private long user_id;

    @Expose
    @SerializedName("album_id")
    private long album_id;

    @Expose
    @SerializedName("last_modified_date")
    private long last_modified_date;

    /**
     * Has no Gson annotations, so unlike the three fields above it has no JSON key; being
     * package-private, it is readable and writable from this package.
     */
    long pId;

    public AlbumDetail(long user_id, long album_id, long last_modified_date) {
        this.user_id = user_id;
        this.album_id = album_id;
        this.last_modified_date = last_modified_date;
    }

    public AlbumDetail() {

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

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }
}
