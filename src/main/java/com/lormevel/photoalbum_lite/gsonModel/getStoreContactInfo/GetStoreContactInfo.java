package com.lormevel.photoalbum_lite.gsonModel.getStoreContactInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store contact reply: data is the HTML shown in the contact page.
 */
public class GetStoreContactInfo {
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * No args constructor for use in serialization
     */
    public GetStoreContactInfo() {
    }

    /**
     * @return The data
     */
    public String getData() {
        return data;
    }
}
