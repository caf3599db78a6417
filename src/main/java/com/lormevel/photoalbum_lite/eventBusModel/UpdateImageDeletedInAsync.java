package com.lormevel.photoalbum_lite.eventBusModel;

/**
 * Event payload sent after images were deleted from the upload queue; getPosition returns the
 * number of images still listed.
 */
public class UpdateImageDeletedInAsync {
    int position;

    public UpdateImageDeletedInAsync(int remaining) {
        this.position = remaining;
    }

    public int getPosition() {
        return position;
    }
}
