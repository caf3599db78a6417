/*
 * Wraps the storeconfiguration object of a JSON response for Gson, with a getter, a setter and a
 * with method that returns this same instance for chaining.
 */
package com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("storeconfiguration")
    @Expose
    private Storeconfiguration storeconfiguration;

    /**
     * No args constructor for use in serialization
     */
    public Data() {
    }

    /**
     * @param storeconfiguration
     */
    public Data(Storeconfiguration storeconfiguration) {
        super();
        this.storeconfiguration = storeconfiguration;
    }

    /**
     * @return The storeconfiguration
     */
    public Storeconfiguration getStoreconfiguration() {
        return storeconfiguration;
    }

    /**
     * @param storeconfiguration The storeconfiguration
     */
    public void setStoreconfiguration(Storeconfiguration storeconfiguration) {
        this.storeconfiguration = storeconfiguration;
    }

    public Data withStoreconfiguration(Storeconfiguration storeconfiguration) {
        this.storeconfiguration = storeconfiguration;
        return this;
    }

    @Override
    public String toString() {
        return "ClassPojo [storeconfiguration = " + storeconfiguration + "]";
    }
}
