/*
 * Gson wrapper around the list of Storeurl found under the storeurls key. The field starts as an
 * empty ArrayList, so a fresh instance, or one read from JSON without that key, returns an empty
 * list rather than null. The constructor and setters keep the list they are given by reference,
 * not a copy. toString relies on the list's own toString.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Storeurls implements Serializable {

    @SerializedName("storeurls")
    @Expose
    private List<Storeurl> storeurls = new ArrayList<Storeurl>();

    /**
     * No args constructor for use in serialization
     */
    public Storeurls() {
    }

    public Storeurls(List<Storeurl> storeurls) {
        super();
        this.storeurls = storeurls;
    }

    /**
     * @return The storeurls
     */
    public List<Storeurl> getStoreurls() {
        return storeurls;
    }

    /**
     * @param storeurls The storeurls
     */
    public void setStoreurls(List<Storeurl> storeurls) {
        this.storeurls = storeurls;
    }

    public Storeurls withStoreurls(List<Storeurl> storeurls) {
        this.storeurls = storeurls;
        return this;
    }

    @Override
    public String toString() {
        return "Storeurls{" +
                "storeurls=" + storeurls +
                '}';
    }
}
