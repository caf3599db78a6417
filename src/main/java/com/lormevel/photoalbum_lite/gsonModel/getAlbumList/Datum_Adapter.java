/*
 * Maps Datum objects to and from rows of the SQLite table AlbumProperty for the DBFlow library. It
 * writes fields into ContentValues or numbered statement slots, reads them back from a Cursor, and
 * builds the pId condition used to test whether a row exists. Column property objects and cursor
 * keys come from Datum_Table. The column order in the SQL strings, the bind indices and the cursor
 * reads must stay in step, so adding or moving a column means editing every one of them.
 */
package com.lormevel.photoalbum_lite.gsonModel.getAlbumList;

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

public final class Datum_Adapter extends ModelAdapter<Datum> {
	/**
	 * The holder argument is not used; only the database definition is passed to the base adapter.
	 */
	public Datum_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<Datum> getModelClass() {
		return Datum.class;
	}

	@Override
	public final String getTableName() {
		return "`AlbumProperty`";
	}

	/**
	 * Stores the row id given after an insert into pId, so later updates, deletes and exists
	 * checks match the new row.
	 */
	@Override
	public final void updateAutoIncrement(Datum model, Number id) {
		model.pId = id.longValue();
	}

	@Override
	public final Number getAutoIncrementingId(Datum model) {
		return model.pId;
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "pId";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return Datum_Table.getAllColumnProperties();
	}

	/**
	 * Writes every column except pId, which leaves the key for SQLite's AUTOINCREMENT to assign.
	 * Numeric fields are always written, so a zero is stored as 0 and not as NULL. Each of the six
	 * String fields is written as SQL NULL when its getter returns null.
	 */
	@Override
	public final void bindToInsertValues(ContentValues values, Datum model) {
		values.put(Datum_Table.user_id.getCursorKey(), model.getUser_id());
		values.put(Datum_Table.albumId.getCursorKey(), model.getAlbumId());
		if (model.getAlbumName() != null) {
			values.put(Datum_Table.albumName.getCursorKey(), model.getAlbumName());
		} else {
			values.putNull(Datum_Table.albumName.getCursorKey());
		}
		values.put(Datum_Table.pages.getCursorKey(), model.getPages());
		if (model.getProductTitle() != null) {
			values.put(Datum_Table.productTitle.getCursorKey(), model.getProductTitle());
		} else {
			values.putNull(Datum_Table.productTitle.getCursorKey());
		}
		if (model.getSizeTitle() != null) {
			values.put(Datum_Table.sizeTitle.getCursorKey(), model.getSizeTitle());
		} else {
			values.putNull(Datum_Table.sizeTitle.getCursorKey());
		}
		values.put(Datum_Table.sizeWidth.getCursorKey(), model.getSizeWidth());
		values.put(Datum_Table.sizeHeight.getCursorKey(), model.getSizeHeight());
		values.put(Datum_Table.photos.getCursorKey(), model.getPhotos());
		if (model.getPredefinedProductType() != null) {
			values.put(Datum_Table.predefinedProductType.getCursorKey(), model.getPredefinedProductType());
		} else {
			values.putNull(Datum_Table.predefinedProductType.getCursorKey());
		}
		if (model.getCoverJpegUrl() != null) {
			values.put(Datum_Table.coverJpegUrl.getCursorKey(), model.getCoverJpegUrl());
		} else {
			values.putNull(Datum_Table.coverJpegUrl.getCursorKey());
		}
		if (model.getUpdated() != null) {
			values.put(Datum_Table.updated.getCursorKey(), model.getUpdated());
		} else {
			values.putNull(Datum_Table.updated.getCursorKey());
		}
		values.put(Datum_Table.lastModifiedDate.getCursorKey(), model.getLastModifiedDate());
		values.put(Datum_Table.state.getCursorKey(), model.getState());
	}

	/**
	 * Full-row version that puts pId ahead of the other columns, so a write through these values
	 * targets the model's existing key.
	 */
	@Override
	public final void bindToContentValues(ContentValues values, Datum model) {
		values.put(Datum_Table.pId.getCursorKey(), model.pId);
		bindToInsertValues(values, model);
	}

