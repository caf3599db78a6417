/*
 * Stores and reads key/value rows of the AppConstants table through DBFlow. saveAll clears the
 * table and then saves each given row, so the passed list becomes its full content; getValue
 * fetches one row by field_key. Text lookup uses a supplied language map first and Android string
 * resources second.
 */
package com.lormevel.photoalbum_lite.database.dbModel;

import android.content.Context;

import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.database.table.AppConstants;
import com.lormevel.photoalbum_lite.database.table.AppConstants_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;
import java.util.Map;

public class AppConstantsModel {
    DatabaseWrapper dbWrapper = OpsApplication.getDBWrapper();


    private List<AppConstants> load() {
        return new Select().from(AppConstants.class).queryList();
    }

    /**
     * save and saveAll lock only this instance, so a second model object does not wait on them.
     */
    public synchronized void save(AppConstants constant) {
        saveValid(constant);
    }

    /**
     * Replaces the whole table. An empty list leaves it empty, and constants must not be null.
     */
    public synchronized void saveAll(List<AppConstants> constants) {

        Delete.table(AppConstants.class);
        
        if (!constants.isEmpty()) {
            for (AppConstants constant : constants) {
                saveValid(constant);
            }
        }
    }

    private void saveValid(AppConstants constant) {
        constant.save();
    }

    /**
     * Example: key PA_LOGIN absent from the map resolves the string resource named PA_LOGIN; with
     * no such resource getIdentifier gives 0 and getText throws Resources.NotFoundException.
     */
    public String getMultiLanguageCommonString(Context ctx, String key, Map<String, String> languageData) {
        if (languageData != null && languageData.containsKey(key)) {
            return languageData.get(key);
        } else {
            return ctx.getResources().getText(ctx.getResources().getIdentifier(key, "string", ctx.getPackageName())).toString();
        }
    }

    /**
     * Null both when no row has the key and when that row's value is null.
     */
    public String getValue(String key) {
        AppConstants d = new Select().from(AppConstants.class).where(AppConstants_Table.field_key.eq(key)).querySingle();
        if (d != null && d.getField_value() != null)
            return d.getField_value();

        return null;
    }

    public void deleteAllData() {
      Delete.table(AppConstants.class);
    }

    public void deleteTable(){
        Delete.table(AppConstants.class);
    }
}
