/*
 * Registers six model classes with a DBFlow DatabaseHolder and reports fixed settings for the
 * database they share. The constructor first maps every class to this definition in the holder. It
 * then records each class in the models list, the table-name map and the adapter map. The
 * overridden getters return constants: the name opsDB, version 1, and foreign keys, in-memory
 * storage, backup and consistency checks all turned off.
 */
package com.raizlabs.android.dbflow.config;

import com.lormevel.photoalbum_lite.database.OPSDB;
import com.lormevel.photoalbum_lite.database.table.AppConstants;
import com.lormevel.photoalbum_lite.database.table.AppConstants_Adapter;
import com.lormevel.photoalbum_lite.database.table.CommonAppConstants;
import com.lormevel.photoalbum_lite.database.table.CommonAppConstants_Adapter;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload_Adapter;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url_Adapter;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum_Adapter;

public final class OPSDBopsDB_Database extends DatabaseDefinition {


  public OPSDBopsDB_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(CommonAppConstants.class, this);
    holder.putDatabaseForTable(Url.class, this);
    holder.putDatabaseForTable(Datum.class, this);
    holder.putDatabaseForTable(ImagesUpload.class, this);
    // Two model classes are both named Datum, so this one is written out in full. The imported
    // Datum maps to the Directory table and this one maps to AlbumProperty.
    holder.putDatabaseForTable(com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum.class, this);
    holder.putDatabaseForTable(AppConstants.class, this);
    models.add(CommonAppConstants.class);
    // The string key is the table name, so a lookup by name such as imageUrl yields Url.class.
    // Four of the six table names differ from their class names.
    modelTableNames.put("CommonAppConstants", CommonAppConstants.class);
    modelAdapters.put(CommonAppConstants.class, new CommonAppConstants_Adapter(holder, this));
    models.add(Url.class);
    modelTableNames.put("imageUrl", Url.class);
    modelAdapters.put(Url.class, new Url_Adapter(holder, this));
    models.add(Datum.class);
    modelTableNames.put("Directory", Datum.class);
    modelAdapters.put(Datum.class, new Datum_Adapter(holder, this));
    models.add(ImagesUpload.class);
    modelTableNames.put("imagesUpload", ImagesUpload.class);
    modelAdapters.put(ImagesUpload.class, new ImagesUpload_Adapter(holder, this));
    models.add(com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum.class);
    modelTableNames.put("AlbumProperty", com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum.class);
    modelAdapters.put(com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum.class,
        new com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum_Adapter(holder, this));
    models.add(AppConstants.class);
    modelTableNames.put("AppConstants", AppConstants.class);
    modelAdapters.put(AppConstants.class, new AppConstants_Adapter(holder, this));


  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return OPSDB.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // With this false, DBFlow does not turn on SQLite foreign key enforcement for this database.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    return "opsDB";
  }
}
