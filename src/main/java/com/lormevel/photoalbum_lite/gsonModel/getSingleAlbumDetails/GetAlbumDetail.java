package com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

/**
 * Album detail reply: status and one album, with its preview images, under data.
 */
public class GetAlbumDetail {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private Datum data;

    /**
     * No args constructor for use in serialization
     */
    public GetAlbumDetail() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * @return The data
     */
    public Datum getData() {
        return data;
    }
}
