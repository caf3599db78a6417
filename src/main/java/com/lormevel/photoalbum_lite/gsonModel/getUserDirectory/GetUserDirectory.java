package com.lormevel.photoalbum_lite.gsonModel.getUserDirectory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Directory list reply: status and the user's directories under data.
 */
public class GetUserDirectory {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    /**
     * No args constructor for use in serialization
     */
    public GetUserDirectory() {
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
