package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload sent after images were deleted from the upload queue; getRemaining returns the
 * number of images still listed.
 */
public class UpdateImageDeletedInAsync {
    int remaining;

    public UpdateImageDeletedInAsync(int remaining) {
        this.remaining = remaining;
    }

    public int getRemaining() {
        return remaining;
    }
}
