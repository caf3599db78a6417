package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Adapter.DirectoryImageAdapter;
import com.lormevel.photoalbum_lite.UI.View.SpacesItemDecoration;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.GetDirectoryImagesInfo.DirectoryImages;
import com.lormevel.photoalbum_lite.gsonModel.GetDirectoryImagesInfo.GetDirectoryImages;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import java.util.ArrayList;

import volley.GET;

/**
 * In display directory image class,user can see all images which is present
 * in directory of current user.
 * In this activity user can see all images in grid view.
 */
@AutoSaveFields
public class DisplayDirectoryImageActivity extends OpsActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key looked up in AppConstantsUtils for the text shown when the directory holds no photos.
     */
    public static final String PA_PHOTOS_NOT_AVAILABLE_LABEL = "PA_PHOTOS_NOT_AVAILABLE_LABEL";

    //region<Global Variables and Instances>
    Bundle b;
    DirectoryImageAdapter adapter;
    GridLayoutManager gridLayoutManager;
    Datum directory;
    ArrayList<DirectoryImages> directoryImagesList;
    /**
     * Starts as the directory's image count from the intent, then becomes the size of the last
     * successful non-empty response. It is shown in the title.
     */
    long count;
    String directoryName;

    Gson gson;
    @BindView(R.id.rvDirectoryList)
    RecyclerView rvDirectoryList;
    @BindView(R.id.toolbar)
    Toolbar toolbarDispalyDirectoryImage;
    @BindView(R.id.swipeRefreshLayoutDirectoryImages)
    SwipeRefreshLayout swipeRefreshLayoutDirectoryImages;
    @BindView(R.id.lblNoData)
    TextView lblNoData;

    //endregion

    //region<Activity LifeCycle methods>
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_directory_image);
        ButterKnife.bind(this);

        // The "Directory" extra is optional. Without it, directory stays null.
        b = getIntent().getExtras();
        if (b != null) {
            directory = (Datum) b.getSerializable("Directory");
        }
        // With no directory the title reads " (0)", from an empty name and a zero count.
        if (directory != null) {
            count = directory.getImageCount();
            directoryName =directory.getDirectoryname();
        } else {
          directoryName ="";
            count = 0;
        }
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        swipeRefreshLayoutDirectoryImages.setRefreshing(false);
        //noinspection deprecation
        swipeRefreshLayoutDirectoryImages.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        // Pull-to-refresh calls onRefresh, which requests the image list again.
        swipeRefreshLayoutDirectoryImages.setOnRefreshListener(this);

        setCustomTitle();
        setToolBarWithBack(toolbarDispalyDirectoryImage);
        setCustomTitle();
        initViews();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A fresh start always fetches. After recreation it fetches only while directoryImagesList
        // is still null, so a list kept across recreation is not requested again.
        if (savedInstanceState == null) {
            getDirectoryImage();
        } else {
            if (directoryImagesList == null)
                getDirectoryImage();
        }
    }

    /** called when screen is rotate to change view related to directoryImageList is null or not. */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            changeView();
        }
    }

    /** set title with count of directory image */
    private void setCustomTitle() {
        toolbarDispalyDirectoryImage.setTitle(directoryName + " (" + count + ")");
    }

//endregion

    //region<Initialise view>
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the adapter from the list held at restore time. A null or empty list leaves the
        // grid without a new adapter.
        setAdapter();
    }

    /** Initialise all view and set attribute accordingly. */
    private void initViews() {
        rvDirectoryList.setHasFixedSize(true);

        final int thumbimagecolwidth = getDimensionPixelSize(R.dimen.thumbimagecolwidth);
        final int widthPixels = getWidthPixels();
        // Screen width divided by column width, rounded down. For example, 1080 / 300 = 3.6 gives
        // 3 columns. The screen must be at least one column wide, because GridLayoutManager
        // rejects a span count below 1.
        int numColumns = (int) Math.floor((double) widthPixels / thumbimagecolwidth);
        gridLayoutManager = new GridLayoutManager(this, numColumns);
        rvDirectoryList.setLayoutManager(gridLayoutManager);
        // Takes the same column count as the layout manager, so both must change together.
        rvDirectoryList.addItemDecoration(new SpacesItemDecoration(5, numColumns));

    }
//endregion

    //region<Activity menu  related method>

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_directory_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_upload_dir:
                startActivity(GalleryActivity.class);
                break;
        }

        // The upload item still falls through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }
