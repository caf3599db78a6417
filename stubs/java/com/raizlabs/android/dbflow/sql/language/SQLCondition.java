// Stand-in for DBFlow's SQLCondition, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A piece of a WHERE (or SET) clause.
 */
public interface SQLCondition {

    /**
     * Appends the SQL with "?" placeholders to query and the matching values, in order, to args.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
