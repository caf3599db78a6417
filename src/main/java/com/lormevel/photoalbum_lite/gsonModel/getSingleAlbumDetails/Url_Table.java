/*
 * Declares one typed property per imageUrl column for building DBFlow queries against Url, and
 * maps a column name back to its property. Url_Adapter returns getAllColumnProperties as its
 * column set and delegates getProperty here. PROPERTY_CONVERTER simply forwards each name to
 * getProperty.
 */
package com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the `imageUrl` table, used by {@link BaseContentProvider} to resolve columns by name.
 */
public final class Url_Table {

    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return Url_Table.getProperty(name);
        }
    };

    public final static LongProperty pId = new LongProperty(Url.class, "pId");

    public final static LongProperty album_id = new LongProperty(Url.class, "album_id");

    public final static Property<String> url = new Property(Url.class, "url");

    public final static LongProperty filetime = new LongProperty(Url.class, "filetime");

    public final static Property<String> fileName = new Property(Url.class, "fileName");

    /**
     * Builds a new array on each call, in table column order, so callers may reorder it without
     * touching the shared properties.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{pId, album_id, url, filetime, fileName};
    }

    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        // quoteIfNeeded normalizes the name, so both url and `url` match the "`url`" case; the
        // match is case-sensitive, and any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`pId`":
                property = pId;
                break;
            case "`album_id`":
                property = album_id;
                break;
            case "`url`":
                property = url;
                break;
            case "`filetime`":
                property = filetime;
                break;
            case "`fileName`":
                property = fileName;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }
}
