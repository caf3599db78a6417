package com.lormevel.photoalbum_lite.gsonModel.editUserDirectory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rename-directory reply: status 1 on success.
 */
public class EditUserDirectory {
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     */
    public EditUserDirectory() {
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }
}
