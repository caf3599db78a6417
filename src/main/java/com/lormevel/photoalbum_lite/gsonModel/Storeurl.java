package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One store of a country: its address and the name shown in the store spinner.
 */
public class Storeurl implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No args constructor for use in serialization
     */
    public Storeurl() {
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Only the name is returned, so the store spinner shows the store's name.
     */
    @Override
    public String toString() {
        return name;
    }
}
