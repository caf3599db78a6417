/*
 * Shows the signed-in user's directories in llDirectory as either a list or a grid fragment.
 * populateList turns the current mode into a fromWhere code, and getDirectoryListFromServer sends
 * a GET request with this activity as listener. Results arrive in isSuccess, isFailure or
 * isNetFailure; success stores the server data through DirectoryModel, while every failure path
 * loads that local store instead. startFragment then renders the list according to fromWhere. The
 * toolbar toggle menuChange always names the mode it would switch to, and showList/showGrid read
 * that title to decide whether to reuse a fragment.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;
import UI.DialogAdapter;
import UI.RadixDialogs;

import android.app.AlertDialog;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Dialog.AddDirectoryDialog;
import com.lormevel.photoalbum_lite.UI.Dialog.UpdateDirectoryDialog;
import com.lormevel.photoalbum_lite.UI.Fragment.DirectoryGridFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.DirectoryListFragment;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.directory.DirectoryInterface;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.GetUserDirectory;

import java.util.ArrayList;

import volley.GET;

@AutoSaveFields
public class DirectoryActivity extends OpsActivity implements
        DirectoryGridFragment.GridRefreshInterface,
        DirectoryListFragment.ListRefreshInterface,
        DirectoryInterface,
        AddDirectoryDialog.DirectoryAddInterface,
        UpdateDirectoryDialog.DirectoryUpdateInterface {

    /**
     * Key passed to AppConstantsUtils to get the toolbar title text.
     */
    public static final String PA_DIRECTORY_LIST_LABEL="PA_DIRECTORY_LIST_LABEL";
    /**
     * Current display mode, holding the string of either action_List or action_Grid; showList and
     * showGrid set it, and populateList and refreshDirectory read it.
     */
    String type;
    /**
     * Tells startFragment what to do with a loaded list: 0 builds a list fragment, 1 refreshes the
     * existing list fragment, 2 refreshes the existing grid fragment, 3 builds a grid fragment;
     * any other value shows nothing.
     */
    int fromWhere;

    String access_token;
    long userId;

    /**
     * Stays null until the first load completes; showList, showGrid, editDirectoryName,
     * onItemClicked and refreshDirectory do nothing while it is null.
     */
    ArrayList<Datum> directoryList;
    DirectoryModel directoryModel;

    @BindView(R.id.drawer_layout)
    HackyDrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.llDirectory)
    LinearLayout llDirectory;

    /**
     * Set once saved state is restored, so that onCreateOptionsMenu brings the toggle's icon and
     * title in line with type.
     */
    boolean rotate=false;
    /**
     * The view-toggle menu item; its title is action_Grid while the list shows and action_List
     * while the grid shows.
     */
    transient MenuItem menuChange;
    Bundle savedInstanceState;

    private static final String PA_UNABLE_TO_LOAD_DATA="PA_UNABLE_TO_LOAD_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_nav);
        ButterKnife.bind(this);

        // userId falls back to -1 when it was never stored; it keys both the request and every
        // DirectoryModel load and save.
        access_token= PrefUtils.getString(this,"access_token","");
        userId=PrefUtils.getLong(this, "userId", -1L);

        directoryModel=new DirectoryModel();

        setCustomTitle();
        setToolBarWithBack(toolbar);
        setCustomTitle();
        setNavigationDrawer(navigationView,drawer);

        // Only a fresh start defaults to list mode; on recreation type is left untouched here.
        if(savedInstanceState==null) {
            type = getResources().getString(R.string.action_List);
        }

        // Carries the menu item over from the instance returned by
        // getLastCustomNonConfigurationInstance, which the cast requires to be a
        // DirectoryActivity.
        DirectoryActivity prevActivity = (DirectoryActivity) getLastCustomNonConfigurationInstance();
        if(prevActivity != null) {
            menuChange = prevActivity.menuChange;
        }

    }

    private void setCustomTitle(){
        toolbar.setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_DIRECTORY_LIST_LABEL));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // When the long-press options dialog attaches, including after recreation, it gets a new
        // listener so the user's choice is handled by this activity.
        if("DIALOG_OPTIONS_LONG_PRESSS".equals(fragment.getTag())) {
            ((RadixDialogs)fragment).setListener(new DialogAdapter() {
                final String editLabel=AppConstantsUtils.with(DirectoryActivity.this).getAppConstValue(DirectoryGridFragment.PA_EDIT_TITLE);
                final String uploadLabel=AppConstantsUtils.with(DirectoryActivity.this).getAppConstValue(DirectoryGridFragment.PA_UPLOAD_PHOTOS_LABEL);

                @Override
            public void onInputDialogClose(AlertDialog dialog, String input) {
                super.onInputDialogClose(dialog, input);
                    DirectoryGridFragment dgf= (DirectoryGridFragment) DirectoryActivity.this.findFragmentByTag(DirectoryGridFragment.TAG);
                if(dgf!=null){
                    int longclickitem=dgf.longclickitem;

                if(input.equals(editLabel)){
                   if(CommonUtils.isNetworkAvailable(DirectoryActivity.this)){
                       if(!imageUploadModel.isDirectoryuploadInProgress(directoryList.get(longclickitem).getDirectoryid())) {
                           editDirectoryName(longclickitem);
                       }else{
                           Toast.makeText(DirectoryActivity.this, AppConstantsUtils.with(DirectoryActivity.this).getAppConstValue(DirectoryGridFragment.PA_UPLOAD_PROCESS_DIRCHANGE_MSG), Toast.LENGTH_SHORT).show();
                       }
                    }else{
                        CommonUtils.showNetworkIssueMessage(DirectoryActivity.this);
                    }
                }else if(input.equals(uploadLabel)){
                        uploadPhotosClicked(longclickitem);
                  }
                }
            }});
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.savedInstanceState=savedInstanceState;
        // A non-null bundle means the activity was recreated, so the menu must be re-synced.
        if(savedInstanceState!=null) {
            rotate = true;
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only a first creation starts a load here; after recreation, loading waits for onRestart
        // or a refresh callback.
        if(savedInstanceState==null){
            populateList();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        populateList();
    }

    /**
     * Sets the mode to list, then either passes the data to a reusable list fragment or replaces
     * llDirectory with a new one, animated when withAnim is true.
     */
    private void showList(boolean withAnim){
        if(directoryList!=null) {
            type = getResources().getString(R.string.action_List);
            DirectoryListFragment check = null;
            // An existing fragment is reused only when the toggle title names the other mode,
            // that is while this mode is showing. Otherwise a new fragment replaces whatever fills
            // llDirectory.
            if(menuChange!=null&&menuChange.getTitle().equals(getResources().getString(R.string.action_Grid))) {
                check = (DirectoryListFragment) findFragmentByTag(DirectoryListFragment.TAG);
            }
            if(check!=null){
                check.setRefreshData(directoryList);
            }else {
                DirectoryListFragment dlf = new DirectoryListFragment();
                dlf.setRefreshData(directoryList);
                if(withAnim) {
                    replaceFragWithAnim(R.id.llDirectory, dlf, DirectoryListFragment.TAG);
                }else{
                    replaceFragment(R.id.llDirectory, dlf, DirectoryListFragment.TAG);
                }
            }
        }
    }

    /**
     * Grid counterpart of showList; it sets type to grid and swaps in or refreshes a
     * DirectoryGridFragment.
     */
    private void showGrid(boolean withAnim){
        if(directoryList!=null) {
            type = getResources().getString(R.string.action_Grid);
            DirectoryGridFragment check = null;
            // The same reuse rule applies as in showList: the toggle title must name the list
            // mode.
            if (menuChange != null && menuChange.getTitle().equals(getResources().getString(R.string.action_List))) {
                check = (DirectoryGridFragment) findFragmentByTag(DirectoryGridFragment.TAG);
            }
            if (check != null) {
                check.setRefreshData(directoryList);
            } else {
                DirectoryGridFragment dgf = new DirectoryGridFragment();
                dgf.setRefreshData(directoryList);
                if (withAnim) {
                    replaceFragWithAnim(R.id.llDirectory, dgf, DirectoryGridFragment.TAG);
                } else{
                    replaceFragment(R.id.llDirectory, dgf, DirectoryGridFragment.TAG);
                }
            }
        }
    }

    private void populateList(){
        // Grid mode maps to 3 and anything else, including a null type, maps to 0, so a full load
        // always builds a fresh fragment of the current mode.
        if(type!=null && type.equals(getResources().getString(R.string.action_Grid))){
            fromWhere=3;
        }else{
            fromWhere=0;
        }
        getDirectoryListFromServer();
    }


    private void getDirectoryListFromServer(){
        // Without network the request is skipped and the stored directories are shown with the
        // unable-to-load toast. Otherwise the email is URL-encoded, and the reply comes back
        // through the listener callbacks under the tag getUserDirectory.
        if (CommonUtils.isNetworkAvailable(this)) {
            String urlgetUserDirectory= CommonUtils.MAIN_URL+"directories.php?servicename=getUserDirectory&userid="+
                    PrefUtils.getLong(this, "userId", -1L)+
                    "&email="+Uri.encode(PrefUtils.getString(this, "email", ""))+
                    "&access_token="+access_token+
                    "&device_id="+ CommonUtils.ANDROID_ID;
            GET.with(this,urlgetUserDirectory,true).setTag("getUserDirectory").setClazz(GetUserDirectory.class).setResponseListner(this).execute();
        }else {
                fetchFromDatabase();
        }
    }

    /**
     * Loads and renders the stored list, then hides the progress indicator shown by isQueued.
     */
    private void setDataFromDatabase(){
        fetchDirectoryfromDatabase();
        CommonUtils.hideProgresss(this);
    }

    /**
     * Replaces directoryList with every stored directory for userId and renders it according to
     * fromWhere.
     */
    public void fetchDirectoryfromDatabase(){
        directoryList=directoryModel.loadAll(userId);
        startFragment();
    }

    private void startFragment(){
        switch (fromWhere){
            case 0:
                showList(false);
                break;
            case 1:
                startListFragment();
                break;
            case 2:
                startGridFragment();
                break;
            case 3:
                showGrid(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_directory, menu);
        // Kept so that showList and showGrid can read the toggle's title. After a restore, a grid
        // type sets the item to offer list and any other type sets it to offer grid. Without a
        // restore, the menu resource's own icon and title stay.
        menuChange=menu.findItem(R.id.action_change);
        if(rotate) {
            if (type.equals(getResources().getString(R.string.action_Grid))) {
                menuChange.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_list));
                menuChange.setTitle(getResources().getString(R.string.action_List));
            } else {
                menuChange.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_grid));
                menuChange.setTitle(getResources().getString(R.string.action_Grid));
            }
        }
        return true;
    }

    public void addDirectoryFromList(){
        // The add dialog opens only when online; on success it calls directoryAddedSuccessfully.
        if (CommonUtils.isNetworkAvailable(this)) {
            AddDirectoryDialog ad=new AddDirectoryDialog();
            showDialogFragment(ad);
        }else{
            CommonUtils.showNetworkIssueMessage(this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_add:
                addDirectoryFromList();
                break;
            case R.id.action_change:
                    // The title names the target mode. For example, with the list showing the
                    // title is action_Grid: the item flips to action_List with the list icon, then
                    // showGrid(true) runs. The first comparison ignores case and the second does
                    // not.
                    if (item.getTitle().toString()
                            .equalsIgnoreCase(
                                    getResources().getString(
                                            R.string.action_Grid))) {

                        item.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_list));
                        item.setTitle(getResources().getString(R.string.action_List));
                        showGrid(true);
                    } else if (item.getTitle().equals(
                            getResources().getString(R.string.action_List))) {

                        item.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_grid));
                        item.setTitle(getResources().getString(R.string.action_Grid));
                        showList(true);
                    }
                break;
            default:
                break;
        }


        // The base class still receives every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshGridData() {
        // Refreshes the grid fragment already on screen instead of building a new one once the
        // request finishes.
        fromWhere=2;
        getDirectoryListFromServer();
    }

    @Override
    public void refreshListData() {
        // Same as refreshGridData, but the existing list fragment receives the new data.
        fromWhere=1;
        getDirectoryListFromServer();

    }

    @Override
    public void uploadPhotosClicked(int position) {
        // The position is not used; this simply opens GalleryActivity.
        startActivity(GalleryActivity.class);
    }

    @Override
    public void onItemClicked(int position) {
        if(directoryList!=null){
            // Reloads from the database before indexing, so position refers to the stored order.
            // The detail screen opens only when online.
            directoryList=directoryModel.loadAll(userId);
            if (CommonUtils.isNetworkAvailable(this)) {
                Bundle b=new Bundle();
                b.putSerializable("Directory",directoryList.get(position));
                startActivity(DisplayDirectoryImageActivity.class,"Directory",directoryList.get(position));
            }else{
                CommonUtils.showNetworkIssueMessage(this);
            }
        }
    }

    @Override
    public void editDirectoryName(int position) {
        if(directoryList!=null){
            // Opens the rename dialog for the directory at position; on success it calls
            // directoryUpdatedSuccessfully.
            UpdateDirectoryDialog upd=new UpdateDirectoryDialog();
            upd.setDirectory(directoryList.get(position));
            showDialogFragment(upd);
        }
    }

    @Override
    public void directoryAddedSuccessfully() {
        refreshDirectory();
    }

    private void refreshDirectory(){
        // Reloads from the local store rather than the server and only refreshes a fragment of the
        // current mode that already exists; if none is found, nothing is shown.
        if(directoryList!=null){
            directoryList.clear();
            directoryList=directoryModel.loadAll(userId);
            if(type.equals(getResources().getString(R.string.action_List))){
                startListFragment();
            }else{
                startGridFragment();
            }

        }
    }
    public void startListFragment(){
        if(directoryList!=null) {
            DirectoryListFragment dlf = (DirectoryListFragment) findFragmentByTag(DirectoryListFragment.TAG);
            if (dlf != null) {
                dlf.setRefreshData(directoryList);
            }
        }
    }

    public void startGridFragment(){
        if(directoryList!=null) {

            DirectoryGridFragment dgf = (DirectoryGridFragment) findFragmentByTag(DirectoryGridFragment.TAG);
            if (dgf != null) {
                dgf.setRefreshData(directoryList);
            }
        }
    }


    @Override
    public void directoryUpdatedSuccessfully() {
        refreshDirectory();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the PA_UNABLE_TO_LOAD_DATA text for every fall back to local data.
     */
    public void displayToastWhileFetchingDataFromDatabase(){
        Toast.makeText(this, AppConstantsUtils.with(this).getAppConstValue(PA_UNABLE_TO_LOAD_DATA),Toast.LENGTH_SHORT).show();
    }

    /**
     * Used after failed or unusable responses and when offline: warn, render the stored
     * directories, and hide progress.
     */
    private void fetchFromDatabase(){
        displayToastWhileFetchingDataFromDatabase();
        setDataFromDatabase();
        CommonUtils.hideProgresss(this);
    }
        @Override
        public void isNetFailure(String TAG) {
            CommonUtils.hideProgresss(this);
            fetchFromDatabase();
        }

        @Override
        public void isFailure(String TAG, String error) {
            CommonUtils.hideProgresss(this);
            fetchFromDatabase();
        }

        @Override
        public void isSuccess(String TAG, Object response) {
                Log.e(TAG, "isSuccess: ----------+++&&&&&&&&&");
          // The loaded-for-this-user preference flags are written for any non-null response,
          // before the status is checked.
          if (response != null) {
                CommonUtils.hideProgresss(this);
                GetUserDirectory getUserDirectoryModel = (GetUserDirectory) response;

                PrefUtils.putBoolean(this,"IS_DIRECTORIES_LOADED_K",true);
                PrefUtils.putLong(this,"IS_DIRECTORIES_LOADED_USERID_K",userId);

                // Status 1 means the data is valid: it is saved for userId, and a null payload
                // becomes an empty list. Any other status falls back to the database.
                if (getUserDirectoryModel.getStatus() == 1L) {
                    directoryList = new ArrayList<>();
                    directoryList = (ArrayList<Datum>) getUserDirectoryModel.getData();
                    if (directoryList != null) {
                        directoryModel.saveAll(directoryList, userId);
                    }else{
                        directoryList=new ArrayList<>();
                    }

                   // Wait until the activity is resumed before showing the fragment
                   final Handler h = new Handler();
                    // Polls until the activity is resumed before touching fragments. For example,
                    // if the reply arrives while paused, isResumed is false, so pending posts are
                    // cleared and the same runnable is re-posted after 50 ms. This repeats until
                    // isResumed turns true and startFragment runs. If isCreated is false, polling
                    // stops silently.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isCreated) {
                                        if (isResumed) {
                                            startFragment();
                                        } else {
                                            h.removeCallbacksAndMessages(null);
                                            h.postDelayed(this, 50L);
                                        }
                                    }
                                }});}});
                } else {
                   fetchFromDatabase();
                }
            } else {
              fetchFromDatabase();
            }
        }

        @Override
        public void isQueued(String TAG) {
            CommonUtils.showProgresss(this);
            Log.e(TAG, "isQueued: ----------+++&&&&&&&&&");
        }

}
