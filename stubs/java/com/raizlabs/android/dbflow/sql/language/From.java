// Stand-in for DBFlow's From, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * "SELECT … FROM `table`" or "DELETE FROM `table`"; every method here runs on a Where without
 * conditions.
 */
public class From<T> {

    private final Select select;

    private final Class<T> table;

    /**
     * select is null for a DELETE.
     */
    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(table, select, null).andAll(conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }

    public long count(DatabaseWrapper wrapper) {
        return where().count(wrapper);
    }

    public void query() {
        where().query();
    }
}
