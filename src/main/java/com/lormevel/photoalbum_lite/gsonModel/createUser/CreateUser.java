package com.lormevel.photoalbum_lite.gsonModel.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Register reply: status 1 on success, otherwise message says why.
 */
public class CreateUser {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * No args constructor for use in serialization
     */
    public CreateUser() {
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
}
