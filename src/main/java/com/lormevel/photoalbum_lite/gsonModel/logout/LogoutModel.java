package com.lormevel.photoalbum_lite.gsonModel.logout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reads only the status of a reply. Used for logout and as the status check of both app-text
 * replies, so it declares no data or message field: those replies carry an object under data.
 */
public class LogoutModel {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public LogoutModel() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
