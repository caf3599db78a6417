package com.lormevel.photoalbum_lite.gsonModel.uploadGetImageinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the image info step: data is the md5 of the file the server assembled.
 */
public class UploadGetImageinfo {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * No args constructor for use in serialization
     */
    public UploadGetImageinfo() {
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
    public String getData() {
        return data;
    }
}
