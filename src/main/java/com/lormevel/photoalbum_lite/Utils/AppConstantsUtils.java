/*
 * Singleton that resolves app text by key, first from AppConstantsModel and then from string
 * resources. with() must be called first because it sets the static context that the fallback
 * uses.
 */
package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;

import com.lormevel.photoalbum_lite.database.dbModel.AppConstantsModel;

public class AppConstantsUtils {

    private static Context context;

    private static final AppConstantsUtils INSTANCE = new AppConstantsUtils();

    private static AppConstantsModel appConstantsModel = new AppConstantsModel();

    public static AppConstantsUtils with(Context contextTemp) {
        context = contextTemp.getApplicationContext();
        return INSTANCE;
    }


    public String getAppConstValue(String key) {

        String value = appConstantsModel.getValue(key);
        if (value == null) {
            // A key with no matching string resource gives identifier 0, and getText then throws
            // Resources.NotFoundException.
            value = context.getResources().getText(context.getResources().getIdentifier(key, "string", context.getPackageName())).toString();
        }
        return value;
    }

}
