/*
 * Maps ImagesUpload models to and from the `imagesUpload` SQLite table for DBFlow, covering nine
 * columns. These are the auto-increment id, the numeric user_id, album_id, dir_id and image_id,
 * the text image_path and image_name, and the numeric fromWifi and queueId. Most values go through
 * the model's getters and setters, while image_id, image_path and image_name are read and written
 * as fields. Insert binding leaves id out so SQLite assigns it, and updateAutoIncrement stores the
 * assigned value back. ImagesUpload_Table supplies the column properties and cursor keys.
 */
package com.lormevel.photoalbum_lite.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 *  Database table for storing local images
 */
public final class ImagesUpload_Adapter extends ModelAdapter<ImagesUpload> {
  
  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param databaseDefinition The database that this model adapter is registered with.
   */
  public ImagesUpload_Adapter(DatabaseHolder holder,
                              DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  @Override
  public final Class<ImagesUpload> getModelClass() {
    return ImagesUpload.class;
  }
  
  @Override
  public final String getTableName() {
    // The table name is lower-case `imagesUpload`, not the class name, and every query string
    // below uses the same name.
    return "`imagesUpload`";
  }
  
  @Override
  public final void updateAutoIncrement(ImagesUpload model, Number id) {
    // Stores the row id SQLite assigned, passed to setId as its int value.
    model.setId(id.intValue());
  }
  
  @Override
  public final Number getAutoIncrementingId(ImagesUpload model) {
    return model.getId();
  }
  
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ImagesUpload_Table.getAllColumnProperties();
  }
  
  /**
   * The six numeric columns are bound without a null check, while image_path and image_name get an
   * explicit NULL when null, so the ContentValues always holds all eight keys.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ImagesUpload model) {
    values.put(ImagesUpload_Table.user_id.getCursorKey(), model.getUser_id());
    values.put(ImagesUpload_Table.album_id.getCursorKey(), model.getAlbum_id());
    values.put(ImagesUpload_Table.dir_id.getCursorKey(), model.getDir_id());
    values.put(ImagesUpload_Table.image_id.getCursorKey(), model.image_id);

    if (model.image_path != null) {
      values.put(ImagesUpload_Table.image_path.getCursorKey(), model.image_path);
    } else {
      values.putNull(ImagesUpload_Table.image_path.getCursorKey());
    }
    if (model.image_name != null) {
      values.put(ImagesUpload_Table.image_name.getCursorKey(), model.image_name);
    } else {
      values.putNull(ImagesUpload_Table.image_name.getCursorKey());
    }
    values.put(ImagesUpload_Table.fromWifi.getCursorKey(), model.getFromWifi());
    values.put(ImagesUpload_Table.queueId.getCursorKey(), model.getQueueId());
  }
  
  /**
   * Puts id first, then the same eight columns as an insert.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ImagesUpload model) {
    values.put(ImagesUpload_Table.id.getCursorKey(), model.getId());

    bindToInsertValues(values, model);
  }
  
  /**
   * Placeholders run from start+1 to start+8 in the column order of the insert queries; start 0
   * would fill getInsertStatementQuery's eight placeholders, and start 1 leaves index 1 for id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ImagesUpload model,
                                          int start) {
    statement.bindLong(start + 1, model.getUser_id());
    statement.bindLong(start + 2, model.getAlbum_id());
    statement.bindLong(start + 3, model.getDir_id());
    statement.bindLong(start + 4, model.image_id);

    if (model.image_path != null) {
      statement.bindString(start + 5, model.image_path);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.image_name != null) {
      statement.bindString(start + 6, model.image_name);
    } else {
      statement.bindNull(start + 6);
    }
    statement.bindLong(start + 7, model.getFromWifi());
    statement.bindLong(start + 8, model.getQueueId());
  }
  
  @Override
  public final void bindToStatement(DatabaseStatement statement, ImagesUpload model) {
    // id takes index 1 and start 1 shifts the rest to 2 through 9, matching the nine-column list
    // of getCompiledStatementQuery; for example, queueId lands at 1+8 = 9.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `imagesUpload`(`user_id`,`album_id`,`dir_id`,`image_id`,`image_path`,`image_name`,`fromWifi`,`queueId`) VALUES (?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `imagesUpload`(`id`,`user_id`,`album_id`,`dir_id`,`image_id`,`image_path`,`image_name`,`fromWifi`,`queueId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // Every column except image_path and image_name is INTEGER, and id is the autoincrement
    // primary key.
    return "CREATE TABLE IF NOT EXISTS `imagesUpload`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`album_id` INTEGER,`dir_id` INTEGER,`image_id` INTEGER,`image_path` TEXT,`image_name` TEXT,`fromWifi` INTEGER,`queueId` INTEGER);";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, ImagesUpload model) {
    // Every column follows the same rule: if it is missing from the cursor (index -1) or NULL, the
    // model gets 0 or null instead, so no value survives from a row the model held before.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUser_id(cursor.getLong(indexuser_id));
    } else {
      model.setUser_id(0);
    }
    int indexalbum_id = cursor.getColumnIndex("album_id");
    if(indexalbum_id != -1 && !cursor.isNull(indexalbum_id)) {
      model.setAlbum_id(cursor.getLong(indexalbum_id));
    } else {
      model.setAlbum_id(0);
    }
    int indexdir_id = cursor.getColumnIndex("dir_id");
    if(indexdir_id != -1 && !cursor.isNull(indexdir_id)) {
      model.setDir_id(cursor.getLong(indexdir_id));
    } else {
      model.setDir_id(0);
    }
    int indeximage_id = cursor.getColumnIndex("image_id");
    if(indeximage_id != -1 && !cursor.isNull(indeximage_id)) {
      model.image_id = cursor.getLong(indeximage_id);
    } else {
      model.image_id = 0;
    }
    int indeximage_path = cursor.getColumnIndex("image_path");
    if(indeximage_path != -1 && !cursor.isNull(indeximage_path)) {
      model.image_path = cursor.getString(indeximage_path);
    } else {
      model.image_path = null;
    }
    int indeximage_name = cursor.getColumnIndex("image_name");
    if(indeximage_name != -1 && !cursor.isNull(indeximage_name)) {
      model.image_name = cursor.getString(indeximage_name);
    } else {
      model.image_name = null;
    }
    int indexfromWifi = cursor.getColumnIndex("fromWifi");
    if(indexfromWifi != -1 && !cursor.isNull(indexfromWifi)) {
      model.setFromWifi(cursor.getLong(indexfromWifi));
    } else {
      model.setFromWifi(0);
    }
    // queueId, like id, is read with getInt, while the other numeric columns use getLong.
    int indexqueueId = cursor.getColumnIndex("queueId");
    if(indexqueueId != -1 && !cursor.isNull(indexqueueId)) {
      model.setQueueId(cursor.getInt(indexqueueId));
    } else {
      model.setQueueId(0);
    }
  }
  
  @Override
  public final boolean exists(ImagesUpload model, DatabaseWrapper wrapper) {
    // Skips the query for an id of 0 or less, the value of an unsaved model, and otherwise counts
    // rows whose id equals the model's.
    return model.getId() > 0 && new Select(Method.count()).from(ImagesUpload.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(ImagesUpload model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary-key clause is just id = model.getId(), and exists uses it as its WHERE
    // condition.
    clause.and(ImagesUpload_Table.id.eq(model.getId()));
    return clause;
  }
  
  @Override
  public final ImagesUpload newInstance() {
    return new ImagesUpload();
  }
  
  @Override
  public final BaseProperty getProperty(String columnName) {
    return ImagesUpload_Table.getProperty(columnName);
  }
}
