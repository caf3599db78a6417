/*
 * Carries one flag that says whether the network is gone; the constructor always sets it, so the
 * false initialiser never shows.
 */
package com.lormevel.photoalbum_lite.eventBusModel;

public class NetworkErrorModel {
    boolean netGone = false;

    public NetworkErrorModel(boolean netGone) {
        this.netGone = netGone;
    }

    public boolean isNetGone() {
        return netGone;
    }

    public void setNetGone(boolean netGone) {
        this.netGone = netGone;
    }
}
