/*
 * Serializable pair of a bucket name and its ImageItem list; the constructor keeps the given list
 * reference and getPhotoes returns that same list.
 */
package com.lormevel.photoalbum_lite.Model;

import java.io.Serializable;
import java.util.List;

public class PhotoDirectory implements Serializable {

    private String bucket;
    private List<ImageItem> photoes;

    public PhotoDirectory(String bucket, List<ImageItem> photoes) {
        this.bucket = bucket;
        this.photoes = photoes;
    }

    public String getBucket() {
        return bucket;
    }

    public List<ImageItem> getPhotoes() {
        return photoes;
    }
}
