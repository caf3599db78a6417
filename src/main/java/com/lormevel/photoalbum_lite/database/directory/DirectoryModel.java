/*
 * Persists directory records (Datum) through DBFlow and reads them back by user or by directory
 * id. saveAll replaces the whole table with the given list and tags each row with the user id that
 * loadAll later filters on. save and updateDirectory write single rows.
 */
package com.lormevel.photoalbum_lite.database.directory;

import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class DirectoryModel {



    public synchronized void save(Datum directory) {

        saveValid(directory);
    }

    public synchronized void saveAll(List<Datum> directories, long userId) {

        // This clears the rows of every user, not only userId, so an empty list leaves the table
        // empty.
        Delete.table(Datum.class);
        if (!directories.isEmpty()) {
            for (Datum directory : directories) {
                directory.setUserId(userId);
                saveValid(directory);
            }
        }
    }

    private void saveValid(Datum directory) {
        directory.save();
    }

    public ArrayList<Datum> loadAll(long userId) {
        return (ArrayList<Datum>) new Select()
                .from(Datum.class)
                .where(Datum_Table.userId.eq(userId))
                .queryList();
    }

    public void updateDirectory(Datum directory) {
        directory.update();

    }


    public String getDirName(long dirId) {
        Datum d = new Select().from(Datum.class).where(Datum_Table.directoryid.eq(dirId)).querySingle();

        // Yields an empty string both when no row has dirId and when the stored name is null.
        return  d == null || d.getDirectoryname()==null?"":d.getDirectoryname();

    }

    public void deleteAllData() {
        Delete.table(Datum.class);
    }
}
