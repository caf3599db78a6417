/*
 * Shows the photo directories, or one album's directories, as a list that
 * getImagesDirectoryFromGallery loads off the main thread once storage permission is held.
 * onCreate reads the album id and name from the intent, sets the title and prepares the list.
 * onPostCreate then asks for permission, starts the load, or reuses a bucket cached in the static
 * photoDirectoryBucket. The load result comes back through getPhotoDirectoryBuckets, which calls
 * addToDirectoryList to fill the adapter and show or hide the no-data label. Tapping a row stores
 * its position in selectedPosition before DisplayImageActivity is opened.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.AsyncTask.getImagesDirectoryFromGallery;
import com.lormevel.photoalbum_lite.Model.PhotoDirectoryBucket;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Adapter.GalleryDirectoryAdapter;
import com.lormevel.photoalbum_lite.UI.View.RecyclerTouchListener;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.util.ArrayList;

@AutoSaveFields
public class GalleryActivity extends OpsGalleryActivity implements getImagesDirectoryFromGallery.GetImagesDirectoryFromGalleryInterface {

    @BindView(R.id.toolbarGallery)
    Toolbar toolbarGallery;
    @BindView(R.id.rvDirectoryList)
    RecyclerView rvDirectoryList;

    GalleryDirectoryAdapter adapter;
    @BindView(R.id.swipeRefreshLayoutDirectoryImages)
    SwipeRefreshLayout swipeRefreshLayoutDirectoryImages;
    @BindView(R.id.lblNoData)
    TextView lblNoData;
    private static final String PA_NO_IMAGES = "PA_NO_IMAGES";
    String albumName;
    /**
     * -1 means no album was passed, so the screen works in directory mode; any other value selects
     * album mode in setCustomTitle and populateViews.
     */
    long albumId =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        lblNoData.setText(AppConstantsUtils.with(GalleryActivity.this).getAppConstValue(PA_NO_IMAGES));
        // Pull-to-refresh is turned off and no spinner is shown.
        swipeRefreshLayoutDirectoryImages.setEnabled(false);
        swipeRefreshLayoutDirectoryImages.setRefreshing(false);
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // getLong returns 0 when the "albumid" key is absent, so any extras bundle puts the
            // screen in album mode unless the stored value is -1; for example, albumid 5 titles
            // the toolbar with albumName and passes 5 to the loader.
            albumId = b.getLong("albumid");
            albumName = b.getString("albumName");
        } else {
            albumId = -1;
        }
        setCustomTitle();
        setToolBarWithBack(toolbarGallery);
        // Setting the title again after setToolBarWithBack means the toolbar shows it even if that
        // call changes the title.
        setCustomTitle();
        initViews();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only write permission is checked, but both write and read are requested; the answer
            // arrives in onRequestPermissionsResult, which either continues with populateViews or
            // closes the screen.
            if (!com.lormevel.photoalbum_lite.Utils.CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //Permission not yet available
                com.lormevel.photoalbum_lite.Utils.CommonUtils.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                populateViews();
            }
        } else {
            // photoDirectoryBucket is static, so after recreation a bucket from an earlier load is
            // reused and no new query runs.
            if (photoDirectoryBucket == null) {
                if (!com.lormevel.photoalbum_lite.Utils.CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //Permission not yet available
                    com.lormevel.photoalbum_lite.Utils.CommonUtils.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    populateViews();
                }
            } else {
                // A fresh list stops the cached directories from being appended a second time.
                photoDirectoriesList = new ArrayList<>();
                addToDirectoryList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which with the request above is
        // WRITE_EXTERNAL_STORAGE; an empty array, as when the request is interrupted, counts as
        // denied and closes the screen. requestCode is not checked.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission was granted,
            populateViews();
        } else {
            finish();
        }
    }

    private void setCustomTitle() {
        if(albumId!=-1){
            toolbarGallery.setTitle(albumName);
        }else {
            toolbarGallery.setTitle(PrefUtils.getString(GalleryActivity.this, "dirName", ""));
        }
    }

    private void populateViews() {

        if(albumId==-1){
            // The one-argument loader reads all image directories, while the three-argument one is
            // given the album name and id.
            new getImagesDirectoryFromGallery(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            new getImagesDirectoryFromGallery(this,albumName,albumId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void initViews() {
        rvDirectoryList.setHasFixedSize(true);
        rvDirectoryList.setLayoutManager(new LinearLayoutManager(this));
        rvDirectoryList.addOnItemTouchListener(new RecyclerTouchListener(this, rvDirectoryList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The tapped index goes into the inherited selectedPosition, which is set before
                // the next screen starts.
                selectedPosition = position;
                startActivity(DisplayImageActivity.class);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void getPhotoDirectoryBuckets(PhotoDirectoryBucket photoDirectoryBucket) {
        // Storing the bucket in the static field lets a recreated activity rebuild the list in
        // onPostCreate without reloading.
        GalleryActivity.photoDirectoryBucket = photoDirectoryBucket;
        photoDirectoriesList = new ArrayList<>();
        addToDirectoryList();
    }

    private void addToDirectoryList() {
        // A null directory list counts as empty: nothing is added and the no-data label is shown.
        if (photoDirectoryBucket.getPhotoDirectories() != null) {
            photoDirectoriesList.addAll(photoDirectoryBucket.getPhotoDirectories());
        }
        if (photoDirectoriesList.size() <= 0)
            lblNoData.setVisibility(View.VISIBLE);
        else
            lblNoData.setVisibility(View.GONE);
        // A new adapter is built on each call instead of notifying the old one, so the rows always
        // match photoDirectoriesList at that moment.
        adapter = new GalleryDirectoryAdapter(this, photoDirectoriesList);
        rvDirectoryList.setAdapter(adapter);
    }
}
