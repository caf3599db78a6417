/*
 * Shows the photos of one chosen album or folder in a grid, lets the user tick up to 50 of them,
 * and queues the ticked ones for upload. On a fresh start, onCreate reads the chosen directory and
 * starts a background loader. The loader hands the photos back through setDirectoryImage, which
 * fills the shared images list and builds the adapter. Ticks come back from the adapter through
 * imageSelected, which keeps selectedImageCount, selectAnyImage, the subtitle and the menu icon in
 * step. The upload menu item checks the network and either uploads at once or shows one of three
 * tagged dialogs, whose buttons end in uploadImages; that method writes one queue of rows to the
 * database, may start ImageUploadService, and always closes the screen.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;
import UI.DialogAdapter;
import UI.DialogUtils;
import UI.RadixDialogs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.AsyncTask.getImagesForParticularDirectory;
import com.lormevel.photoalbum_lite.Model.ImageItem;
import com.lormevel.photoalbum_lite.Model.PhotoDirectory;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Adapter.ImageGalleryAdapter;
import com.lormevel.photoalbum_lite.UI.Dialog.ImageUploadAlertDialog;
import com.lormevel.photoalbum_lite.UI.View.RecyclerTouchListener;
import com.lormevel.photoalbum_lite.UI.View.SpacesItemDecoration;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.services.ImageUploadService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity receives the loaded photos from the loader, tick events from the grid adapter, and
 * the mobile or WiFi choice from the upload dialog.
 */
