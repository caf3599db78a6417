/*
 * Returns a photo directory bucket and the directory at a selected index, both held in static
 * fields that all instances share and that must be assigned before either getter is called.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import com.lormevel.photoalbum_lite.Model.PhotoDirectory;
import com.lormevel.photoalbum_lite.Model.PhotoDirectoryBucket;

import java.util.List;

public class OpsGalleryActivity extends OpsActivity {

    static PhotoDirectoryBucket photoDirectoryBucket;
    static List<PhotoDirectory> photoDirectoriesList;
    static int selectedPosition;

    public PhotoDirectoryBucket getPhotoDirectoryBucket() {
        return photoDirectoryBucket;
    }

    public PhotoDirectory getPhotoDirectoryFromSelcetedPositon() {
        // Throws if the list is null or selectedPosition lies outside 0 to size-1.
        return photoDirectoriesList.get(selectedPosition);
    }
}
