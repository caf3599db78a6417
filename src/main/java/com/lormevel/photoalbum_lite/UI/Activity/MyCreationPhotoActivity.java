/*
 * Shows the user's albums in a list or grid fragment inside llmyCreation, and a menu item switches
 * between the two. A GetAlbumListAsync fragment loads the albums and delivers them to
 * onServiceExecuted, which stores them in myDatum and refreshes the current view once the activity
 * is resumed. The search box filters myDatum by album name or updated text on each keystroke and
 * passes the result to the fragment on screen. The field type records which view is on screen and
 * drives the refresh, the filter target and the menu icon. currentQuery keeps the search text so a
 * rebuilt menu can restore it.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.AsyncTask.GetAlbumListAsync;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Fragment.MyCreationGridFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.MyCreationListFragment;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.NetworkState;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.RefreshData;
import com.lormevel.photoalbum_lite.communicator.ServiceExecuted;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows the user's creations as a grid or a list.
 */
@AutoSaveFields
public class MyCreationPhotoActivity extends OpsActivity implements MyCreationGridFragment.GridRefreshInterface,
        MyCreationListFragment.ListRefreshInterface, ServiceExecuted, RefreshData {
    /**
     * Key for the localized toolbar title.
     */
    private static final String PA_MY_CREATION_LABEL = "PA_MY_CREATION_LABEL";
    /**
     * Values of type, and also the literal titles the switch menu item toggles between.
     */
    public final static String TYPE_LIST = "List";
    public final static String TYPE_GRID = "Grid";
    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    public static Activity activity;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    HackyDrawerLayout drawer;
    @BindView(R.id.llmyCreation)
    LinearLayout llmyCreation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    GetAlbumListAsync getAlbumListAsync;
    MenuItem itemsearch;
    NetworkState monitorNetworkState;
    /**
     * Null until the first load completes; search then filters an empty list instead.
     */
    ArrayList<Datum> myDatum;
    transient MenuItem menuChange;
    /**
     * Empty until onCreate sets TYPE_LIST on a fresh start, after which showList and showGrid keep
     * it current.
     */
    String type = "";
    String appName = "PhotoAlbum";
    /**
     * Last search text, written on every change and read when the options menu is rebuilt.
     */
    public String currentQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreationphoto_nav);
        activity = this;
        ButterKnife.bind(this);
        setCustomTitle();
        setToolBarWithBack(toolbar);
        setCustomTitle();
        setNavigationDrawer(navigationView, drawer);
        // The connectivity receiver registered here is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        monitorNetworkState = new NetworkState();
        registerReceiver(monitorNetworkState, filter);
        // Only on a first start does this block lock the orientation, default to the list, start
        // the load, and title the action bar with the saved store name or appName.
        // onServiceExecuted later unlocks the orientation. On re-creation this block is skipped,
        // and onRestoreInstanceState reloads if no data is present.
        if (savedInstanceState == null) {
            CommonUtils.lockScreenOrientation(this);
            type = TYPE_LIST;
            refreshData();
            String storeName = PrefUtils.getString(MyCreationPhotoActivity.this, "storename", "");
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                if (storeName != null && !storeName.equals("")) {
                    actionBar.setTitle(storeName);
                } else {
                    actionBar.setTitle(appName);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no album data survived re-creation, a new load is started.
        if (myDatum == null) {
            refreshData();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void setCustomTitle() {
        toolbar.setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_MY_CREATION_LABEL));
    }

    /**
     * Builds a new fragment each time from the current myDatum. The menu toggle calls it with
     * animation, and the refresh paths call it without.
     */
    private void showList(boolean withAnim) {
        MyCreationListFragment myCreationListFragment = new MyCreationListFragment();
        myCreationListFragment.setRefreshData(myDatum);
        type = TYPE_LIST;
        if (withAnim) {
            replaceFragWithAnim(R.id.llmyCreation, myCreationListFragment, MyCreationListFragment.TAG);
        } else
            replaceFragment(R.id.llmyCreation, myCreationListFragment, MyCreationListFragment.TAG);

    }

    private void showGrid(boolean withAnim) {
        MyCreationGridFragment myCreationGridFragment = new MyCreationGridFragment();
        myCreationGridFragment.setRefreshData(myDatum);
        type = TYPE_GRID;
        if (withAnim) {
            replaceFragWithAnim(R.id.llmyCreation, myCreationGridFragment, MyCreationGridFragment.TAG);
        } else
            replaceFragment(R.id.llmyCreation, myCreationGridFragment, MyCreationGridFragment.TAG);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mycreation, menu);
        itemsearch = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // A non-empty saved query re-expands the search view and re-applies the text, with submit
        // set to true. clearFocus then keeps the keyboard closed.
        if (!TextUtils.isEmpty(currentQuery)) {
            searchView.setIconified(false);
            searchItem.expandActionView();
            searchView.setQuery(currentQuery, true);
            searchView.clearFocus();
        }
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling after focus
                // is cleared.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // On each change the text is saved, the filter runs, and the result goes to the
                // fragment matching type. If that fragment is not attached, the result is dropped.
                currentQuery = newText;
                // Until the album list has arrived there is nothing to filter.
                List<Datum> filteredModelList = filter(myDatum != null ? myDatum : new ArrayList<Datum>(), newText);
                if (type.equals(TYPE_LIST)) {
                    MyCreationListFragment mclf = (MyCreationListFragment) findFragmentByTag(MyCreationListFragment.TAG);
                    if (mclf != null) {
                        mclf.setFilter(filteredModelList);
                    }
                } else {
                    MyCreationGridFragment mcgf = (MyCreationGridFragment) findFragmentByTag(MyCreationGridFragment.TAG);
                    if (mcgf != null) {
                        mcgf.setFilter(filteredModelList);
                    }
                }
                return true;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        menuChange = menu.findItem(R.id.action_change_mycreation);
        // The item shows the other view: in grid mode it offers "List", and otherwise "Grid".
        // onOptionsItemSelected reads this title to choose the switch.
        if (type.equals(TYPE_GRID)) {
            menuChange.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_list));
            menuChange.setTitle("List");
        } else {
            menuChange.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_grid));
            menuChange.setTitle("Grid");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_change_mycreation:
                // A title of "Grid" means the list is showing, so the grid is shown and the item
                // is relabelled "List", and the reverse for "List".
                if (item.getTitle() == "Grid") {
                    item.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_list));
                    item.setTitle("List");
                    showGrid(true);
                } else if (item.getTitle() == "List") {
                    item.setIcon(getResources().getDrawable(R.mipmap.collections_view_as_grid));
                    item.setTitle("Grid");
                    showList(true);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps each model whose lowercased album name or updated text contains the lowercased query,
     * adding it at most once. An empty query keeps every model. For example, "Sum" becomes "sum"
     * and matches an album named "Summer Trip". Both getters must return non-null strings.
     */
    public List<Datum> filter(List<Datum> models, String query) {
        query = query.toLowerCase();
        final List<Datum> filteredModelList = new ArrayList<>();
        for (Datum model : models) {
            final String albumName = model.getAlbumName().toLowerCase();
            final String updated = model.getUpdated().toLowerCase();
            if (albumName.contains(query)) {
                filteredModelList.add(model);
            } else if (updated.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void refreshGridData() {
        // Looks up a fragment tagged TYPE_GRID; when none is found, a new grid is shown without
        // animation, otherwise the existing one gets the data.
        MyCreationGridFragment myCreationGridFragment = (MyCreationGridFragment) findFragmentByTag(TYPE_GRID);
        if (myCreationGridFragment == null)
            showGrid(false);
        else {
            myCreationGridFragment.setRefreshData(myDatum);
        }
    }

    @Override
    public void refreshListData() {
        // Same as refreshGridData, but for the list, with the lookup tag TYPE_LIST.
        MyCreationListFragment myCreationListFragment = (MyCreationListFragment) findFragmentByTag(TYPE_LIST);
        if (myCreationListFragment == null)
            showList(false);
        else {
            myCreationListFragment.setRefreshData(myDatum);
        }
    }

    @Override
    public void onServiceExecuted(List<Datum> data) {
        // The list is cast, so the loader must deliver an ArrayList.
        myDatum = (ArrayList<Datum>) data;
        final Handler h = new Handler();
        // Waits until the activity is resumed before swapping in the loaded data
        h.post(new Runnable() {
            @Override
            public void run() {
                if (isCreated) {
                    if (isResumed) {
                        removeFragment(GetAlbumListAsync.TAG);
                        if (type.equals(TYPE_LIST))
                            refreshListData();
                        else if (type.equals(TYPE_GRID))
                            refreshGridData();
                    } else {
                        h.removeCallbacksAndMessages(null);
                        h.postDelayed(this, 50);
                    }
                }
            }
        });
        // Releases the orientation lock taken in onCreate; this runs right away, not when the
        // refresh runs.
        CommonUtils.unlockScreenOrientation(MyCreationPhotoActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (monitorNetworkState != null)
            unregisterReceiver(monitorNetworkState);
        activity = null;
    }

    @Override
    public void onAccountClicked() {
        super.onAccountClicked();
        // Empties the stored "count" set and writes it back; when no set is stored, the null that
        // was read is written.
        Set<String> countSet = PrefUtils.getSet(this, "count");
        if (countSet != null) {
            countSet.clear();
        }
        PrefUtils.putSet(this, "count", countSet);

    }

    @Override
    public void onMyCreationClicked() {
    }

    @Override
    public void refreshData() {
        // With no loader fragment attached, a new GetAlbumListAsync is added under its tag.
        // Otherwise the existing one is reused and its doInBackground is called directly.
        if (findFragmentByTag(GetAlbumListAsync.TAG) == null) {
            getAlbumListAsync = new GetAlbumListAsync();
            addFragment(getAlbumListAsync, GetAlbumListAsync.TAG);
        } else {
            getAlbumListAsync = (GetAlbumListAsync) findFragmentByTag(GetAlbumListAsync.TAG);
            getAlbumListAsync.doInBackground();
        }
    }
}
