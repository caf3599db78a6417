package com.lormevel.photoalbum_lite.UI.Dialog;

/**
 * Holds the callback of an alert that has only a positive button.
 */
public class AlertDialogWithPositiveButton {

    public interface Callback {
        void doPositiveClick();
    }
}
