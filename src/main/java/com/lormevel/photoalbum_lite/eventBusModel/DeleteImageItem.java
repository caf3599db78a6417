package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload sent when an image has been uploaded and leaves the upload list; getImageId
 * returns its image id.
 */
public class DeleteImageItem {
    long imageId;

    public DeleteImageItem(long imageId) {
        this.imageId = imageId;
    }

    public long getImageId() {
        return imageId;
    }
}
