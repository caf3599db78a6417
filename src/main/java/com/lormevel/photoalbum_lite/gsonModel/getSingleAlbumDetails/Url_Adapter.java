/*
 * Translates between Url objects and rows of the imageUrl table for DBFlow: it supplies the create
 * and insert SQL, binds field values to ContentValues or prepared statements, and reads cursor
 * rows back into fields. Insert binding leaves out pId so SQLite assigns it, after which
 * updateAutoIncrement stores the new id on the object. The full binding variants put pId in front
 * of the same four columns. Primary-key lookups, including exists, use pId alone.
 */
package com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails;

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
 * Maps {@link Url} to the `imageUrl` table.
 */
public final class Url_Adapter extends ModelAdapter<Url> {

    public Url_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Url> getModelClass() {
        return Url.class;
    }

    @Override
    public final String getTableName() {
        return "`imageUrl`";
    }

    @Override
    public final void updateAutoIncrement(Url url, Number id) {
        // Receives the row id SQLite generated for an insert; without it the object keeps pId 0
        // and later exists checks report false.
        url.pId = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Url url) {
        return url.pId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pId";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Url_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Url url) {
        // The two String columns get an explicit putNull when unset, while the long columns always
        // carry a value, 0 by default.
        contentValues.put(Url_Table.album_id.getCursorKey(), url.getAlbum_id());
        if (url.getUrl() != null) {
            contentValues.put(Url_Table.url.getCursorKey(), url.getUrl());
        } else {
            contentValues.putNull(Url_Table.url.getCursorKey());
        }
        contentValues.put(Url_Table.filetime.getCursorKey(), url.getFiletime());
        if (url.getFileName() != null) {
            contentValues.put(Url_Table.fileName.getCursorKey(), url.getFileName());
        } else {
            contentValues.putNull(Url_Table.fileName.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Url url) {
        // pId goes in first, then the same four columns an insert uses.
        contentValues.put(Url_Table.pId.getCursorKey(), url.pId);
        bindToInsertValues(contentValues, url);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Url url, int start) {
        // Positions are offset by start: with start 0 they fill the four placeholders of
        // getInsertStatementQuery, and with start 1, as bindToStatement passes, they fill slots 2
        // to 5 after pId.
        databaseStatement.bindLong(1 + start, url.getAlbum_id());
        if (url.getUrl() != null) {
            databaseStatement.bindString(2 + start, url.getUrl());
        } else {
            databaseStatement.bindNull(2 + start);
        }
        databaseStatement.bindLong(3 + start, url.getFiletime());
        if (url.getFileName() != null) {
            databaseStatement.bindString(4 + start, url.getFileName());
        } else {
            databaseStatement.bindNull(4 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Url url) {
        // Slot 1 holds pId for the five placeholders of getCompiledStatementQuery, so the
        // remaining columns shift by one.
        databaseStatement.bindLong(1, url.pId);
        bindToInsertStatement(databaseStatement, url, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `imageUrl`(`album_id`,`url`,`filetime`,`fileName`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `imageUrl`(`pId`,`album_id`,`url`,`filetime`,`fileName`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // pId is AUTOINCREMENT, so SQLite does not reuse the ids of deleted rows; every other
        // column accepts NULL.
        return "CREATE TABLE IF NOT EXISTS `imageUrl`(`pId` INTEGER PRIMARY KEY AUTOINCREMENT,`album_id` INTEGER,`url` TEXT,`filetime` INTEGER,`fileName` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Url url) {
        // Each column is found by name; a missing column (-1) or SQL NULL resets the field to 0 or
        // null, so a partial projection still yields a fully defined object with no stale values.
        int pIdIndex = cursor.getColumnIndex("pId");
        if (pIdIndex == -1 || cursor.isNull(pIdIndex)) {
            url.pId = 0;
        } else {
            url.pId = cursor.getLong(pIdIndex);
        }
        int albumIdIndex = cursor.getColumnIndex("album_id");
        if (albumIdIndex == -1 || cursor.isNull(albumIdIndex)) {
            url.setAlbum_id(0);
        } else {
            url.setAlbum_id(cursor.getLong(albumIdIndex));
        }
        int urlIndex = cursor.getColumnIndex("url");
        if (urlIndex == -1 || cursor.isNull(urlIndex)) {
            url.setUrl(null);
        } else {
            url.setUrl(cursor.getString(urlIndex));
        }
        int filetimeIndex = cursor.getColumnIndex("filetime");
        if (filetimeIndex == -1 || cursor.isNull(filetimeIndex)) {
            url.setFiletime(0);
        } else {
            url.setFiletime(cursor.getLong(filetimeIndex));
        }
        int fileNameIndex = cursor.getColumnIndex("fileName");
        if (fileNameIndex == -1 || cursor.isNull(fileNameIndex)) {
            url.setFileName(null);
        } else {
            url.setFileName(cursor.getString(fileNameIndex));
        }
    }

    @Override
    public final boolean exists(Url url, DatabaseWrapper databaseWrapper) {
        // Returns false for a pId of 0 or below without querying, because an unsaved object cannot
        // match a row; otherwise it counts rows with the same pId.
        return url.pId > 0 && new Select(Method.count()).from(Url.class).where(getPrimaryConditionClause(url)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Url url) {
        // Matches on pId alone, so two rows with equal url and album_id remain distinct records.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Url_Table.pId.eq(url.pId));
        return clause;
    }

    @Override
    public final Url newInstance() {
        return new Url();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return Url_Table.getProperty(columnName);
    }
}
