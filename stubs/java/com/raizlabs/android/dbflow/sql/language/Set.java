// Stand-in for DBFlow's Set, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * The SET part of an UPDATE.
 */
public class Set<T> {

    private final Class<T> table;

    private final SQLCondition[] assignments;

    Set(Class<T> table, SQLCondition[] assignments) {
        this.table = table;
        this.assignments = assignments;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(table, null, assignments).andAll(conditions);
    }
}
