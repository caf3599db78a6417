package com.lormevel.photoalbum_lite.gsonModel.GetDirectoryImagesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of a server directory; image_name holds the URL of the image.
 */
public class DirectoryImages implements Serializable {
    @SerializedName("image_name")
    @Expose
    private String imageName;

    /**
     * No args constructor for use in serialization
     */
    public DirectoryImages() {
    }

    /**
     * @return The imageName
     */
    public String getImageName() {
        return imageName;
    }
}
