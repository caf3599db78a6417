package com.lormevel.photoalbum_lite.UI.Dialog;

/**
 * Holds the callback through which a screen learns which network the user chose for uploading
 * photos.
 */
public class ImageUploadAlertDialog {

    public interface ImageUploadAlertDialogInterface {
        void uploadByMobile();

        void uploadByWifi();
    }
}
