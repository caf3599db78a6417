package com.lormevel.photoalbum_lite.gsonModel.createUserDirectory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Create-directory reply: status and the new directory id under data.
 */
public class CreateUserDirectory {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * No args constructor for use in serialization
     */
    public CreateUserDirectory() {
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
    public Data getData() {
        return data;
    }
}
