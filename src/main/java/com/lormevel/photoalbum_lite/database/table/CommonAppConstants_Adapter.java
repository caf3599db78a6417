/*
 * Reads and writes CommonAppConstants models against the `CommonAppConstants` SQLite table for
 * DBFlow. It has the same layout as the AppConstants adapter: an auto-increment pId plus two text
 * columns, field_key and field_value. Insert binding covers only the text columns so SQLite picks
 * pId, updateAutoIncrement copies that id into the model, and the full-binding methods prepend
 * pId. Cursor keys and column lookups come from CommonAppConstants_Table, and exists and the
 * primary-key clause both key on pId alone.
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
public final class CommonAppConstants_Adapter extends ModelAdapter<CommonAppConstants> {
  
  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param databaseDefinition The database that this model adapter is registered with.
   */
  public CommonAppConstants_Adapter(DatabaseHolder holder,
                                    DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  @Override
  public final Class<CommonAppConstants> getModelClass() {
    return CommonAppConstants.class;
  }
  
  @Override
  public final String getTableName() {
    return "`CommonAppConstants`";
  }
  
  @Override
  public final void updateAutoIncrement(CommonAppConstants model, Number id) {
    // Copies the id SQLite assigned on insert into the model, which lets exists and
    // getPrimaryConditionClause find the row afterwards.
    model.pId = id.longValue();
  }
  
  @Override
  public final Number getAutoIncrementingId(CommonAppConstants model) {
    return model.pId;
  }
  
  @Override
  public final String getAutoIncrementingColumnName() {
    return "pId";
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return CommonAppConstants_Table.getAllColumnProperties();
  }
  
  /**
   * Each text column is put either as its value or as an explicit NULL, so both keys are always
   * present; pId is omitted so the database supplies it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CommonAppConstants model) {

    if (model.field_key != null) {
      values.put(CommonAppConstants_Table.field_key.getCursorKey(), model.field_key);
    } else {
      values.putNull(CommonAppConstants_Table.field_key.getCursorKey());
    }
    if (model.field_value != null) {
      values.put(CommonAppConstants_Table.field_value.getCursorKey(), model.field_value);
    } else {
      values.putNull(CommonAppConstants_Table.field_value.getCursorKey());
    }
  }
  
  /**
   * Adds pId ahead of the text columns for binding that must carry the row's own id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CommonAppConstants model) {
    values.put(CommonAppConstants_Table.pId.getCursorKey(), model.pId);

    bindToInsertValues(values, model);
  }
  
  /**
   * field_key goes to start+1 and field_value to start+2; start 0 suits the two-placeholder
   * getInsertStatementQuery, start 1 the pId-first getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                          CommonAppConstants model, int start) {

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
  public final void bindToStatement(DatabaseStatement statement, CommonAppConstants model) {
    // Index 1 holds pId, so the text columns are shifted by start 1 to indices 2 and 3, matching
    // the column order in getCompiledStatementQuery.
    statement.bindLong(1, model.pId);
    bindToInsertStatement(statement, model, 1);
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CommonAppConstants`(`field_key`,`field_value`) VALUES (?,?)";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CommonAppConstants`(`pId`,`field_key`,`field_value`) VALUES (?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // The table has the same schema as `AppConstants`; IF NOT EXISTS makes repeated creation
    // harmless.
    return "CREATE TABLE IF NOT EXISTS `CommonAppConstants`(`pId` INTEGER PRIMARY KEY AUTOINCREMENT,`field_key` TEXT,`field_value` TEXT);";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, CommonAppConstants model) {
    // If a column is missing from the cursor (index -1) or NULL, the field falls back to 0 or null
    // instead of keeping a value from an earlier row.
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
  public final boolean exists(CommonAppConstants model, DatabaseWrapper wrapper) {
    // Short-circuits to false for pId 0 or below, the value of a never-saved model, without
    // querying; otherwise it counts rows matching the pId clause.
    return model.pId > 0 && new Select(Method.count()).from(CommonAppConstants.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(CommonAppConstants model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CommonAppConstants_Table.pId.eq(model.pId));
    return clause;
  }
  
  @Override
  public final CommonAppConstants newInstance() {
    return new CommonAppConstants();
  }
  
  @Override
  public final BaseProperty getProperty(String columnName) {
    return CommonAppConstants_Table.getProperty(columnName);
  }
}
