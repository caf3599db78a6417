// Stand-in for DBFlow's Where, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT, DELETE or UPDATE with its WHERE conditions (joined with AND), GROUP BY and ORDER BY.
 * The table name comes from the model's adapter when the statement runs; every value is a bound
 * argument.
 */
public class Where<T> {

    private final Class<T> table;

    /** Set for a SELECT. */
    private final Select select;

    /** Set for an UPDATE; both null means DELETE. */
    private final SQLCondition[] assignments;

    private final List<SQLCondition> conditions = new ArrayList<>();

    private final List<IProperty> groupBy = new ArrayList<>();

    private final List<String> orderBy = new ArrayList<>();

    Where(Class<T> table, Select select, SQLCondition[] assignments) {
        this.table = table;
        this.select = select;
        this.assignments = assignments;
    }

    Where<T> andAll(SQLCondition[] conditions) {
        if (conditions != null) {
            for (SQLCondition condition : conditions) {
                and(condition);
            }
        }
        return this;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    /**
     * Always an ArrayList, empty when nothing matches.
     */
    public List<T> queryList() {
        return load(false);
    }

    /**
     * The first row (LIMIT 1), or null.
     */
    public T querySingle() {
        List<T> list = load(true);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(wrapper());
    }

    /**
     * A COUNT(*) select gives its value; any other select is counted as
     * SELECT COUNT(*) FROM (select).
     */
    public long count(DatabaseWrapper wrapper) {
        if (select == null) {
            throw new IllegalStateException("count() needs a SELECT");
        }
        List<Object> args = new ArrayList<>();
        String sql = getQuery(false, args);
        if (!select.isCount()) {
            sql = "SELECT COUNT(*) FROM (" + sql + ")";
        }
        DatabaseStatement statement = wrapper.compileStatement(sql, args.toArray());
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /**
     * Runs the statement (DELETE / UPDATE; a SELECT is run and its cursor closed).
     */
    public void query() {
        // Unlike DBFlow, whose query() hands back the Cursor for the caller to read and close,
        // this stub returns nothing; for a SELECT it opens the cursor and closes it unread.
        List<Object> args = new ArrayList<>();
        String sql = getQuery(false, args);
        DatabaseWrapper wrapper = wrapper();
        if (select != null) {
            wrapper.rawQuery(sql, args.toArray()).close();
            return;
        }
        DatabaseStatement statement = wrapper.compileStatement(sql, args.toArray());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * The SQL with "?" placeholders; the bound values are added to args in order.
     */
    String getQuery(boolean limitOne, List<Object> args) {
        // Unlike DBFlow, whose getQuery() takes no arguments and writes each value into the SQL
        // text, this stub puts every value into args as a bound parameter and can append LIMIT 1
        // itself.
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        StringBuilder sql = new StringBuilder();
        if (select != null) {
            sql.append(select.getQuery()).append(" FROM ").append(tableName);
        } else if (assignments != null) {
            sql.append("UPDATE ").append(tableName).append(" SET ");
            for (int i = 0; i < assignments.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                assignments[i].appendConditionToQuery(sql, args);
            }
        } else {
            sql.append("DELETE FROM ").append(tableName);
        }
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            for (int i = 0; i < conditions.size(); i++) {
                if (i > 0) {
                    sql.append(" AND ");
                }
                conditions.get(i).appendConditionToQuery(sql, args);
            }
        }
        if (!groupBy.isEmpty()) {
            sql.append(" GROUP BY ");
            for (int i = 0; i < groupBy.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(groupBy.get(i).getQuery());
            }
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(orderBy.get(i));
            }
        }
        if (limitOne) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }

    private List<T> load(boolean limitOne) {
        if (select == null) {
            throw new IllegalStateException("queryList()/querySingle() need a SELECT");
        }
        List<Object> args = new ArrayList<>();
        String sql = getQuery(limitOne, args);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = wrapper().rawQuery(sql, args.toArray());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private DatabaseWrapper wrapper() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
