package com.lormevel.photoalbum_lite.eventBusModel;

import java.io.Serializable;

/**
 * Event payload for an album download: onProgress is the percentage done (0 to 100, or -1234 when
 * the download failed) of the album albumId shown at list index position. Serializable because an
 * album row (Datum) keeps its last Progress.
 */
public class Progress implements Serializable {
    int onProgress;
    long albumId;
    int position;

    public Progress(int onProgress, long albumId, int position) {
        this.onProgress = onProgress;
        this.albumId = albumId;
        this.position = position;
    }

    public int getOnProgress() {
        return onProgress;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Progress{onProgress=" + onProgress + ", albumId=" + albumId + ", position=" + position + "}";
    }
}
