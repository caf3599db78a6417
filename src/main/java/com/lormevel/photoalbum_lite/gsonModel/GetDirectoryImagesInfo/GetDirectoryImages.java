package com.lormevel.photoalbum_lite.gsonModel.GetDirectoryImagesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Directory photos reply: status and the photos under data.
 */
public class GetDirectoryImages {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private List<DirectoryImages> data;

    /**
     * No args constructor for use in serialization
     */
    public GetDirectoryImages() {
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
    public List<DirectoryImages> getData() {
        return data;
    }
}
