/*
 * Keeps key/value rows of the CommonAppConstants table via DBFlow. saveAll wipes the table and
 * re-saves the list, so afterwards the table holds exactly those rows; getValue reads one row
 * matched on field_key. getMultiLanguageCommonString prefers a language map entry and otherwise
 * resolves an Android string resource of the same name.
 */
package com.lormevel.photoalbum_lite.database.dbModel;

import android.content.Context;

import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.database.table.CommonAppConstants;
import com.lormevel.photoalbum_lite.database.table.CommonAppConstants_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;
import java.util.Map;

public class CommonAppConstantsModel {
    DatabaseWrapper dbWrapper = OpsApplication.getDBWrapper();


    private List<CommonAppConstants> load() {
        return new Select().from(CommonAppConstants.class).queryList();
    }

    public synchronized void save(CommonAppConstants constant) {
        saveValid(constant);
    }

    /**
     * Replaces the whole table. An empty list leaves it empty, and constants must not be null.
     */
    public synchronized void saveAll(List<CommonAppConstants> constants) {
        // The delete and each save are separate statements; if one save fails, only the rows saved
        // before it remain.
        Delete.table(CommonAppConstants.class);

        if (!constants.isEmpty()) {
            for (CommonAppConstants constant : constants) {
                saveValid(constant);
            }
        }
    }

    /**
     * Synchronized like saveAll, so on the same instance a wipe cannot interleave with a running
     * replace.
     */
    public synchronized void deleteTable() {
    Delete.table(CommonAppConstants.class);
    }

    private void saveValid(CommonAppConstants constant) {
        constant.save();
    }

    public String getMultiLanguageCommonString(Context ctx, String key, Map<String, String> languageData) {
        if (languageData != null && languageData.containsKey(key)) {
            return languageData.get(key);
        } else {
            // A key missing from both the map and the resources makes getIdentifier return 0,
            // which getText rejects with Resources.NotFoundException.
            return ctx.getResources().getText(ctx.getResources().getIdentifier(key, "string", ctx.getPackageName())).toString();
        }
    }

    public String getValue(String key) {
        CommonAppConstants d = new Select().from(CommonAppConstants.class).where(CommonAppConstants_Table.field_key.eq(key)).querySingle();
        if (d != null && d.getField_value() != null)
            return d.getField_value();

        return null;
    }
}
