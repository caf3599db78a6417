/*
 * Gson model that pairs a country name with a Storeurls wrapper. It is Serializable, and Storeurls
 * is too, so an instance can go through Java serialization whole. Setters and with* methods write
 * the same fields; the with* forms return this for chaining. toString returns only the name, so
 * anything that shows a Country as text shows just countryname.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

    @SerializedName("countryname")
    @Expose
    private String countryname;
    @SerializedName("storeurls")
    @Expose
    private Storeurls storeurls;

    /**
     * No args constructor for use in serialization
     */
    public Country() {
    }

    public Country(String countryname, Storeurls storeurls) {
        super();
        this.countryname = countryname;
        this.storeurls = storeurls;
    }

    /**
     * @return The countryname
     */
    public String getCountryname() {
        return countryname;
    }

    /**
     * @param countryname The countryname
     */
    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public Country withCountryname(String countryname) {
        this.countryname = countryname;
        return this;
    }

    /**
     * @return The storeurls
     */
    public Storeurls getStoreurls() {
        return storeurls;
    }

    /**
     * @param storeurls The storeurls
     */
    public void setStoreurls(Storeurls storeurls) {
        this.storeurls = storeurls;
    }

    public Country withStoreurls(Storeurls storeurls) {
        this.storeurls = storeurls;
        return this;
    }

    @Override
    public String toString() {
        // Returns the raw field, so a Country without a name yields null here rather than the text
        // "null".
        return countryname;
    }

}
