package com.lormevel.photoalbum_lite.gsonModel.getStoreStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store status reply: status 1 means the configured store is alive.
 */
public class GetStorestatus {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public GetStorestatus() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
