package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data object of the country list reply.
 */
public class CountryData {
    @SerializedName("country")
    @Expose
    private List<Country> country;

    /**
     * No args constructor for use in serialization
     */
    public CountryData() {
    }

    /**
     * @return The country
     */
    public List<Country> getCountry() {
        return country;
    }
}
