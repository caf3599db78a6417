package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload for a photo upload: progress is the percentage done of the image whose id is
 * returned by getImageId.
 */
public class UpdateProgress {
    int progress;
    long imageId;

    public UpdateProgress(int progress, long imageId) {
        this.progress = progress;
        this.imageId = imageId;
    }

    public int getProgress() {
        return progress;
    }

    public long getImageId() {
        return imageId;
    }
}
