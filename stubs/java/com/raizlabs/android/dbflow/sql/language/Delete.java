// Stand-in for DBFlow's Delete, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    /**
     * Deletes every row of the table.
     */
    public static void table(Class<?> table) {
        new Delete().from(table).query();
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(null, table);
    }
}