	/**
	 * Binds the 14 non-key columns to slots start+1 through start+14, in the same order as the
	 * column lists in the two INSERT strings below. With start 0, albumName lands in slot 3 of
	 * getInsertStatementQuery. With start 1, as bindToStatement passes, it lands in slot 4, after
	 * pId.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Datum model, int start) {
		statement.bindLong(start + 1, model.getUser_id());
		statement.bindLong(start + 2, model.getAlbumId());
		if (model.getAlbumName() != null) {
			statement.bindString(start + 3, model.getAlbumName());
		} else {
			statement.bindNull(start + 3);
		}
		statement.bindLong(start + 4, model.getPages());
		if (model.getProductTitle() != null) {
			statement.bindString(start + 5, model.getProductTitle());
		} else {
			statement.bindNull(start + 5);
		}
		if (model.getSizeTitle() != null) {
			statement.bindString(start + 6, model.getSizeTitle());
		} else {
			statement.bindNull(start + 6);
		}
		statement.bindDouble(start + 7, model.getSizeWidth());
		statement.bindDouble(start + 8, model.getSizeHeight());
		statement.bindLong(start + 9, model.getPhotos());
		if (model.getPredefinedProductType() != null) {
			statement.bindString(start + 10, model.getPredefinedProductType());
		} else {
			statement.bindNull(start + 10);
		}
		if (model.getCoverJpegUrl() != null) {
			statement.bindString(start + 11, model.getCoverJpegUrl());
		} else {
			statement.bindNull(start + 11);
		}
		if (model.getUpdated() != null) {
			statement.bindString(start + 12, model.getUpdated());
		} else {
			statement.bindNull(start + 12);
		}
		statement.bindLong(start + 13, model.getLastModifiedDate());
		statement.bindLong(start + 14, model.getState());
	}

	/**
	 * Binds pId to slot 1 and shifts every other column up by one, which matches the 15
	 * placeholders of getCompiledStatementQuery.
	 */
	@Override
	public final void bindToStatement(DatabaseStatement statement, Datum model) {
		statement.bindLong(1, model.pId);
		bindToInsertStatement(statement, model, 1);
	}

