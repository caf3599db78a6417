// Stand-in for DBFlow's Select, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * "SELECT *" without properties, otherwise "SELECT a,b".
 */
public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    /**
     * True for a lone COUNT projection, e.g. new Select(Method.count()).
     */
    boolean isCount() {
        return properties.length == 1 && properties[0] instanceof Method
                && ((Method) properties[0]).isCount();
    }

    String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            query.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    query.append(',');
                }
                query.append(properties[i].getQuery());
            }
        }
        return query.toString();
    }
}
