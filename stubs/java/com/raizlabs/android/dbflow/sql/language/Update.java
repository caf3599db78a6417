// Stand-in for DBFlow's Update, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    /**
     * Each condition gives one assignment, e.g. lastModifiedDate.eq(time) gives
     * "`lastModifiedDate`=?".
     */
    public Set<T> set(SQLCondition... conditions) {
        return new Set<>(table, conditions);
    }
}
