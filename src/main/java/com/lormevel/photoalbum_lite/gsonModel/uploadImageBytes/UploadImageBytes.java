package com.lormevel.photoalbum_lite.gsonModel.uploadImageBytes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the last chunk of an upload: status 1 on success.
 */
public class UploadImageBytes {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public UploadImageBytes() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