	/**
	 * Omits pId, so a row inserted this way gets the next AUTOINCREMENT id. Its 14 placeholders
	 * line up with bindToInsertStatement at start 0.
	 */
	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `AlbumProperty`(`user_id`,`albumId`,`albumName`,`pages`,`productTitle`,`sizeTitle`,`sizeWidth`,`sizeHeight`,`photos`,`predefinedProductType`,`coverJpegUrl`,`updated`,`lastModifiedDate`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `AlbumProperty`(`pId`,`user_id`,`albumId`,`albumName`,`pages`,`productTitle`,`sizeTitle`,`sizeWidth`,`sizeHeight`,`photos`,`predefinedProductType`,`coverJpegUrl`,`updated`,`lastModifiedDate`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * IF NOT EXISTS lets this run again without failing once the table exists. sizeWidth and
	 * sizeHeight are REAL, the strings are TEXT, and all other columns are INTEGER.
	 */
	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `AlbumProperty`(`pId` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`albumId` INTEGER,`albumName` TEXT,`pages` INTEGER,`productTitle` TEXT,`sizeTitle` TEXT,`sizeWidth` REAL,`sizeHeight` REAL,`photos` INTEGER,`predefinedProductType` TEXT,`coverJpegUrl` TEXT,`updated` TEXT,`lastModifiedDate` INTEGER,`state` INTEGER);";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, Datum model) {
		int index_pId = cursor.getColumnIndex("pId");
		if (index_pId != -1 && !cursor.isNull(index_pId)) {
			model.pId = cursor.getLong(index_pId);
		} else {
			model.pId = 0L;
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUser_id(cursor.getLong(index_user_id));
		} else {
			model.setUser_id(0);
		}
		int index_albumId = cursor.getColumnIndex("albumId");
		if (index_albumId != -1 && !cursor.isNull(index_albumId)) {
			model.setAlbumId(cursor.getLong(index_albumId));
		} else {
			model.setAlbumId(0);
		}
		int index_albumName = cursor.getColumnIndex("albumName");
		if (index_albumName != -1 && !cursor.isNull(index_albumName)) {
			model.setAlbumName(cursor.getString(index_albumName));
		} else {
			model.setAlbumName(null);
		}
		int index_pages = cursor.getColumnIndex("pages");
		if (index_pages != -1 && !cursor.isNull(index_pages)) {
			model.setPages(cursor.getLong(index_pages));
		} else {
			model.setPages(0);
		}
		int index_productTitle = cursor.getColumnIndex("productTitle");
		if (index_productTitle != -1 && !cursor.isNull(index_productTitle)) {
			model.setProductTitle(cursor.getString(index_productTitle));
		} else {
			model.setProductTitle(null);
		}
		int index_sizeTitle = cursor.getColumnIndex("sizeTitle");
		if (index_sizeTitle != -1 && !cursor.isNull(index_sizeTitle)) {
			model.setSizeTitle(cursor.getString(index_sizeTitle));
		} else {
			model.setSizeTitle(null);
		}
		// The REAL columns are read back as float, so a stored value finer than float precision is
		// rounded on load.
		int index_sizeWidth = cursor.getColumnIndex("sizeWidth");
		if (index_sizeWidth != -1 && !cursor.isNull(index_sizeWidth)) {
			model.setSizeWidth(cursor.getFloat(index_sizeWidth));
		} else {
			model.setSizeWidth(0);
		}
		int index_sizeHeight = cursor.getColumnIndex("sizeHeight");
		if (index_sizeHeight != -1 && !cursor.isNull(index_sizeHeight)) {
			model.setSizeHeight(cursor.getFloat(index_sizeHeight));
		} else {
			model.setSizeHeight(0);
		}
		int index_photos = cursor.getColumnIndex("photos");
		if (index_photos != -1 && !cursor.isNull(index_photos)) {
			model.setPhotos(cursor.getLong(index_photos));
		} else {
			model.setPhotos(0);
		}
		int index_predefinedProductType = cursor.getColumnIndex("predefinedProductType");
		if (index_predefinedProductType != -1 && !cursor.isNull(index_predefinedProductType)) {
			model.setPredefinedProductType(cursor.getString(index_predefinedProductType));
		} else {
			model.setPredefinedProductType(null);
		}
		int index_coverJpegUrl = cursor.getColumnIndex("coverJpegUrl");
		if (index_coverJpegUrl != -1 && !cursor.isNull(index_coverJpegUrl)) {
			model.setCoverJpegUrl(cursor.getString(index_coverJpegUrl));
		} else {
			model.setCoverJpegUrl(null);
		}
		int index_updated = cursor.getColumnIndex("updated");
		if (index_updated != -1 && !cursor.isNull(index_updated)) {
			model.setUpdated(cursor.getString(index_updated));
		} else {
			model.setUpdated(null);
		}
		int index_lastModifiedDate = cursor.getColumnIndex("lastModifiedDate");
		if (index_lastModifiedDate != -1 && !cursor.isNull(index_lastModifiedDate)) {
			model.setLastModifiedDate(cursor.getLong(index_lastModifiedDate));
		} else {
			model.setLastModifiedDate(0);
		}
		int index_state = cursor.getColumnIndex("state");
		if (index_state != -1 && !cursor.isNull(index_state)) {
			model.setState(cursor.getInt(index_state));
		} else {
			model.setState(0);
		}
	}

	/**
	 * The pId > 0 test runs first, so a model with no assigned id (0) reports false without a
	 * query. Otherwise it counts the rows whose pId equals the model's and needs at least one.
	 */
	@Override
	public final boolean exists(Datum model, DatabaseWrapper wrapper) {
		return model.pId > 0 && new Select(Method.count()).from(Datum.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	/**
	 * The key is pId alone, so the clause holds a single equality; exists uses it to match one
	 * row.
	 */
	@Override
	public final ConditionGroup getPrimaryConditionClause(Datum model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(Datum_Table.pId.eq(model.pId));
		return clause;
	}

	@Override
	public final Datum newInstance() {
		return new Datum();
	}

	/**
	 * Delegates name lookup to Datum_Table, which throws IllegalArgumentException for names
	 * outside this table.
	 */
	@Override
	public final BaseProperty getProperty(String name) {
		return Datum_Table.getProperty(name);
	}

}
