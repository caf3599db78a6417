// Stand-in for DBFlow's Property, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column holding objects, e.g. Property&lt;String&gt;.
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return condition("=", value);
    }
}
