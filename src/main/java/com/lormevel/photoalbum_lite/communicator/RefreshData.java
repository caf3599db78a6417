/*
 * Single no-argument callback asking the implementer to reload its data.
 */
package com.lormevel.photoalbum_lite.communicator;

public interface RefreshData {

    void refreshData();

}
