// Stand-in for DBFlow's FlowManager, written from the app's calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init builds the holder, registers the app's only database and opens it. The
 * generated GeneratedDatabaseHolder that would normally construct OPSDBopsDB_Database is
 * absent, so init constructs it here.
 */
public final class FlowManager {

    private static volatile DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    /**
     * May be called again (e.g. by a new Application in the same process): the previous
     * databases are closed and everything is rebuilt and reopened for the new context.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        DatabaseHolder previous = databaseHolder;
        databaseHolder = null;
        if (previous != null) {
            for (DatabaseDefinition definition : previous.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        DatabaseHolder holder = new DatabaseHolder();
        new OPSDBopsDB_Database(holder);
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            definition.open(flowConfig.getContext());
        }
        databaseHolder = holder;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = holder().getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseName + " is not registered");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table.getName()
                    + " is not registered with any database");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " has no ModelAdapter");
        }
        return adapter;
    }

    private static DatabaseHolder holder() {
        DatabaseHolder holder = databaseHolder;
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return holder;
    }
}
