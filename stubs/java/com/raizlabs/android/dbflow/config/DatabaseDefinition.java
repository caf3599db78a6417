// Stand-in for DBFlow's DatabaseDefinition, written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One SQLite database. The generated subclass fills models, modelTableNames and modelAdapters
 * in its constructor; FlowManager.init then opens the file, and a new file gets every adapter's
 * creation query.
 */
public abstract class DatabaseDefinition {

    final List<Class<?>> models = new ArrayList<>();

    final Map<String, Class<?>> modelTableNames = new HashMap<>();

    final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper openHelper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    /**
     * Throws IllegalStateException before FlowManager.init.
     */
    public DatabaseWrapper getWritableDatabase() {
        SQLiteOpenHelper helper = openHelper;
        if (helper == null) {
            throw new IllegalStateException("Database " + getDatabaseName()
                    + " is not open: call FlowManager.init first");
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    /**
     * Opens (and on first use creates) the file getDatabaseName() + ".db", or an in-memory
     * database when isInMemory() is true.
     */
    synchronized void open(Context context) {
        String fileName = isInMemory() ? null : getDatabaseName() + ".db";
        openHelper = new SQLiteOpenHelper(context, fileName, null, getDatabaseVersion()) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                if (isForeignKeysSupported()) {
                    db.setForeignKeyConstraintsEnabled(true);
                }
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // No migrations exist; the IF NOT EXISTS creation queries only add missing tables.
                createTables(db);
            }
        };
        openHelper.getWritableDatabase();
    }

    synchronized void close() {
        SQLiteOpenHelper helper = openHelper;
        openHelper = null;
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
                // The connection may already be gone (e.g. a test runner reset it).
            }
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            ModelAdapter adapter = modelAdapters.get(model);
            if (adapter != null) {
                db.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
