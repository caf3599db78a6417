/*
 * Maps AppConstants models to and from the `AppConstants` SQLite table for DBFlow. It names the
 * table and columns, binds a model's pId, field_key and field_value to ContentValues or prepared
 * statements, reads rows back from a Cursor, and checks existence by primary key. Cursor keys come
 * from the static properties in AppConstants_Table. The pId auto-increment column is left out of
 * insert binding and added only by the full-binding methods, so SQLite assigns it and
 * updateAutoIncrement writes the new id back to the model.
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
 * This is model adapter table to store common data required during session of application
 */
public final class AppConstants_Adapter extends ModelAdapter<AppConstants> {
  
  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param databaseDefinition The database that this model adapter is registered with.
   */
  public AppConstants_Adapter(DatabaseHolder holder,
                              DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  @Override
  public final Class<AppConstants> getModelClass() {
    return AppConstants.class;
  }
  
  @Override
  public final String getTableName() {
    return "`AppConstants`";
  }
  
  @Override
  public final void updateAutoIncrement(AppConstants model, Number id) {
    // Stores the row id that SQLite assigned, so later exists checks and the primary-key clause
    // address that row.
    model.pId = id.longValue();
  }
  
  @Override
  public final Number getAutoIncrementingId(AppConstants model) {
    return model.pId;
  }
  
  @Override
  public final String getAutoIncrementingColumnName() {
    return "pId";
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return AppConstants_Table.getAllColumnProperties();
  }
  
  /**
   * Binds only the two text columns, writing an explicit NULL for a null field so the
   * ContentValues always holds both keys; pId is left out so SQLite can assign it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AppConstants model) {

    if (model.field_key != null) {
      values.put(AppConstants_Table.field_key.getCursorKey(), model.field_key);
    } else {
      values.putNull(AppConstants_Table.field_key.getCursorKey());
    }
    if (model.field_value != null) {
      values.put(AppConstants_Table.field_value.getCursorKey(), model.field_value);
    } else {
      values.putNull(AppConstants_Table.field_value.getCursorKey());
    }
  }
  
  /**
   * Full binding: pId first, then the same two text columns as an insert.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AppConstants model) {
    values.put(AppConstants_Table.pId.getCursorKey(), model.pId);

    bindToInsertValues(values, model);
  }
  
  /**
   * Binds field_key at start+1 and field_value at start+2; start 0 would fill the two placeholders
   * of getInsertStatementQuery, and start 1 places them after pId in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppConstants model,
                                          int start) {

    if (model.field_key != null) {
      statement.bindString(start + 1, model.field_key);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.field_value != null) {
      statement.bindString(start + 2, model.field_value);
    } else {
      statement.bindNull(start + 2);
    }
  }
  
  @Override
  public final void bindToStatement(DatabaseStatement statement, AppConstants model) {
    // pId takes index 1, so start is 1 and the text columns land at 2 and 3, matching the
    // (`pId`,`field_key`,`field_value`) order of getCompiledStatementQuery.
    statement.bindLong(1, model.pId);
    bindToInsertStatement(statement, model, 1);
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AppConstants`(`field_key`,`field_value`) VALUES (?,?)";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppConstants`(`pId`,`field_key`,`field_value`) VALUES (?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // pId is INTEGER PRIMARY KEY AUTOINCREMENT, and IF NOT EXISTS lets this run against an
    // existing table without error.
    return "CREATE TABLE IF NOT EXISTS `AppConstants`(`pId` INTEGER PRIMARY KEY AUTOINCREMENT,`field_key` TEXT,`field_value` TEXT);";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, AppConstants model) {
    // A column absent from the cursor (index -1) or holding NULL resets the field to 0 or null, so
    // a reused model keeps no stale value from a previous row.
    int indexpId = cursor.getColumnIndex("pId");
    if(indexpId != -1 && !cursor.isNull(indexpId)) {
      model.pId = cursor.getLong(indexpId);
    } else {
      model.pId = 0;
    }
    int indexfield_key = cursor.getColumnIndex("field_key");
    if(indexfield_key != -1 && !cursor.isNull(indexfield_key)) {
      model.field_key = cursor.getString(indexfield_key);
    } else {
      model.field_key = null;
    }
    int indexfield_value = cursor.getColumnIndex("field_value");
    if(indexfield_value != -1 && !cursor.isNull(indexfield_value)) {
      model.field_value = cursor.getString(indexfield_value);
    } else {
      model.field_value = null;
    }
  }
  
  @Override
  public final boolean exists(AppConstants model, DatabaseWrapper wrapper) {
    // A pId of 0 or less marks a model that was never saved, so the count query is skipped and
    // false returned; otherwise it counts rows whose pId matches.
    return model.pId > 0 && new Select(Method.count()).from(AppConstants.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(AppConstants model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AppConstants_Table.pId.eq(model.pId));
    return clause;
  }
  
  @Override
  public final AppConstants newInstance() {
    return new AppConstants();
  }
  
  @Override
  public final BaseProperty getProperty(String columnName) {
    return AppConstants_Table.getProperty(columnName);
  }
}
