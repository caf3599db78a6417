package com.lormevel.photoalbum_lite.gsonModel.getUserDirectory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * One directory of the user. It is filled from JSON and stored as a row of Directory by
 * Datum_Adapter.
 */
public class Datum extends BaseModel implements Serializable {

    /**
     * Package-private so Datum_Adapter can read and set the row id; it stays 0 until an insert
     * assigns one.
     */
    long pId;

    /**
     * Has no JSON annotation. It is set by callers and kept in the userId column.
     */
    long userId;

    @SerializedName("directoryid")
    @Expose
    private long directoryid;

    @SerializedName("directoryname")
    @Expose
    private String directoryname;

    /**
     * Package-private so Datum_Adapter can read and set it; only a getter is public.
     */
    @SerializedName("imagecount")
    @Expose
    long imagecount;

    /**
     * No args constructor for use in serialization
     */
    public Datum() {
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @return The directoryid
     */
    public long getDirectoryid() {
        return directoryid;
    }

    /**
     * @param directoryid The directoryid
     */
    public void setDirectoryid(long directoryid) {
        this.directoryid = directoryid;
    }

    /**
     * @return The directoryname
     */
    public String getDirectoryname() {
        return directoryname;
    }

    /**
     * @param directoryname The directoryname
     */
    public void setDirectoryname(String directoryname) {
        this.directoryname = directoryname;
    }

    /**
     * @return The imagecount
     */
    public long getImageCount() {
        return imagecount;
    }
}
