/*
 * Two no-argument callbacks, one per button: retry and OK.
 */
package com.lormevel.photoalbum_lite.communicator;

public interface DialogRetry {
    void onRetryClicked();
    void onOkClicked();
}
