/*
 * Maps Datum objects to and from rows of the Directory table for DBFlow. Inserts take one of two
 * paths: bindToInsertValues and bindToInsertStatement leave pId out so SQLite assigns it, and
 * updateAutoIncrement then copies that id into the object. bindToContentValues and bindToStatement
 * write pId as well. loadFromCursor reads a row back into an object, while exists and
 * getPrimaryConditionClause find a row by pId alone. The column order in the query strings must
 * stay in step with the bind indexes.
 */
package com.lormevel.photoalbum_lite.gsonModel.getUserDirectory;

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
 * Maps {@link Datum} to the `Directory` table.
 */
public final class Datum_Adapter extends ModelAdapter<Datum> {

    public Datum_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Datum> getModelClass() {
        return Datum.class;
    }

    @Override
    public final String getTableName() {
        return "`Directory`";
    }

    /**
     * Receives the id SQLite assigned on insert, so the object matches its row afterwards.
     */
    @Override
    public final void updateAutoIncrement(Datum datum, Number id) {
        datum.pId = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Datum datum) {
        // Before the first insert this is the 0 that a new object holds, which is the value exists
        // treats as not stored.
        return datum.pId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the column declared AUTOINCREMENT in getCreationQuery and the pId property in
        // Datum_Table.
        return "pId";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegating keeps the column list and its order defined in one place.
        return Datum_Table.getAllColumnProperties();
    }

    /**
     * Leaves pId out so SQLite picks it; bindToContentValues adds it where the id must be written.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Datum datum) {
        contentValues.put(Datum_Table.userId.getCursorKey(), datum.userId);
        contentValues.put(Datum_Table.directoryid.getCursorKey(), datum.getDirectoryid());
        if (datum.getDirectoryname() != null) {
            contentValues.put(Datum_Table.directoryname.getCursorKey(), datum.getDirectoryname());
        } else {
            // An explicit NULL keeps the key present in the values, so the column is written as
            // SQL NULL, which loadFromCursor reads back as null.
            contentValues.putNull(Datum_Table.directoryname.getCursorKey());
        }
        contentValues.put(Datum_Table.imagecount.getCursorKey(), datum.imagecount);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Datum datum) {
        contentValues.put(Datum_Table.pId.getCursorKey(), datum.pId);
        bindToInsertValues(contentValues, datum);
    }

    /**
     * Indexes 1 to 4 follow the column order of getInsertStatementQuery; start shifts them when
     * pId takes slot 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Datum datum, int start) {
        // With start 0 the slots are 1 to 4, for getInsertStatementQuery. With start 1 they are 2
        // to 5, for getCompiledStatementQuery.
        databaseStatement.bindLong(1 + start, datum.userId);
        databaseStatement.bindLong(2 + start, datum.getDirectoryid());
        if (datum.getDirectoryname() != null) {
            databaseStatement.bindString(3 + start, datum.getDirectoryname());
        } else {
            databaseStatement.bindNull(3 + start);
        }
        databaseStatement.bindLong(4 + start, datum.imagecount);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Datum datum) {
        // pId fills slot 1, so start 1 moves the other columns to slots 2 to 5, matching
        // getCompiledStatementQuery.
        databaseStatement.bindLong(1, datum.pId);
        bindToInsertStatement(databaseStatement, datum, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The placeholders run userId, directoryid, directoryname, imagecount, the order
        // bindToInsertStatement binds at start 0.
        return "INSERT INTO `Directory`(`userId`,`directoryid`,`directoryname`,`imagecount`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // pId leads here, so it pairs with bindToStatement, where the other four shift by one.
        return "INSERT INTO `Directory`(`pId`,`userId`,`directoryid`,`directoryname`,`imagecount`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `Directory`(`pId` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`directoryid` INTEGER,`directoryname` TEXT,`imagecount` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Datum datum) {
        // A missing column (index -1) or an SQL NULL reads as 0 or null, so such rows look the
        // same as stored zeros.
        int pIdIndex = cursor.getColumnIndex("pId");
        // For example, a query selecting only userId and directoryname returns -1 here, so pId
        // becomes 0 and exists later reports the object as not stored.
        if (pIdIndex == -1 || cursor.isNull(pIdIndex)) {
            datum.pId = 0;
        } else {
            datum.pId = cursor.getLong(pIdIndex);
        }
        int userIdIndex = cursor.getColumnIndex("userId");
        if (userIdIndex == -1 || cursor.isNull(userIdIndex)) {
            datum.userId = 0;
        } else {
            datum.userId = cursor.getLong(userIdIndex);
        }
        int directoryidIndex = cursor.getColumnIndex("directoryid");
        if (directoryidIndex == -1 || cursor.isNull(directoryidIndex)) {
            // Goes through the setter, as the insert side goes through getDirectoryid, so both
            // directions use the same accessor.
            datum.setDirectoryid(0);
        } else {
            datum.setDirectoryid(cursor.getLong(directoryidIndex));
        }
        int directorynameIndex = cursor.getColumnIndex("directoryname");
        if (directorynameIndex == -1 || cursor.isNull(directorynameIndex)) {
            datum.setDirectoryname(null);
        } else {
            datum.setDirectoryname(cursor.getString(directorynameIndex));
        }
        int imagecountIndex = cursor.getColumnIndex("imagecount");
        if (imagecountIndex == -1 || cursor.isNull(imagecountIndex)) {
            datum.imagecount = 0;
        } else {
            datum.imagecount = cursor.getLong(imagecountIndex);
        }
    }

    @Override
    public final boolean exists(Datum datum, DatabaseWrapper databaseWrapper) {
        // A pId of 0 or below means the object was never inserted, and the check returns false
        // without a query.
        return datum.pId > 0 && new Select(Method.count()).from(Datum.class).where(getPrimaryConditionClause(datum)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Datum datum) {
        // A new group is built on each call, so conditions from earlier calls never pile up.
        ConditionGroup clause = ConditionGroup.clause();
        // pId alone identifies a row.
        clause.and(Datum_Table.pId.eq(datum.pId));
        return clause;
    }

    @Override
    public final Datum newInstance() {
        // Returns an empty object, which loadFromCursor then fills field by field.
        return new Datum();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Any name that is not a column of this table throws IllegalArgumentException from
        // Datum_Table.getProperty.
        return Datum_Table.getProperty(columnName);
    }
}
