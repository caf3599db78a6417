package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country list reply: status and the countries under data.country.
 */
public class GetCountryStore {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("data")
    @Expose
    private CountryData data;

    /**
     * No args constructor for use in serialization
     */
    public GetCountryStore() {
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
    public CountryData getData() {
        return data;
    }
}
