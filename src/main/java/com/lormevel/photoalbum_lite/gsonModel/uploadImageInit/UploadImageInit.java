package com.lormevel.photoalbum_lite.gsonModel.uploadImageInit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the first upload step: status 1 lets the bytes follow.
 */
public class UploadImageInit {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public UploadImageInit() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
