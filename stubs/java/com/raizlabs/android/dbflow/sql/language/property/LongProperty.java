// Stand-in for DBFlow's LongProperty, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return condition("=", value);
    }

    public Condition greaterThan(long value) {
        return condition(">", value);
    }
}
