// Stand-in for DBFlow's DatabaseHolder, written from the app's calls.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a database definition by model class or by database name. Definitions register
 * themselves from their constructor through putDatabaseForTable.
 */
public class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    private final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();

    private final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();

    /**
     * Also records the definition under its getDatabaseName(), so FlowManager.getDatabase(name)
     * finds it.
     */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
        if (!databaseDefinitions.contains(databaseDefinition)) {
            databaseDefinitions.add(databaseDefinition);
        }
        databaseNameMap.put(databaseDefinition.getDatabaseName(), databaseDefinition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    DatabaseDefinition getDatabase(String databaseName) {
        return databaseNameMap.get(databaseName);
    }

    List<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitions;
    }
}
