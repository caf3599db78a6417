/*
 * Keeps image URL rows (Url) per album through DBFlow, with a file name taken from the last path
 * segment of each URL. saveAll replaces one album's rows, and deleteAllFromTable trims an album to
 * a given size. save updates the row whose album and file name already match, or inserts a new row
 * when none does. getImage looks rows up by the same album and file name pair.
 */
package com.lormevel.photoalbum_lite.database.myCreation;

import android.net.Uri;

import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import javax.inject.Inject;

public class ImageUrlDetail extends BaseModel {

    @Inject
    public ImageUrlDetail() {

    }

    public List<Url> loadAll() {
        return new Select().from(Url.class).queryList();
    }

    public synchronized void save1(final Url mimageUrl, long albumId) {

        saveValid(mimageUrl, albumId);
    }

    public synchronized void saveAll(List<Url> urls, long albumId) {
        // Removes only this album's rows and leaves other albums untouched.
        deleteAllUrls(albumId);
        if (!urls.isEmpty()) {
            for (Url url : urls) {
                saveValid(url, albumId);
            }
        }
    }

    private void deleteAllUrls(long albumId) {
        SQLite.delete().from(Url.class)
                .where(Url_Table.album_id.eq(albumId))
                .query();
    }

    private void saveValid(Url url, long albumId) {
        url.setAlbum_id(albumId);
        // save and getImage match rows on this file name. A URL ending in /photos/b.jpg stores
        // b.jpg.
        Uri uriPath = Uri.parse(url.getUrl());
        if (uriPath != null) {
            String fileName = uriPath.getLastPathSegment();
            url.setFileName(fileName);
        }
        url.save();
    }

    public void delete(Url url) {
        url.delete();
    }

    public void isObjectAllreadyExist(int UserID, int albumID) {
    }

    public Url getImage(long albumId, String fileName) {

        return SQLite.select()
                .from(Url.class)
                .where(Url_Table.album_id.eq(albumId)).and(Url_Table.fileName.eq(fileName))
                .querySingle();
    }

    /**
     * Keeps the first newAlbumSize rows in query order and deletes later ones with a larger pId.
     * With 5 rows and newAlbumSize 3, the cutoff is the third row's pId. With no more than
     * newAlbumSize rows, the cutoff stays Long.MAX_VALUE and nothing is deleted. A newAlbumSize of
     * 0 deletes every row of the album.
     */
    public void deleteAllFromTable(long albumId, int newAlbumSize) {

        List<Url> urls = SQLite.select()
                .from(Url.class)
                .where(Url_Table.album_id.eq(albumId))
                .queryList();

        long lastItemPid = Long.MAX_VALUE;

        if (urls.size() > newAlbumSize) {
            // newAlbumSize - 1 is the index of the last row that is kept.
            lastItemPid = newAlbumSize > 0 ? urls.get(newAlbumSize - 1).getpId() : Long.MIN_VALUE;
        }

        // Rows of other albums are never touched, because the album filter is ANDed with the pId
        // cutoff.
        SQLite.delete().from(Url.class)
                .where(Url_Table.pId.greaterThan(lastItemPid)).and(Url_Table.album_id.eq(albumId))
                .query();
    }

    /**
     * Acts as an upsert keyed on album id and file name.
     */
    public void save(Url url, long albumId) {

        Uri uriPath = Uri.parse(url.getUrl());
        String filename = "";
        if (uriPath != null) {
            filename = uriPath.getLastPathSegment();
        }
        final Url existData = new Select()
                .from(Url.class)
                .where(Url_Table.album_id.eq(albumId)).and(Url_Table.fileName.eq(filename))
                .querySingle();
        if (existData != null) {
            // Only filetime and url are copied onto the stored row. Other fields of the incoming
            // url are not written.
            existData.setFiletime(url.getFiletime());
            existData.setUrl(url.getUrl());
            existData.update();
        } else {
            // saveValid derives the same file name again and inserts the new row.
            saveValid(url, albumId);
        }
    }

    public void deleteAllData() {
        Delete.table(Url.class);
    }
}
