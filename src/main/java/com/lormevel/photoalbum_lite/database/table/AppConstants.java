package com.lormevel.photoalbum_lite.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One store text of the AppConstants table: a key such as PA_BUTTON_OK and the text shown for it.
 * The rows are replaced whenever a store is configured.
 */
public class AppConstants extends BaseModel {

    /**
     * Package-private so AppConstants_Adapter can read and set the fields; pId stays 0 until an
     * insert assigns one.
     */
    long pId;

    String field_key;

    String field_value;

    public AppConstants() {
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }
}
