/*
 * Declares the column properties of the `AppConstants` table, with pId as a long and field_key and
 * field_value as strings, and resolves a column name to its property. The adapter reads its cursor
 * keys from these properties.
 */
package com.lormevel.photoalbum_lite.database.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is model adapter table to store common data required during session of application
 */
public final class AppConstants_Table {
  
  /**
   * Lets content-provider code turn a column name into a property; it delegates to getProperty and
   * so throws on the same unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AppConstants_Table.getProperty(name);
    }
  };
  
  public static final LongProperty pId =new LongProperty(AppConstants.class, "pId");

  public static final Property<String> field_key =new Property<String>(AppConstants.class, "field_key");

  public static final Property<String> field_value =new Property<String>(AppConstants.class, "field_value");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{pId,field_key,field_value};
  }
  
  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both pId and `pId` match the backtick-quoted cases below; any other name
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`pId`": {
        return pId;
      }
      case "`field_key`": {
        return field_key;
      }
      case "`field_value`": {
        return field_value;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
