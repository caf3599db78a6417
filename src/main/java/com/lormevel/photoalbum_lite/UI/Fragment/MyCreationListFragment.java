/*
 * Shows the user's albums as a single-column list, with pull-to-refresh and an empty-state view.
 * The host activity feeds new album lists through setRefreshData or setFilter, and download
 * progress arrives through onEvent. Each of them refills datumList in place and redraws.
 * changeView then chooses the empty-state text and visibility from the filtered flag, stored
 * preferences and the list size. A tap is dispatched by item state to ChangeOnState. A pull to
 * refresh reaches the activity only when no album download is running.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.AutoSaveFields;
import UI.SimpleFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
 * Mirrors MyCreationGridFragment, but uses a LinearLayoutManager and passes false to the adapter.
 */
@AutoSaveFields
public class MyCreationListFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TYPE_LIST = "List";
    /**
     * A mutable static that starts as "List"; onEvent uses it as the log tag.
     */
    public static String TAG = TYPE_LIST;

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
    public static String PA_ALBUM_NOT_FOUND_TITLE = "PA_ALBUM_NOT_FOUND_TITLE";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayoutWithEmpty swipeRefreshLayout;

    RecyclerView.LayoutManager layoutManager;
    MyCreationAdapter adapter;
    ListRefreshInterface listRefreshInterface;

     RefreshData refreshData;
    ChangeOnState changeOnState;
    /**
     * The same list object goes to the adapter in initViews, and updates clear and refill it
     * rather than replace it.
     */
    ArrayList<Datum> datumList = new ArrayList<>();
    /**
     * True while a non-empty search query is active; changeView then shows only the not-found
     * title.
     */
    private boolean filtered;

    AlbumListDetail albumListDetail;

    /**
     * Scroll position saved in onSaveInstanceState, read in onViewCreated, and applied in
     * initViews.
     */
    Parcelable mListState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The host activity must implement ListRefreshInterface and RefreshData, or these casts
        // throw ClassCastException in onCreate.
        listRefreshInterface = (ListRefreshInterface) context;
        refreshData = ((RefreshData) context);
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

        // Paired with unregister in onDestroyView, so onEvent only runs while the views exist.
        EventBus.getDefault().register(this);
        return rootView;
    }
   
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save RecyclerView state
        mListState = layoutManager.onSaveInstanceState();
        // Must use the same "state" key that onViewCreated reads.
        outState.putParcelable("state", mListState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // restore RecyclerView state
            mListState = savedInstanceState.getParcelable("state");
        }
        // Called after the restore so that mListState is set before the layout manager is built.
        initViews();
    }


    private void initViews() {

        rvMycreationList.setHasFixedSize(true);
        // With a change duration of zero, changed items redraw at once instead of animating.
        rvMycreationList.getItemAnimator().setChangeDuration(0);

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());

        // Restoring before setLayoutManager makes the first layout open at the saved scroll
        // position.
        if (mListState != null) {
            layoutManager.onRestoreInstanceState(mListState);
        }

        rvMycreationList.setLayoutManager(layoutManager);

        // Re-applies a query that was already active when the view was rebuilt, so the adapter
        // starts with the filtered list and the filtered flag is set.
        if(getActivity() != null && !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery)){
            filtered = true;
            datumList = (ArrayList<Datum>) ((MyCreationPhotoActivity) getActivity()).filter(datumList, ((MyCreationPhotoActivity) getActivity()).currentQuery);
        }

        adapter = new MyCreationAdapter(getActivity(), datumList, false);

        // The empty state is settled before the adapter is attached.
        changeView();

        rvMycreationList.setAdapter(adapter);

        rvMycreationList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvMycreationList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                albumListOnClick(position);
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

    private void albumListOnClick(int position) {
        // Taps on positions that are outside datumList, for example after a refresh shrank it, are
        // ignored.
        if (position > -1 && position < datumList.size()) {
            Datum datum = datumList.get(position);

            // States other than download, refresh or preview do nothing.
            switch (datum.getState()) {
                case Datum.DOWNLOAD_STATE:
                    changeOnState.onDownLoadState( datum, position);
                    break;
                case Datum.REFRESH_STATE:
                    changeOnState.onRefreshState(datum, position);
                    break;
                case Datum.PREVIEW_STATE:
                    changeOnState.onPreviewState(getActivity() , datum, position);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        if (shoulRefreshData()) {
            refreshData.refreshData();
        } else {
            // A refused refresh must stop the spinner here, since no setRefreshData call will
            // follow.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private boolean shoulRefreshData() {
        // Returns false while any album download is running; a running count of 1 blocks the
        // reload, and a count of 0 allows it.
        return albumListDetail.getAlbumDownloadRunningCount() <= 0;
    }

    /**
     * Replaces the list with freshly loaded albums and runs the active query again, so a refresh
     * does not drop the search.
     */
    public void setRefreshData(List<Datum> data) {
        if (datumList.size() > 0) {
            datumList.clear();
        }

        if(getActivity() != null && !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery)){
            data = ((MyCreationPhotoActivity) getActivity()).filter(data, ((MyCreationPhotoActivity) getActivity()).currentQuery);
        }

        // Refilling in place keeps the reference the adapter received in initViews.
        datumList.addAll(data);
        // Each view step is guarded, so this can run before the views are bound.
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
     * Takes an already filtered list as given, then updates filtered from the current query so
     * that changeView picks the right message.
     */
    public void setFilter(List<Datum> ListData) {
        if (datumList.size() > 0) {
            datumList.clear();
        }

        datumList.addAll(ListData);

        adapter.notifyDataSetChanged();

        filtered = !TextUtils.isEmpty(((MyCreationPhotoActivity) getActivity()).currentQuery);
        changeView();
    }

    @Subscribe
    public void onEvent(Progress progress) {
         // Progress events from the bus go to the adapter and are logged.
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
     * Chooses the empty-state text. Unlike the grid, an unfiltered list that fails
     * userHasNoAlbums always gets the unable-to-load text and retry image, even when items exist.
     * The block at the end then settles the error view's visibility.
     */
    private void changeView() {

        // The views are reset to defaults before the branches apply their overrides.
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));


        rlErrorView.setVisibility(View.GONE);
        ivNoData.setVisibility(View.INVISIBLE);


        if (this.filtered) {
            lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        } else {

            // The stored user id defaults to -1 when none is saved.
            if (userHasNoAlbums(PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1l))) {

                lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(MultiLanguageWord.PA_CREATE_ALBUM_MSG) + "\n" + PrefUtils.getString(getActivity(), "storeurl", ""));
                rlErrorView.setVisibility(View.VISIBLE);

            } else {

                rlErrorView.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.VISIBLE);
                lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UNABLE_TO_LOAD_DATA));

            }
        }


        // The error view's final visibility depends only on the list size: hidden when items
        // exist, shown otherwise. This replaces whatever the branches above set.
        if (datumList.size() > 0) {
            rlErrorView.setVisibility(View.INVISIBLE);
        } else {
            rlErrorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True only when the stored loaded-user id equals userid, the loaded flag is true, and
     * datumList is empty. For example, ids 7 and 7 with the flag true and no items give true. The
     * same ids with one item give false.
     */
    private boolean userHasNoAlbums(long userid) {
        return PrefUtils.getLong(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_USERID_K", -1l) == userid &&
                PrefUtils.getBoolean(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_K", false)
                && datumList.size() == 0;
    }

    /**
     * Implemented by the host activity and cast in onCreate.
     */
    public interface ListRefreshInterface {
        void refreshListData();
    }

}
