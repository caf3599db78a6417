package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload sent when an image has been uploaded and leaves the upload list; getPosition
 * returns its image id.
 */
public class DeleteImageItem {
    long position;

    public DeleteImageItem(long imageId) {
        this.position = imageId;
    }

    /**
     * The image id, not a list index.
     */
    public long getPosition() {
        return position;
    }
}
