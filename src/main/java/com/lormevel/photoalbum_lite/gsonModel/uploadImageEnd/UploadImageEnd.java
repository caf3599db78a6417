package com.lormevel.photoalbum_lite.gsonModel.uploadImageEnd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the last upload step: status 1 once the server kept or dropped the file.
 */
public class UploadImageEnd {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public UploadImageEnd() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
