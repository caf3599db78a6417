package com.lormevel.photoalbum_lite.gsonModel.getStoreHelp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store help reply: data is the HTML shown in the help page.
 */
public class GetStoreHelp {
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * No args constructor for use in serialization
     */
    public GetStoreHelp() {
    }

    /**
     * @return The data
     */
    public String getData() {
        return data;
    }
}
