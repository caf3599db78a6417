/*
 * Row callbacks keyed by list position: item click, directory rename and upload-photos click.
 */
package com.lormevel.photoalbum_lite.communicator.directory;

public interface DirectoryInterface {
    void onItemClicked(int position);
    void editDirectoryName(int position);
    void uploadPhotosClicked(int position);
}
