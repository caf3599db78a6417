/*
 * Top-level response envelope: data holds DataAppConstants next to a message string and a numeric
 * status, which stays 0 when absent.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainAppConstants
{
    @SerializedName("data")
    @Expose
    public DataAppConstants data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public long status;


}
