// Stand-in for DBFlow's BaseProperty, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * One column of a table.
 */
public abstract class BaseProperty implements IProperty {

    private final String columnName;

    /**
     * table is the model class; the SQL takes the table name from its adapter, so only the
     * column name is kept.
     */
    protected BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getCursorKey() {
        return columnName;
    }

    /**
     * "`column` operation ?" with value as its bound argument.
     */
    protected Condition condition(String operation, Object value) {
        return new Condition(getQuery(), operation, value);
    }
}
