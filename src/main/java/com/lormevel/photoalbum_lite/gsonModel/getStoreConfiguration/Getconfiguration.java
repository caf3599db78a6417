package com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store configuration reply: status, a message shown on failure, and the configuration under data.
 */
public class Getconfiguration {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * No args constructor for use in serialization
     */
    public Getconfiguration() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }
}
