/*
 * Tags for configure, error and data-delete dialogs, with callbacks for a fragment becoming
 * visible or gone.
 */
package com.lormevel.photoalbum_lite.communicator;

public interface ConfigureLifeCycle {


    String CONFIGURE_DIALOG = "CONFIGURE_DIALOG";
    String CONFIGURE_NET_ERRORDIALOG = "CONFIGURE_NET_ERRORDIALOG";
    String CONFIGURE_SERVER_ERRORDIALOG = "CONFIGURE_SERVER_ERRORDIALOG";
    String DATA_DELETE_DIALOG = "DATA_DELETE_DIALOG";

    void onFragmentVisible();
    void onFragmentGone();
}
