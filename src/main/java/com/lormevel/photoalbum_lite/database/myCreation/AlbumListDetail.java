/*
 * Stores album records (Datum) per user through DBFlow and tracks each album's last-modified time
 * and download state. saveAll replaces the entire table with one user's albums. insertObject,
 * updateRecord and getLastModifiedTime work on single rows keyed by user_id and albumId.
 * getAlbumDownloadRunningCount counts rows in RUNNING_STATE, and updateAlbumRunningState switches
 * them to REFRESH_STATE.
 */
package com.lormevel.photoalbum_lite.database.myCreation;

import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import javax.inject.Inject;

public class AlbumListDetail extends BaseModel {


    @Inject
    public AlbumListDetail() {

    }

    public List<Datum> loadAll() {
        return new Select().from(Datum.class).queryList();
    }

    public synchronized void save1(final Datum album, long usrId) {
        saveValid(album, usrId);
    }

    /**
     * The user id is set on the passed object itself before it is written, so the caller's
     * instance changes too.
     */
    private void saveValid(Datum album, long userId) {
        album.setUser_id(userId);

        album.save();
    }

    public void delete(Datum album) {
        album.delete();
    }


    public synchronized void saveAll( List<Datum> albums, long userId) {
        // This wipes the albums of all users, not only userId, before the new list is inserted.
        Delete.table(Datum.class);
        if (!albums.isEmpty()) {
            for (Datum album : albums) {
                saveValid(album, userId);
            }
        }
    }


    public List<Datum> getAlbumList(long usrId) {

        List<Datum> data = SQLite.select()
                .from(Datum.class)
                .where(Datum_Table.user_id.eq(usrId))
                .queryList();

        return data;
    }


    public void deleteDetail(long usrID, long albumId) {

        // The two conditions passed to where are joined with AND, so only this user's copy of the
        // album is removed.
        SQLite.delete(Datum.class)
                .where(Datum_Table.user_id.eq(usrID), Datum_Table.albumId.eq(albumId))
                .query();
    }

    public boolean isObjectAllreadyExist(long usrId, long albumId) {

        List<Datum> data = SQLite.select()
                .from(Datum.class)
                .where(Datum_Table.user_id.eq(usrId), Datum_Table.albumId.eq(albumId))
                .queryList();

        return data != null && data.size() > 0 ? true : false;
    }

    public long getLastModifiedTime(long usrId, long albumId) {

        // Only the lastModifiedDate column is selected, so the returned Datum has just that field
        // filled. A matching row must exist, for instance checked first with
        // isObjectAllreadyExist. Otherwise datum is null and the return line throws a
        // NullPointerException.
        Datum datum = new Select(Datum_Table.lastModifiedDate)
                .from(Datum.class)
                .where(Datum_Table.user_id.eq(usrId), Datum_Table.albumId.eq(albumId))
                .querySingle();

        return datum.getLastModifiedDate();
    }

    public void insertObject(long usrId, long albumId, long time) {
        // Creates a row that holds only the user, album and time. Its other fields keep the
        // defaults of a new Datum.
        Datum ap = new Datum();

        ap.setUser_id(usrId);
        ap.setAlbumId(albumId);
        ap.setLastModifiedDate(time);
        ap.save();

    }

    public void updateRecord(long usrId, long albumId, long time) {

        // Runs an UPDATE statement directly, so it changes every row with that album and user
        // without loading an object. When no row matches, nothing changes.
        Where<Datum> update = SQLite.update(Datum.class)
                .set(Datum_Table.lastModifiedDate.eq(time))
                .where(Datum_Table.albumId.eq(albumId))
                .and(Datum_Table.user_id.eq(usrId));

        update.query();

    }


    public void updateExistingData(long usrId, long albumId, long time) {
        // Issues the same statement as updateRecord.
        Where<Datum> update = SQLite.update(Datum.class)
                .set(Datum_Table.lastModifiedDate.eq(time))
                .where(Datum_Table.albumId.eq(albumId))
                .and(Datum_Table.user_id.eq(usrId));

        update.query();

    }

    public String getAlbumName(long albumId) {
        String albumName = "";
        Datum datum = new Select().from(Datum.class).where(Datum_Table.albumId.eq(albumId)).querySingle();
        if (datum != null) {
            // Returns an empty string when no row has the id, but can still return null if the
            // stored name is null.
            albumName = datum.getAlbumName();
        }
        return albumName;
    }


    public void updateAlbumDetail(Datum updateAlbumDetail) {
        updateAlbumDetail.update();
    }

    public  Datum getAlbum(long albumId) {
        return new Select().from(Datum.class).where(Datum_Table.albumId.eq(albumId)).querySingle();
    }

    public long getAlbumDownloadRunningCount() {
        List<Datum> runningstate = new Select().from(Datum.class).where(Datum_Table.state.eq(Datum.RUNNING_STATE)).queryList();
        return runningstate.size();
    }

    public void deleteAllData() {
        Delete.table(Datum.class);
    }

    public void updateAlbumRunningState() {
        // Each running row is set to REFRESH_STATE and written back with its own update call.
        List<Datum> downloadAlbumRunningList = new Select().from(Datum.class).where(Datum_Table.state.eq(Datum.RUNNING_STATE)).queryList();
        if(downloadAlbumRunningList.size()>0){
            for(int i=0;i<downloadAlbumRunningList.size();i++){
                downloadAlbumRunningList.get(i).setState(Datum.REFRESH_STATE);
                downloadAlbumRunningList.get(i).update();
            }
        }
    }
}
