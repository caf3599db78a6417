// Stand-in for DBFlow's IProperty, written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column (or an expression such as COUNT(*)) usable in a projection or an ORDER BY / GROUP BY.
 */
public interface IProperty {

    /**
     * The name as written into SQL, e.g. "`pId`".
     */
    String getQuery();

    /**
     * The plain column name, as a Cursor / ContentValues key, e.g. "pId".
     */
    String getCursorKey();
}
