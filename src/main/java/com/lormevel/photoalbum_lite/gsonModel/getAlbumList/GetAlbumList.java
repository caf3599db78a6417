package com.lormevel.photoalbum_lite.gsonModel.getAlbumList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Album list reply: status and the user's albums under data.
 */
public class GetAlbumList {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    /**
     * No args constructor for use in serialization
     */
    public GetAlbumList() {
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
    public List<Datum> getData() {
        return data;
    }
}
