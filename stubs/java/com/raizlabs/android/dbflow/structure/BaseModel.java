// Stand-in for DBFlow's BaseModel, written from the app's calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Superclass of the table models. It has no fields, so Serializable and Gson subclasses carry
 * nothing extra, and the adapter is looked up by getClass() only when save, update or delete
 * runs (classes without an adapter can extend it as long as they never call these).
 */
public class BaseModel {

    public BaseModel() {
    }

    /**
     * Updates the row when the adapter's exists() finds it, otherwise inserts a new row and
     * copies the new row id into the model.
     */
    public void save() {
        ModelAdapter<BaseModel> adapter = adapter();
        DatabaseWrapper wrapper = wrapper();
        if (adapter.exists(this, wrapper)) {
            update(adapter, wrapper);
        } else {
            DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery());
            try {
                adapter.bindToInsertStatement(statement, this, 0);
                long id = statement.executeInsert();
                if (id > -1) {
                    adapter.updateAutoIncrement(this, id);
                }
            } finally {
                statement.close();
            }
        }
    }

    /**
     * UPDATE of every column (bindToContentValues) on the row matched by the primary key. Does
     * nothing when no row matches.
     */
    public void update() {
        update(adapter(), wrapper());
    }

    /**
     * DELETE of the row matched by the primary key.
     */
    public void delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(adapter.getTableName());
        appendPrimaryKey(adapter, sql, args);
        execute(wrapper(), sql.toString(), args);
    }

    private void update(ModelAdapter<BaseModel> adapter, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, this);
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(adapter.getTableName()).append(" SET ");
        boolean first = true;
        for (String key : values.keySet()) {
            if (!first) {
                sql.append(',');
            }
            first = false;
            sql.append(QueryBuilder.quoteIfNeeded(key)).append("=?");
            args.add(values.get(key));
        }
        appendPrimaryKey(adapter, sql, args);
        execute(wrapper, sql.toString(), args);
    }

    private void appendPrimaryKey(ModelAdapter<BaseModel> adapter, StringBuilder sql,
                                  List<Object> args) {
        ConditionGroup primaryKey = adapter.getPrimaryConditionClause(this);
        sql.append(" WHERE ");
        primaryKey.appendConditionToQuery(sql, args);
    }

    private static void execute(DatabaseWrapper wrapper, String sql, List<Object> args) {
        DatabaseStatement statement = wrapper.compileStatement(sql, args.toArray());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    private DatabaseWrapper wrapper() {
        return FlowManager.getDatabaseForTable(getClass()).getWritableDatabase();
    }
}