//endregion

    //region<get Directory image  method>

    /**
     * from get directory image method get all directory image which present
     * in particular directory.For getting all images with present of particular directory
     * send api call directly in volley library.
     */
    public void getDirectoryImage() {
        String getDirectoryPhotos = "getDirectoryPhotos";
        // Uses the stored user id (-1 if none), email, access token and device id. It dereferences
        // directory, so the "Directory" extra must have been supplied.
        String urlgetDirectoryPhotos = CommonUtils.MAIN_URL + "directories.php?servicename=getDirectoryPhotos&userid=" + PrefUtils.getLong(this,"userId",-1)+"&email="+ Uri.encode(PrefUtils.getString(this,"email",""))+ "&directoryid=" + directory.getDirectoryid()+"&access_token="+PrefUtils.getString(this,"access_token","")+"&device_id="+CommonUtils.ANDROID_ID;

        // The tag names this request in the callbacks, and the response is parsed into
        // GetDirectoryImages. Results come back through isQueued, isSuccess, isFailure and
        // isNetFailure.
        GET.with(this, urlgetDirectoryPhotos, true).setTag(getDirectoryPhotos).setClazz(GetDirectoryImages.class).setResponseListner(this).execute();
    }
//endregion

    //region<Success ,failure,Network failure method>

    @Override
    public void isNetFailure(String TAG) {
        CommonUtils.hideProgresss(this);

        // The network error dialog appears only when no images are shown, so a failed refresh
        // keeps the current grid.
        if (directoryImagesList == null || directoryImagesList.size() <= 0)
            NetErrorDialog();
        swipeRefreshLayoutDirectoryImages.setRefreshing(false);
    }

    @Override
    public void isFailure(String TAG, String error) {

        CommonUtils.hideProgresss(this);
        // Unlike a network failure, a server error shows its dialog even when images are already
        // displayed.
        ServerErrorDialog();
        swipeRefreshLayoutDirectoryImages.setRefreshing(false);

    }

    /** on success of get directory images info set it in the image grid */
    @Override
    public void isSuccess(String TAG, Object response) {

        //Check response
        if (response != null) {

            //Getting response and setting
            GetDirectoryImages getDirectoryImagesInfo = (GetDirectoryImages) response;

            // Only status 1 with non-empty data replaces the list, count and title. Any other
            // response keeps the previous list.
            if (getDirectoryImagesInfo.getStatus() == 1) {

                if (getDirectoryImagesInfo.getData() != null &&
                        getDirectoryImagesInfo.getData().size() > 0) {
                    directoryImagesList = new ArrayList<>();
                    directoryImagesList = (ArrayList<DirectoryImages>) getDirectoryImagesInfo.getData();
                    count = getDirectoryImagesInfo.getData().size();
                    setCustomTitle();
                    //Successfully get  all directory images List,now set Adapter
                    setAdapter();
                }
            }

            // Runs for every non-null response, so the no-data label follows whichever list is
            // current.
            changeView();

        } else {
            ServerErrorDialog();
        }
        CommonUtils.hideProgresss(this);
        swipeRefreshLayoutDirectoryImages.setRefreshing(false);

    }

    @Override
    public void isQueued(String TAG) {
        // Progress is shown here and hidden by each of the three outcome callbacks.
        CommonUtils.showProgresss(this);

    }
//endregion

    //region<Set Adapter method>
    /** Set Adapter for grid view image adapter */
    private void setAdapter() {
        // A null or empty list keeps the previous adapter.
        if (directoryImagesList != null && directoryImagesList.size() > 0) {
            adapter = new DirectoryImageAdapter(this, directoryImagesList);
            rvDirectoryList.setAdapter(adapter);
        }

    }

    //endregion

    //region<On swipe refresh method,on ok button click and on retry button method>
    @Override
    public void onRefresh() {
        swipeRefreshLayoutDirectoryImages.setRefreshing(true);
        getDirectoryImage();
    }

    /** if user click retry button then get all directory images web service call */
    @Override
    public void onRetryClicked() {
        super.onRetryClicked();
        getDirectoryImage();
    }

    @Override
    public void onOkClicked() {
        super.onOkClicked();
        // Dismissing an error dialog with OK closes this screen.
        finish();
    }

//endregion

    //region<other helpul method>

    /** change view according to directory images list*/
    public void changeView() {
        if (directoryImagesList != null && directoryImagesList.size() > 0) {
            lblNoData.setVisibility(View.GONE);
        } else {
            //shows no photos available message
            lblNoData.setVisibility(View.VISIBLE);
            // The label text is looked up at display time rather than taken from a layout string.
            lblNoData.setText(AppConstantsUtils.with(this).getAppConstValue(PA_PHOTOS_NOT_AVAILABLE_LABEL));
        }
    }
//endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
