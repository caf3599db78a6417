/*
 * Singleton that looks up text by key in CommonAppConstantsModel and falls back to the string
 * resource with the same name. Each with() call replaces the shared static context before the
 * lookup.
 */
package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;

import com.lormevel.photoalbum_lite.database.dbModel.CommonAppConstantsModel;

public class CommAppConstUtils {

    private static Context context;

    private static final CommAppConstUtils INSTANCE = new CommAppConstUtils();

    private static CommonAppConstantsModel appConstantsModel = new CommonAppConstantsModel();

    public static CommAppConstUtils with(Context contextTemp) {
        context = contextTemp.getApplicationContext();
        return INSTANCE;
    }


    public String getAppConstValue(String key) {

        String value = appConstantsModel.getValue(key);
        if (value == null) {
            // If the model returns null and no string resource has this name, the identifier is 0
            // and getText throws Resources.NotFoundException.
            value = context.getResources().getText(context.getResources().getIdentifier(key, "string", context.getPackageName())).toString();
        }
        return value;
    }

}
