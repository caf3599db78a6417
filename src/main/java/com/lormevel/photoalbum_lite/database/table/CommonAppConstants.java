package com.lormevel.photoalbum_lite.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One common text of the CommonAppConstants table, downloaded on first launch and kept when a
 * store is reconfigured.
 */
public class CommonAppConstants extends BaseModel {

    /**
     * Package-private so CommonAppConstants_Adapter can read and set the fields; pId stays 0 until
     * an insert assigns one.
     */
    long pId;

    String field_key;

    String field_value;

    public CommonAppConstants() {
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
