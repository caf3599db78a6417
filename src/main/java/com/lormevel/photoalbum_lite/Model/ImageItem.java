package com.lormevel.photoalbum_lite.Model;

import java.io.Serializable;

/**
 * One photo of the phone's gallery: its MediaStore id, file path, bucket, display name and
 * thumbnail path, whether it is selected for upload, and the upload queue it was put in.
 */
public class ImageItem implements Serializable {

    private int imageId;
    private String path;
    private String bucket;
    private String imageName;
    private String thumbImage;
    private boolean selection;
    private int queueid;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public int getQueueid() {
        return queueid;
    }

    public void setQueueid(int queueid) {
        this.queueid = queueid;
    }
}
