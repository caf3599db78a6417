/*
 * Represents one image URL with its file time, read from JSON by Gson and stored as a row of the
 * imageUrl table through DBFlow's BaseModel and Url_Adapter. pId is the auto-increment key that
 * the adapter writes after an insert and reads back from cursors. album_id ties the row to an
 * album, and fileName is kept alongside in its own column.
 */
package com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Url extends BaseModel implements Serializable {

    /**
     * Package-private so Url_Adapter can read and set it directly; 0 means not yet saved, which
     * Url_Adapter.exists treats as absent.
     */
    long pId;

    @SerializedName("album_id")
    private long album_id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("filetime")
    @Expose
    private long filetime;

    /**
     * Carries no Gson annotation; stored in the table's fileName column, which Url_Adapter writes
     * as NULL while this is unset.
     */
    private String fileName;

    /**
     * No args constructor for use in serialization
     */
    public Url() {
    }

    /**
     * @param filetime
     * @param url
     */
    public Url(String url, long filetime) {
        super();
        this.url = url;
        this.filetime = filetime;
    }

    public Url(long album_id, String url, long filetime) {
        super();
        this.album_id = album_id;
        this.url = url;
        this.filetime = filetime;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Url withUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @return The filetime
     */
    public long getFiletime() {
        return filetime;
    }

    /**
     * @param filetime The filetime
     */
    public void setFiletime(long filetime) {
        this.filetime = filetime;
    }

    public Url withFiletime(long filetime) {
        this.filetime = filetime;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public long getpId() {
        return pId;
    }

    @Override
    public String toString() {
        return url;

    }
}
