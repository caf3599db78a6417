/*
 * Holds the column properties of the `CommonAppConstants` table, a long pId and the string columns
 * field_key and field_value, and looks up a property by column name. The adapter takes its cursor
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
public final class CommonAppConstants_Table {
  
  /**
   * Converts a column name to a property for content-provider queries by calling getProperty, so
   * an unknown name throws the same exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return CommonAppConstants_Table.getProperty(name);
    }
  };
  
  public static final LongProperty pId =new LongProperty(CommonAppConstants.class, "pId");

  public static final Property<String> field_key =new Property<String>(CommonAppConstants.class, "field_key");

  public static final Property<String> field_value =new Property<String>(CommonAppConstants.class, "field_value");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{pId,field_key,field_value};
  }
  
  public static BaseProperty getProperty(String columnName) {
    // Normalizing to the backtick-quoted form lets plain and quoted names, such as field_key and
    // `field_key`, hit the same case; unmatched names throw IllegalArgumentException.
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