@AutoSaveFields
public class DisplayImageActivity extends OpsGalleryActivity implements getImagesForParticularDirectory.GetImagesForParticularDirectory, ImageGalleryAdapter.ImageGalleryAdapterInterface, ImageUploadAlertDialog.ImageUploadAlertDialogInterface {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rvDirectoryList)
    RecyclerView rvDirectoryList;
    @BindView(R.id.toolbarDispalyImage)
    Toolbar toolbarDispalyImage;
    @BindView(R.id.lblMainTitle)
    TextView lblMainTitle;
    @BindView(R.id.lblSubTitle)
    TextView lblSubTitle;
    @BindView(R.id.swipeRefreshLayoutDirectoryImages)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Fragment tags for the three network dialogs; onAttachFragment matches on them to give each
     * dialog its button handler.
     */
    private static final String NO_NETWORK_TAG = "NO_NETWORK_TAG";
    private static final String MOBILE_NETWORK_TAG = "MOBILE_NETWORK_TAG";
    private static final String WIFI_NETWORK_TAG = "WIFI_NETWORK_TAG";
    GridLayoutManager gridLayoutManager;
    /**
     * Photos of the directory in display order; the adapter is built on this same list, so changes
     * here show after notifyDataSetChanged.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * The PA_ keys are not shown as they are; they are looked up through AppConstantsUtils to get
     * the text for toasts and dialogs.
     */
    public static final String PA_ANY_NETWORK = "PA_ANY_NETWORK";
    public static final String PA_WIFI_ONLY = "PA_WIFI_ONLY";
    public static final String PA_SELECT_ONE_IMAGE = "PA_SELECT_ONE_IMAGE";
    public static final String PA_UPLOAD_NETCOME = "PA_UPLOAD_NETCOME";
    public static final String PA_MAX_PHOTO = "PA_MAX_PHOTO";
    public static final String PA_UPLOAD_START_TITLE = "PA_UPLOAD_START_TITLE";
    public static final String PA_UPLOADING_QUEUE = "PA_UPLOADING_QUEUE";
    public static final String PA_NO_NETWORK_UPLOAD = "PA_NO_NETWORK_UPLOAD";
    public static final String PA_WIFI_ALERT = "PA_WIFI_ALERT";
    String PA_MOBILE_CONNECTION_MSG = "PA_MOBILE_CONNECTION_MSG";
    String PA_BUTTON_CANCEL = "PA_BUTTON_CANCEL";
    String PA_BUTTON_OK = "PA_BUTTON_OK";
    String PA_NETWORK = "PA_NETWORK";


    MenuItem menuSelect;
    /**
     * Number of ticked photos, kept in step with the ImageItem selection flags by imageSelected,
     * select50Images and unCheckAllImages.
     */
    int selectedImageCount;
    /**
     * The stored wifiOnly preference, read once in onCreate.
     */
    boolean isWifiSelected;
    ImageGalleryAdapter adapter;
    PhotoDirectory photoDirectory;
    String bucketName, albumName, dirName;
    /**
     * An albumId above zero means the photos come from an album, otherwise from dirId; both ids
     * are copied into every upload row.
     */
    long albumId, dirId, userId;
    /**
     * True while at least one photo is ticked; the upload menu item will not proceed while it is
     * false.
     */
    boolean selectAnyImage = false;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        ButterKnife.bind(this);
        // Pull-to-refresh is turned off, so the layout only hosts the grid.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        // When nothing is stored, the defaults are userId -1 and wifiOnly false.
        userId = PrefUtils.getLong(this, "userId", -1L);
        isWifiSelected = PrefUtils.getBoolean(this, "wifiOnly", false);
        // Only a fresh start loads photos; on recreation no loader runs, and
        // onRestoreInstanceState rebuilds the adapter from the existing images list.
        if (savedInstanceState == null) {
            selectedImageCount = 0;
            photoDirectory = getPhotoDirectoryFromSelcetedPositon();
            bucketName = photoDirectory.getBucket();
            albumId = getPhotoDirectoryBucket().getAlbumId();
            albumName = getPhotoDirectoryBucket().getAlbumName();
            dirId = getPhotoDirectoryBucket().getDirId();
            dirName = getPhotoDirectoryBucket().getDirName();
            // Get all images specific directory
            if(albumId > 0){
                // An album id above zero picks the album query with the flag true; otherwise the
                // folder id and name are used with the flag false. Both run on the shared thread
                // pool, so the load does not wait behind other AsyncTasks.
                new getImagesForParticularDirectory(this, albumId, albumName, bucketName, true)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                new getImagesForParticularDirectory(this, dirId, dirName, bucketName, false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // The title and subtitle are drawn from bucketName and selectedImageCount.
        setCustomTitle();
        setToolBarWithBackWithoutTitle(toolbarDispalyImage);

        setCustomTitle();
        initViews();
    }

    /**
     * This two-argument variant only defers to the platform; the one-argument override below does
     * the rebuilding.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Set title for actionBar
     */
    private void setCustomTitle() {
        setSubTitle();
        lblMainTitle.setText(bucketName);
    }

    public PhotoDirectory getPhotoDirectory() {
        return photoDirectory;
    }

    /**
     * Sets up the grid: the column count from the screen width, the item spacing, and the
     * long-press handler.
     */
    private void initViews() {
        rvDirectoryList.setHasFixedSize(true);
        int width = getWidthPixels();
        int widthCol = getDimensionPixelSize(R.dimen.thumbimagecolwidth);
        // Columns are the whole number of thumbnail widths that fit across the screen; for
        // example, 1080 px over 200 px gives floor(5.4) = 5.
        int column = (int) Math.floor((double) (width) / (double) widthCol);
        gridLayoutManager = new GridLayoutManager(this, column);
        rvDirectoryList.setLayoutManager(gridLayoutManager);
        rvDirectoryList.addItemDecoration(new SpacesItemDecoration(5, column));
        rvDirectoryList.addOnItemTouchListener(new RecyclerTouchListener(this, rvDirectoryList, new RecyclerTouchListener.ClickListener() {
            // Plain taps are ignored by this listener.
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {
                // The position indexes images directly, so the photo at that grid cell opens in an
                // external viewer.
                openImage(images.get(position).getPath());
            }
        }));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // After recreation, the title and a fresh adapter are rebuilt from the current fields and
        // images list.
        super.onRestoreInstanceState(savedInstanceState);
        setCustomTitle();
        setDataAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        // Kept for setMenuIcon, which reads this field, so the menu must be created before that
        // method runs.
        menuSelect = menu.findItem(R.id.action_select);
        setMenuIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sort:
                // Reverses the current order in place, so each press flips between the two orders.
                Collections.reverse(images);
                // No adapter yet while the folder's photos are still loading.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case R.id.action_upload_images:
                // With nothing ticked, a toast asks for at least one photo and nothing is
                // uploaded.
                if (!selectAnyImage) {
                    Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_SELECT_ONE_IMAGE), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // On WiFi with the wifi-only preference set, the upload starts without any
                    // dialog.
                    if (CommonUtils.CheckWifiNetworkState(this) && isWifiSelected) {
                        uploadImages(isWifiSelected, true);
                        break;
                    } else {
                        // Otherwise one dialog is shown, chosen by the connection (none, mobile or
                        // WiFi), and its buttons lead to uploadImages.
                        if (!CommonUtils.isNetworkAvailable(this)) { //If offline
                            showNoNetworkAlertDialog();
                        } else if (!CommonUtils.CheckWifiNetworkState(this)) { //If mobile network enable
                            showMobileNetworkAlertDialog();
                        } else {
                            showWifiNetworkAlertDialog(); //If wifi network enable
                        }
                    }
                }
                break;
            case R.id.action_select:
                // The item's title tells the current mode: while it reads select, the press ticks
                // up to 50 photos; otherwise it clears all ticks.
                if (item.getTitle().equals(getResources().getString(R.string.select))) {
                    item.setTitle(getResources().getString(R.string.unSelect));
                    item.setIcon(getResources().getDrawable(R.mipmap.ic_action_checked));
                    select50Images();
                } else {
                    item.setTitle(getResources().getString(R.string.select));
                    item.setIcon(getResources().getDrawable(R.mipmap.ic_action_unchecked));
                    unCheckAllImages();
                }
                // The adapter gets the new count and is redrawn, so every tick box matches the
                // flags just changed.
                setSubTitle();
                if (adapter != null) {
                    adapter.setSelectedCount(selectedImageCount);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline dialog: positive means any network and negative means WiFi only, both handled in
     * dialogNoNetworkAdapter.
     */
    private void showNoNetworkAlertDialog() { //Dialog without internet
        DialogUtils.with(this).setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_NETWORK))
                .setPositiveText(AppConstantsUtils.with(this).getAppConstValue(PA_ANY_NETWORK))
                .setNegativeText(AppConstantsUtils.with(this).getAppConstValue(PA_WIFI_ONLY))
                .setNeutralText(AppConstantsUtils.with(this).getAppConstValue(PA_BUTTON_CANCEL))
                .setMessage(AppConstantsUtils.with(this).getAppConstValue(PA_NO_NETWORK_UPLOAD))
                .setRadixTag(NO_NETWORK_TAG).show();
    }

    /**
     * Mobile data dialog: OK allows upload over mobile now, while WiFi only keeps the batch for
     * WiFi.
     */
    private void showMobileNetworkAlertDialog() {
        DialogUtils.with(this).setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_NETWORK))
                .setPositiveText(AppConstantsUtils.with(this).getAppConstValue(PA_BUTTON_OK))
                .setNegativeText(AppConstantsUtils.with(this).getAppConstValue(PA_WIFI_ONLY))
                .setNeutralText(AppConstantsUtils.with(this).getAppConstValue(PA_BUTTON_CANCEL))
                .setMessage(AppConstantsUtils.with(this).getAppConstValue(PA_MOBILE_CONNECTION_MSG))
                .setRadixTag(MOBILE_NETWORK_TAG).show();
    }

    /**
     * WiFi dialog, shown when the wifi-only preference is off: OK uploads as WiFi only, and the
     * negative button allows any network.
     */
    private void showWifiNetworkAlertDialog() {
        DialogUtils.with(this).setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_NETWORK))
                .setPositiveText(AppConstantsUtils.with(this).getAppConstValue(PA_BUTTON_OK))
                .setNegativeText(AppConstantsUtils.with(this).getAppConstValue(PA_ANY_NETWORK))
                .setNeutralText(AppConstantsUtils.with(this).getAppConstValue(PA_BUTTON_CANCEL))
                .setMessage(AppConstantsUtils.with(this).getAppConstValue(PA_WIFI_ALERT))
                .setRadixTag(WIFI_NETWORK_TAG).show();
    }

    /**
     * The positive button arrives through onInputDialogClose. Positive queues with mobile allowed
     * (false, true), and negative queues for WiFi only (true, false).
     */
    DialogAdapter dialogNoNetworkAdapter = new DialogAdapter() {
        // Positive
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            uploadImages(false, true);
        }

        // Negative
        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            uploadImages(true, false);
        }
    };

    /**
     * Same mapping as the offline dialog: OK allows mobile data, and the negative button limits
     * the batch to WiFi.
     */
    DialogAdapter dialogMobileNetworkAdapter = new DialogAdapter() {
        // Positive
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            uploadImages(false, true);
        }

        // Negative
        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            uploadImages(true, false);
        }
    };

    /**
     * The mapping is swapped here to match the buttons: OK keeps WiFi only, and the negative
     * button (any network) allows mobile data.
     */
    DialogAdapter dialogWifiNetworkAdapter = new DialogAdapter() {
        // Positive
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            uploadImages(true, false);
        }

        // Negative
        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            uploadImages(false, true);
        }
    };

    /**
     * Each network dialog fragment gets its button handler here, chosen by the tag it was shown
     * with; fragments with other tags are left alone.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment.getTag().equals(NO_NETWORK_TAG)) {
            ((RadixDialogs) fragment).setListener(dialogNoNetworkAdapter);
        } else if (fragment.getTag().equals(MOBILE_NETWORK_TAG)) {
            ((RadixDialogs) fragment).setListener(dialogMobileNetworkAdapter);
        } else if (fragment.getTag().equals(WIFI_NETWORK_TAG)) {
            ((RadixDialogs) fragment).setListener(dialogWifiNetworkAdapter);
        }
    }

    /**
     * Check internet connection & network type(wifi or mobile) & start uploading as per user settings.
     */
    public void uploadImages(boolean isWifi, boolean isUploadImages) {
        // The new batch gets one queue id, one more than the latest stored row's; for example, a
        // latest id of 7 gives 8, and an empty table gives 1.
        ImageUploadModel imageUploadModel = new ImageUploadModel();
        int queueId = 0;
        ImagesUpload imageUpload = imageUploadModel.getLatestImage();
        if (imageUpload != null) {
            queueId = imageUpload.getQueueId();
        }
        queueId = queueId + 1;
        ArrayList<ImageItem> uploadImages = new ArrayList<>();
        ArrayList<ImagesUpload> imageuploadList = new ArrayList<>();

        // Rows record 0 for WiFi only and 1 for mobile allowed.
        int wifi = isWifi ? 0 : 1; // WiFi = 0,Mobile = 1
        for (int i = 0; i < images.size(); i++) {
            // Only ticked photos become rows, and all of them share this queueId.
            if (images.get(i).isSelection()) {
                images.get(i).setQueueid(queueId);
                ImagesUpload imagesUpload = new ImagesUpload();
                imagesUpload.setAlbum_id(albumId);
                imagesUpload.setDir_id(dirId);
                imagesUpload.setUser_id(userId);
                imagesUpload.setImage_id(images.get(i).getImageId());
                imagesUpload.setImage_path(images.get(i).getPath());
                imagesUpload.setQueueId(images.get(i).getQueueid());
                imagesUpload.setImage_name(images.get(i).getImageName());
                imagesUpload.setFromWifi(wifi);
                imageuploadList.add(imagesUpload);
                uploadImages.add(images.get(i));
            }
            // Every photo is unticked afterwards, whether or not it was queued.
            images.get(i).setSelection(false);
        }

        //Save all uploading images in table
        imageUploadModel.saveAll(imageuploadList);
        //Check Network Availability & Start Image Upload
        if (!CommonUtils.isNetworkAvailable(this)) { //If no network
            // When offline, the rows stay saved and only a toast is shown; the service is not
            // started here.
            Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_UPLOAD_NETCOME), Toast.LENGTH_SHORT).show();
        } else { //If internet enable
            // On WiFi the upload always starts; on mobile data it starts only when the caller
            // allowed mobile upload.
            if (CommonUtils.CheckWifiNetworkState(this)) { //If enable wifi network
                startImageUploading(imageuploadList);
            } else if (isUploadImages) { //If mobile network & ok button clicked
                startImageUploading(imageuploadList);
            }
        }
        // The screen closes in every case, after the rows are saved.
        finish();
    }

    /**
     * Upload images :- Check uploading service is running or not.
     * If service is not running then start uploading with service otherwise show toast.
     */
    private void startImageUploading(ArrayList<ImagesUpload> imageuploadList) {
        // Only one service run happens at a time: if the service is already running, the saved
        // rows wait and a toast says they are queued.
        if (!CommonUtils.isServiceRunning(ImageUploadService.class, this)) {
            Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_UPLOAD_START_TITLE), Toast.LENGTH_SHORT).show();
            Intent uploadImages = new Intent(this, ImageUploadService.class);
            // Only the queue id is sent, read from the first row; uploadImages gives every row in
            // the list the same id.
            uploadImages.putExtra("ImageList", imageuploadList.get(0).getQueueId());
            startService(uploadImages);
        } else {
            Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_UPLOADING_QUEUE), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set images of the directory to adapter
     */
    @Override
    public void setDirectoryImage(List<ImageItem> imagesList) {
        // A null list from the loader is ignored, and the grid keeps what it had.
        if (imagesList != null) {
            if (images.size() > 0) {
                // The list is refilled in place rather than replaced, because the grid listeners
                // and uploadImages read this same field.
                images.clear();
            }
            images.addAll(imagesList);
            setDataAdapter();
        }
    }

    private void setDataAdapter() {
        // A new adapter is created on each call, given the current list and tick count.
        adapter = new ImageGalleryAdapter(this, images, this.selectedImageCount);
        rvDirectoryList.setAdapter(adapter);
    }

    @Override
    public void imageSelected(boolean check, int position) {
        // The count rises or falls by one for each tick event the adapter reports.
        if (check) {
            images.get(position).setSelection(check);
            ++selectedImageCount;
        } else {
            images.get(position).setSelection(check);
            --selectedImageCount;
        }
        selectAnyImage = selectedImageCount > 0 ? true : false;
        setMenuIcon();
        setSubTitle();
    }

    /**
     * Set Select OR Deselect Menu item icon as per all images selection.
     */
    private void setMenuIcon() {
        // The item shows the unselect state only at exactly 50 ticks, the cap; any other count
        // shows select.
        if (selectedImageCount == 50) {
            menuSelect.setTitle(getResources().getString(R.string.unSelect));
            menuSelect.setIcon(getResources().getDrawable(R.mipmap.ic_action_checked));
        } else {
            menuSelect.setTitle(getResources().getString(R.string.select));
            menuSelect.setIcon(getResources().getDrawable(R.mipmap.ic_action_unchecked));
        }
    }

    /**
     * Set Sub title for selected images.
     */
    private void setSubTitle() {
        // Zero shows the default subtitle; otherwise the count follows the label, for example the
        // label then 12.
        if (selectedImageCount == 0) {
            lblSubTitle.setText(getResources().getString(R.string.gallery_subtitle));
        } else {
            lblSubTitle.setText(getResources().getString(R.string.imagesselected) + " " + selectedImageCount);
        }
    }

    /**
     * Uncheck all images
     */
    private void unCheckAllImages() {
        // Clears every flag and resets both the count and selectAnyImage so they match the
        // all-unticked list.
        selectAnyImage = false;
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setSelection(false);
        }
        selectedImageCount = 0;
    }

    /**
     * Select First 50 images
     */
    private void select50Images() {
        // Nothing is selected while the list is empty (still loading, or an empty folder).
        selectAnyImage = images.size() > 0;
        // Only unticked photos are ticked, stopping at 50; for example, with 30 already ticked and
        // 100 photos, the first 20 unticked ones are added. A count above 50 skips the loop.
        if (selectedImageCount <= 50) {
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).isSelection()) {
                    images.get(i).setSelection(true);
                    selectedImageCount++;
                }
                if (selectedImageCount == 50) {
                    break;
                }
            }
        }
        // Reaching the cap shows the maximum-photos message.
        if (selectedImageCount == 50) {
            Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_MAX_PHOTO), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void uploadByMobile() {
        // Callbacks from ImageUploadAlertDialog use the same argument pairs as the network
        // dialogs.
        uploadImages(false, true);
    }

    @Override
    public void uploadByWifi() {
        uploadImages(true, false);
    }

    /**
     * Shows the photo at path in the system's image viewer.
     */
    private void openImage(String path) {
        // The path becomes a file Uri with a generic image type, leaving the choice of viewer to
        // the system.
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(new java.io.File(path)), "image/*"));
    }
}
