// Stand-in for DBFlow's FloatProperty, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

public class FloatProperty extends BaseProperty {

    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
