package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload for a photo upload: progress is the percentage done of the image whose id is
 * returned by getPosition.
 */
public class UpdateProgress {
    int progress;
    long position;

    public UpdateProgress(int progress, long imageId) {
        this.progress = progress;
        this.position = imageId;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The image id, not a list index.
     */
    public long getPosition() {
        return position;
    }
}
