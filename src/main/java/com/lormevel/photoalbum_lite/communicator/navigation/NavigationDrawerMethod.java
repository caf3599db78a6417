/*
 * One no-argument callback per navigation drawer entry, from home to logout, including the Wi-Fi
 * toggle changing.
 */
package com.lormevel.photoalbum_lite.communicator.navigation;

public interface NavigationDrawerMethod {
    void onHomeClicked();

    void onMyCreationClicked();

    void onUploadPhotoClicked();

    void onConfigureClicked();

    void onWifiToggleChanged();

    void onHelpClicked();

    void onAccountClicked();

    void onContactUsClicked();

    void onLogoutClicked();

}
