/*
 * Shows the user's albums as a two-column grid in portrait or a three-column grid in landscape,
 * with pull-to-refresh and an empty-state view. The host activity pushes new album lists through
 * setRefreshData or setFilter, and onEvent pushes download progress. Each of them replaces the
 * contents of datumList in place and redraws. changeView then uses the filtered flag, stored
 * preferences and the list size to choose the empty-state text and visibility. A tap on an item is
 * routed by the item's state to a ChangeOnState handler. A pull to refresh asks the activity to
 * reload only when no album download is running.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.AutoSaveFields;
import UI.SimpleFragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.MyCreationPhotoActivity;
import com.lormevel.photoalbum_lite.UI.Adapter.MyCreationAdapter;
import com.lormevel.photoalbum_lite.UI.View.ChangeOnState;
import com.lormevel.photoalbum_lite.UI.View.RecyclerTouchListener;
import com.lormevel.photoalbum_lite.UI.View.SwipeRefreshLayoutWithEmpty;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.RefreshData;
import com.lormevel.photoalbum_lite.database.dbModel.MultiLanguageWord;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.eventBusModel.Progress;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shares its layout, its view ids and most of its logic with MyCreationListFragment; only the
 * layout manager and the empty-state rules differ.
 */
@AutoSaveFields
public class MyCreationGridFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TYPE_GRID = "Grid";
    /**
     * A mutable static that starts as "Grid"; onEvent uses it as the log tag.
     */
    public static String TAG = TYPE_GRID;

    Context context;
    @BindView(R.id.rvMycreationList)
    RecyclerView rvMycreationList;

    @BindView(R.id.lblNoData)
    TextView lblNoData;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;

    @BindView(R.id.rlErrorView)
    RelativeLayout rlErrorView;

    private static final String PA_UNABLE_TO_LOAD_DATA = "PA_UNABLE_TO_LOAD_DATA";

    /**
     * True while the activity has a non-empty search query; changeView then shows only the
     * not-found title and skips the no-albums and load-failure messages.
     */
    boolean filtered;

    public static String PA_ALBUM_NOT_FOUND_TITLE = "PA_ALBUM_NOT_FOUND_TITLE";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayoutWithEmpty swipeRefreshLayout;

    GridLayoutManager gridLayoutManager;
    MyCreationAdapter adapter;
    GridRefreshInterface gridRefreshInterface;

    AlbumListDetail albumListDetail;
    RefreshData refreshData;

    /**
     * Scroll position of the layout manager. It is written in onSaveInstanceState, read back in
     * onViewCreated, and applied in initViews.
     */
    private Parcelable mListState;

    ChangeOnState changeOnState;

    /**
     * The same list object is handed to the adapter in initViews, and later updates clear and
     * refill it instead of replacing it.
     */
    ArrayList<Datum> datumList = new ArrayList<>();

    int orientation = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The host activity must implement both GridRefreshInterface and RefreshData, otherwise
        // these casts throw ClassCastException when the fragment is created.
        gridRefreshInterface = ((GridRefreshInterface) getActivity());
        refreshData = (RefreshData) getActivity();
        changeOnState = new ChangeOnState(context);
        albumListDetail = new AlbumListDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mycreation_list, container, false);
        ButterKnife.bind(this, rootView);

        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));


        // Registered once the views exist and unregistered in onDestroyView, so onEvent is only
        // delivered while the view hierarchy is alive.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save RecyclerView state
        mListState = gridLayoutManager.onSaveInstanceState();
        // The key "state" must match the key read back in onViewCreated.
        outState.putParcelable("state", mListState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Savedstate is null on first creation, so mListState keeps its earlier value and nothing
        // is restored.
        if (savedInstanceState != null) {
            // restore RecyclerView state
            mListState = savedInstanceState.getParcelable("state");
        }

        // Runs after the restore so that initViews can apply mListState to the new layout manager.
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initViews() {

        rvMycreationList.setHasFixedSize(true);
        // A change duration of zero makes changed items redraw at once instead of animating.
        rvMycreationList.getItemAnimator().setChangeDuration(0);

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Span count is 3 in landscape and 2 otherwise, so the same eight albums fill three rows
        // in landscape (3+3+2) and four rows in portrait.
        if ((getSimpleActivity()).isLandscape()) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }

        // The saved state is applied before the manager is attached, so the first layout already
        // opens at the old scroll position.
        if (mListState != null) {
            gridLayoutManager.onRestoreInstanceState(mListState);
        }

        rvMycreationList.setLayoutManager(gridLayoutManager);

        // If a query was already active when the view was rebuilt, the list is filtered before the
        // adapter sees it, and filtered is set so the empty state shows the not-found title.
        if(getActivity() != null && !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery)){
            filtered = true;
            datumList = (ArrayList<Datum>) ((MyCreationPhotoActivity) getActivity()).filter(datumList, ((MyCreationPhotoActivity) getActivity()).currentQuery);
        }

        // Passes true where the list fragment passes false for the same parameter.
        adapter = new MyCreationAdapter(getActivity(), datumList, true);
        // The empty-state view is settled before the adapter is attached.
        changeView();

        rvMycreationList.setAdapter(adapter);


        rvMycreationList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvMycreationList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                albumGridOnClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //show user albums
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyCreationPhotoActivity) getActivity()).refreshData();
            }
        });
    }

    private void albumGridOnClick(int position) {
        // The bounds check drops taps whose position no longer exists in datumList, for example
        // after a refresh has shrunk the list.
        if (position > -1 && position < datumList.size()) {
            final Datum datum = datumList.get(position);

            // Items in a state other than download, refresh or preview are ignored.
            switch (datum.getState()) {
                case Datum.DOWNLOAD_STATE:
                    changeOnState.onDownLoadState(datum, position);
                    break;
                case Datum.REFRESH_STATE:
                    changeOnState.onRefreshState(datum, position);
                    break;
                case Datum.PREVIEW_STATE:
                    changeOnState.onPreviewState(getActivity(), datum, position);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // When a refresh is refused, the spinner has to be stopped by hand; otherwise it keeps
        // spinning, because setRefreshData is never called.
        if (shoulRefreshData()) {
            refreshData.refreshData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private boolean shoulRefreshData() {
        // Allows a reload only when no album download is running. A running count of 2 returns
        // false, and a count of 0 returns true.
        return albumListDetail.getAlbumDownloadRunningCount() <= 0;
    }

    /**
     * Replaces the shown albums with a fresh load. The active query, if any, is applied again
     * here, so a refresh keeps the search result consistent.
     */
    public void setRefreshData(List<Datum> ListData) {
        if (datumList.size() > 0) {
            datumList.clear();
        }

        if(getActivity() != null && !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery)){
            ListData = ((MyCreationPhotoActivity) getActivity()).filter(ListData, ((MyCreationPhotoActivity) getActivity()).currentQuery);
        }

        // Refilling in place keeps the reference given to the adapter in initViews.
        datumList.addAll(ListData);

        // This may be called before the views are bound. Each view-dependent step is skipped while
        // its field is still null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (lblNoData != null) {
            changeView();
        }
    }

    /**
     * Unlike setRefreshData, this takes the list as given without filtering it again; the caller
     * is expected to pass the already filtered result.
     */
    public void setFilter(List<Datum> ListData) {
        if (datumList.size() > 0) {
            datumList.clear();
        }

        datumList.addAll(ListData);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // An empty query clears filtered, so changeView falls back to the no-albums and
        // unable-to-load messages.
        filtered = !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery);
        changeView();
    }

    @Subscribe
    public void onEvent(Progress progress) {
        // Each Progress event from the bus is handed to the adapter and logged.
        adapter.setProgress(progress);
        Log.e(TAG, progress.toString());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses the empty-state text. When filtered, the not-found title is used. Otherwise
     * userHasNoAlbums selects the create-album message followed by the stored store URL. An empty
     * list failing that check shows the unable-to-load text with the retry image.
     */
    private void changeView() {

        // All three views are reset to defaults first, so the branches below only have to set what
        // differs.
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        ivNoData.setVisibility(View.INVISIBLE);
        rlErrorView.setVisibility(View.GONE);

        if (this.filtered) {
            lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        } else {

            // The current user id defaults to -1 when none is stored.
            if (userHasNoAlbums(PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1l))) {

                lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(MultiLanguageWord.PA_CREATE_ALBUM_MSG) + "\n" + PrefUtils.getString(getActivity(), "storeurl", ""));
                rlErrorView.setVisibility(View.VISIBLE);

            } else {
                // In the grid, the unable-to-load text and the retry image appear only when the
                // list is empty.
                if (datumList.size() == 0) {
                    rlErrorView.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.VISIBLE);
                    lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UNABLE_TO_LOAD_DATA));
                }

            }
        }

        // This last step decides the error view's final visibility from the list size alone,
        // overriding the calls above: hidden when items exist, shown when the list is empty.
        if (datumList.size() > 0) {
            rlErrorView.setVisibility(View.INVISIBLE);
        } else {
            rlErrorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true only when the stored loaded-user id matches userid, the loaded flag is set, and
     * the list is empty. For example, with ids 42 and 42, the flag true and no items, it returns
     * true. With both ids at their default of -1, the flag's default of false makes it return
     * false.
     */
    private boolean userHasNoAlbums(long userid) {
        return PrefUtils.getLong(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_USERID_K", -1l) == userid &&
                PrefUtils.getBoolean(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_K", false)
                && datumList.size() == 0;
    }

    /**
     * Implemented by the host activity and cast in onCreate.
     */
    public interface GridRefreshInterface {
        void refreshGridData();
    }


}
