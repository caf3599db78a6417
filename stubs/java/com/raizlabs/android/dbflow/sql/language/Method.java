// Stand-in for DBFlow's Method, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function usable as a projection; only COUNT(*) is needed.
 */
public class Method implements IProperty {

    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getCursorKey() {
        return query;
    }

    boolean isCount() {
        return query.startsWith("COUNT(");
    }
}
