/*
 * Wraps the AppConstants JSON object, bound to an AppConstant, inside the data envelope.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataAppConstants
{
    @SerializedName("AppConstants")
    @Expose
    public AppConstant appConstants;


}
