package com.lormevel.photoalbum_lite.gsonModel.getAlbumList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url;

import java.io.Serializable;
import java.util.List;

/**
 * The preview images of an album (previewHttpImages.urls).
 */
public class PreviewHttpImages implements Serializable {
    @SerializedName("urls")
    @Expose
    private List<Url> urls;

    /**
     * No args constructor for use in serialization
     */
    public PreviewHttpImages() {
    }

    /**
     * @return The urls
     */
    public List<Url> getUrls() {
        return urls;
    }
}
