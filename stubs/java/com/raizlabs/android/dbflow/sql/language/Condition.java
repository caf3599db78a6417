// Stand-in for DBFlow's Condition, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * "`column` operation ?", e.g. "`pId`=?"; the value is always a bound argument.
 */
public class Condition implements SQLCondition {

    private final String columnQuery;

    private final String operation;

    private final Object value;

    public Condition(String columnQuery, String operation, Object value) {
        this.columnQuery = columnQuery;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnQuery).append(operation).append('?');
        args.add(value);
    }
}
