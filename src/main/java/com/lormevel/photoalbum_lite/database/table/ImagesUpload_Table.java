/*
 * Defines the DBFlow column properties of the ImagesUpload model: one typed property per column,
 * used to build queries against that table. getAllColumnProperties hands back all nine of them in
 * a fixed order. getProperty turns a column name into its property by quoting the name with
 * backticks and then matching it against the quoted labels. PROPERTY_CONVERTER gives a
 * BaseContentProvider the same lookup, so content-provider column names resolve to these
 * properties. A name that matches no column raises IllegalArgumentException.
 */
package com.lormevel.photoalbum_lite.database.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ImagesUpload_Table {
  /**
   * Delegates to getProperty, so a content-provider lookup with an unknown column name throws just
   * as a direct call does.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    @SuppressWarnings("unchecked")
    public  IProperty fromName(String elementName) {
      return ImagesUpload_Table.getProperty(elementName);
    }
  };

  /**
   * Each property pairs the model class with its column name; the Long and Int variants fix the
   * value type that query conditions built from them accept.
   */
  public static final IntProperty id = new IntProperty(ImagesUpload.class, "id");

  public static final LongProperty user_id = new LongProperty(ImagesUpload.class, "user_id");

  public static final LongProperty album_id = new LongProperty(ImagesUpload.class, "album_id");

  public static final LongProperty dir_id = new LongProperty(ImagesUpload.class, "dir_id");

  public static final LongProperty image_id = new LongProperty(ImagesUpload.class, "image_id");

  public static final Property<String> image_path = new Property<String>(ImagesUpload.class, "image_path");

  public static final Property<String> image_name = new Property<String>(ImagesUpload.class, "image_name");

  public static final LongProperty fromWifi = new LongProperty(ImagesUpload.class, "fromWifi");

  public static final IntProperty queueId = new IntProperty(ImagesUpload.class, "queueId");

  /**
   * Builds a new array on every call, in the order id, user_id, album_id, dir_id, image_id,
   * image_path, image_name, fromWifi, queueId, so changing one caller's array leaves the static
   * fields alone.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,user_id,album_id,dir_id,image_id,image_path,image_name,fromWifi,queueId};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name such as image_path and an already quoted `image_path` reach
    // the same case, because every label below carries backticks.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`album_id`": {
        return album_id;
      }
      case "`dir_id`": {
        return dir_id;
      }
      case "`image_id`": {
        return image_id;
      }
      case "`image_path`": {
        return image_path;
      }
      case "`image_name`": {
        return image_name;
      }
      case "`fromWifi`": {
        return fromWifi;
      }
      case "`queueId`": {
        return queueId;
      }
      // Matching is exact and case-sensitive, so "fromwifi" or "queue_id" ends up here rather than
      // at fromWifi or queueId.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
