// Stand-in for DBFlow's BaseContentProvider, written from the app's calls.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Only the nested PropertyConverter is used (by the *_Table classes).
 */
public abstract class BaseContentProvider {

    public interface PropertyConverter {

        IProperty fromName(String columnName);
    }
}
