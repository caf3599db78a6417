/*
 * Maps each column of the Directory table that stores Datum rows to a DBFlow property object, so
 * queries can name columns by typed fields. Lookups by name go through getProperty, which quotes
 * the name before matching it; PROPERTY_CONVERTER passes that lookup to a content provider, and
 * getAllColumnProperties gives all five columns in one fixed order.
 */
package com.lormevel.photoalbum_lite.gsonModel.getUserDirectory;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the `Directory` table, used by {@link BaseContentProvider} to resolve columns by name.
 */
public final class Datum_Table {

    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return Datum_Table.getProperty(name);
        }
    };

    public final static LongProperty pId = new LongProperty(Datum.class, "pId");

    public final static LongProperty userId = new LongProperty(Datum.class, "userId");

    public final static LongProperty directoryid = new LongProperty(Datum.class, "directoryid");

    public final static Property<String> directoryname = new Property(Datum.class, "directoryname");

    public final static LongProperty imagecount = new LongProperty(Datum.class, "imagecount");

    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{pId, userId, directoryid, directoryname, imagecount};
    }

    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        // quoteIfNeeded wraps a bare name in backticks, so "pId" and "`pId`" both reach the case
        // "`pId`".
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`pId`":
                property = pId;
                break;
            case "`userId`":
                property = userId;
                break;
            case "`directoryid`":
                property = directoryid;
                break;
            case "`directoryname`":
                property = directoryname;
                break;
            case "`imagecount`":
                property = imagecount;
                break;
            default:
                // Any other name throws rather than returning null, and the string switch matches
                // case-sensitively.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }
}
