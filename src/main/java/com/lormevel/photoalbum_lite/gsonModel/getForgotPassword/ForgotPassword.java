package com.lormevel.photoalbum_lite.gsonModel.getForgotPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Forgot-password reply: data is the reset link opened in the browser.
 */
public class ForgotPassword {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * No args constructor for use in serialization
     */
    public ForgotPassword() {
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
