package com.lormevel.photoalbum_lite.gsonModel.AuthenticateUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login reply: status 1 logs in, status 0 carries the reason in message.
 */
public class AuthenticateUser {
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
    public AuthenticateUser() {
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
