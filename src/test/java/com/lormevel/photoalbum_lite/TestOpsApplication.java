package com.lormevel.photoalbum_lite;

import android.provider.Settings;

/**
 * The app under Robolectric, which uses this class in place of OpsApplication for the tests and
 * AppStart: it gives the device the ANDROID_ID every device has (Robolectric's has none) before the
 * app starts and CommonUtils reads it.
 */
public class TestOpsApplication extends OpsApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a2c71d4e5b608");
        super.onCreate();
    }
}
