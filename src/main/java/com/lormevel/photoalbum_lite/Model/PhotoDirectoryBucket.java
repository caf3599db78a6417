package com.lormevel.photoalbum_lite.Model;

import java.util.List;

/**
 * The gallery's photo folders together with the upload target they were picked for: an album
 * (album id and name) or a directory (directory id and name), and the user.
 */
public class PhotoDirectoryBucket {

    private long albumId;
    private long userId;
    private long dirId;
    private String albumName;
    private String dirName;
    private List<PhotoDirectory> photoDirectories;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDirId() {
        return dirId;
    }

    public void setDirId(long dirId) {
        this.dirId = dirId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public List<PhotoDirectory> getPhotoDirectories() {
        return photoDirectories;
    }

    public void setPhotoDirectories(List<PhotoDirectory> photoDirectories) {
        this.photoDirectories = photoDirectories;
    }
}
