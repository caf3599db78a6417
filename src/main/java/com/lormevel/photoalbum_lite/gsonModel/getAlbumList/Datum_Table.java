/*
 * Declares one typed DBFlow property per column of the AlbumProperty table, keyed to Datum, and
 * maps column names back to those properties. Datum_Adapter takes its cursor keys, column list and
 * name lookup from here, and PROPERTY_CONVERTER gives content-provider code the same lookup. The
 * property types follow the SQL types: Long or Int for INTEGER, Float for REAL, String for TEXT.
 */
package com.lormevel.photoalbum_lite.gsonModel.getAlbumList;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Datum_Table {
	/**
	 * Resolves names through getProperty, so it accepts the same bare or backticked names and
	 * throws on the same unknown ones.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String name) {
			return Datum_Table.getProperty(name);
		}

	};

	public static final LongProperty pId = new LongProperty(Datum.class, "pId");

	public static final LongProperty user_id = new LongProperty(Datum.class, "user_id");

	public static final LongProperty albumId = new LongProperty(Datum.class, "albumId");

	public static final Property<String> albumName = new Property<>(Datum.class, "albumName");

	public static final LongProperty pages = new LongProperty(Datum.class, "pages");

	public static final Property<String> productTitle = new Property<>(Datum.class, "productTitle");

	public static final Property<String> sizeTitle = new Property<>(Datum.class, "sizeTitle");

	public static final FloatProperty sizeWidth = new FloatProperty(Datum.class, "sizeWidth");

	public static final FloatProperty sizeHeight = new FloatProperty(Datum.class, "sizeHeight");

	public static final LongProperty photos = new LongProperty(Datum.class, "photos");

	public static final Property<String> predefinedProductType = new Property<>(Datum.class, "predefinedProductType");

	public static final Property<String> coverJpegUrl = new Property<>(Datum.class, "coverJpegUrl");

	public static final Property<String> updated = new Property<>(Datum.class, "updated");

	public static final LongProperty lastModifiedDate = new LongProperty(Datum.class, "lastModifiedDate");

	public static final IntProperty state = new IntProperty(Datum.class, "state");

	/**
	 * Builds a new array on each call. It lists pId first and then the other columns, in the same
	 * order as the adapter's SQL strings.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{pId,user_id,albumId,albumName,pages,productTitle,sizeTitle,sizeWidth,sizeHeight,photos,predefinedProductType,coverJpegUrl,updated,lastModifiedDate,state};
	}

	public static BaseProperty getProperty(String columnName) {
		// quoteIfNeeded adds backticks to a bare name, so both pId and `pId` reach the first case.
		// The switch is exact and case-sensitive, so PID falls through to the default.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`pId`": {
				return pId;
			}
			case "`user_id`": {
				return user_id;
			}
			case "`albumId`": {
				return albumId;
			}
			case "`albumName`": {
				return albumName;
			}
			case "`pages`": {
				return pages;
			}
			case "`productTitle`": {
				return productTitle;
			}
			case "`sizeTitle`": {
				return sizeTitle;
			}
			case "`sizeWidth`": {
				return sizeWidth;
			}
			case "`sizeHeight`": {
				return sizeHeight;
			}
			case "`photos`": {
				return photos;
			}
			case "`predefinedProductType`": {
				return predefinedProductType;
			}
			case "`coverJpegUrl`": {
				return coverJpegUrl;
			}
			case "`updated`": {
				return updated;
			}
			case "`lastModifiedDate`": {
				return lastModifiedDate;
			}
			case "`state`": {
				return state;
			}
			// Any name that is not in this table, such as one from another model, ends here
			// instead of returning null.
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}
}
