// Stand-in for DBFlow's DatabaseStatement, written from the app's calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement. Indexes are 1-based, as in SQLiteStatement.
 */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * 0 when the query gives no row.
     */
    public long simpleQueryForLong() {
        try {
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        }
    }

    public void close() {
        statement.close();
    }
}
