/*
 * Gson model holding the directoryid value as a String; the with* method sets it and returns this
 * for chaining.
 */
package com.lormevel.photoalbum_lite.gsonModel.createUserDirectory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data
{
    @SerializedName("directoryid")
    @Expose
    private String directoryid;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Data() {
    }

    public Data(String directoryid) {
        this.directoryid = directoryid;
    }

    /**
     * 
     * @return
     *     The directoryid
     */
    public String getDirectoryid() {
        return directoryid;
    }

    /**
     * 
     * @param directoryid
     *     The directoryid
     */
    public void setDirectoryid(String directoryid) {
        this.directoryid = directoryid;
    }

    public Data withDirectoryid(String directoryid) {
        this.directoryid = directoryid;
        return this;
    }

    @Override
    public String toString() {
        // Wraps the id in single quotes, so an id of 12 prints as Data{directoryid='12'} and a
        // missing one as directoryid='null'.
        return "Data{" +
                "directoryid='" + directoryid + '\'' +
                '}';
    }
}
