/*
 * Shows the user's directories as a single-column pull-to-refresh list over a list that the host
 * activity fills through setRefreshData. The host must implement ListRefreshInterface, which a
 * pull to refresh calls; setRefreshData then replaces the data and stops the spinner. When the
 * list is empty, changeView uses preference flags to offer either adding a directory or retrying.
 * The list's scroll position survives state saves.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.AutoSaveFields;
import UI.SimpleFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lormevel.photoalbum_lite.UI.Activity.DirectoryActivity;
import com.lormevel.photoalbum_lite.UI.Adapter.DirectoryListAdapter;
import com.lormevel.photoalbum_lite.UI.View.SwipeRefreshLayoutWithEmpty;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import java.util.ArrayList;
import java.util.List;

@AutoSaveFields
public class DirectoryListFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener{
    public static String TAG = "List";
    public static String PA_ALBUM_NOT_FOUND_TITLE = "PA_ALBUM_NOT_FOUND_TITLE";
    public static String PA_NO_DIRECTORY_ERROR = "PA_NO_DIRECTORY_ERROR";
    private static final String PA_UNABLE_TO_LOAD_DATA = "PA_UNABLE_TO_LOAD_DATA";
    /**
     * Host activity captured in onCreate; the next cast throws if it lacks ListRefreshInterface.
     */
    Context context;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayoutWithEmpty swipeRefreshLayout;
    @BindView(R.id.rvDirectoryList)
    RecyclerView rvDirectoryList;
    @BindView(R.id.lblNoData)
    TextView lblNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.rlErrorView)
    RelativeLayout rlErrorView;

    ListRefreshInterface listRefreshInterface;
    DirectoryListAdapter adapter;
    Parcelable mListState;
    RecyclerView.LayoutManager layoutManager;
    private boolean mNeedToAvoidAnimation;
    /**
     * Passed to the adapter; setRefreshData changes its contents in place rather than replacing
     * the object.
     */
    ArrayList<Datum> directoryList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        listRefreshInterface = (ListRefreshInterface) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate
                (R.layout.fragment_refresh_directory_list, container, false);
        ButterKnife.bind(this, parent);
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        return parent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null until initViews runs, so no "state" entry is written before then.
        if (layoutManager != null) {
            mListState = layoutManager.onSaveInstanceState();
            outState.putParcelable("state", mListState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initViews, so the new layout manager can restore it.
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable("state");
        }
        initViews();
    }

    /**
     * Runs from onViewCreated, so each new view gets a fresh layout manager, adapter and listener
     * over the same directoryList.
     */
    private void initViews() {
        rvDirectoryList.setHasFixedSize(true);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Restored before the manager is attached, so the first layout uses the saved position.
        if (mListState != null) {
            layoutManager.onRestoreInstanceState(mListState);
        }
        rvDirectoryList.setLayoutManager(layoutManager);
        adapter = new DirectoryListAdapter(getActivity(),directoryList);
        // Runs before the adapter is attached, so the error view matches any data already stored.
        changeView();
        rvDirectoryList.setAdapter(adapter);
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching the unable-to-load text, ignoring case, means retry; any other text
                // opens adding a directory. Both branches throw if the host is not a
                // DirectoryActivity.
                if (lblNoData.getText().toString().equalsIgnoreCase(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UNABLE_TO_LOAD_DATA))) {
                    ((DirectoryActivity)getActivity()).refreshListData();
                } else {
                    ((DirectoryActivity)getActivity()).addDirectoryFromList();
                }
            }
        });
    }


    public interface ListRefreshInterface {
        void refreshListData();
    }
    @Override
    public void onRefresh() {
        // The spinner runs until setRefreshData stops it.
        listRefreshInterface.refreshListData();
    }

    /**
     * Stores the data even before the views are bound, skipping each view step whose field is
     * still null. initViews shows the stored data later. directoryListData must not be null.
     */
    public void setRefreshData(List<Datum> directoryListData) {
        if (directoryList.size() > 0) {
            directoryList.clear();
        }
        directoryList.addAll(directoryListData);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (lblNoData != null) {
            changeView();
        }
    }

    /**
     * Picks the add-directory state when userHasNoDirectories, else the retry state when the list
     * is empty. Visibility then depends only on size: VISIBLE when empty, INVISIBLE otherwise.
     */
    private void changeView() {
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        ivNoData.setBackgroundResource(0);
        rlErrorView.setVisibility(View.GONE);

        long userId =  PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1L);
            if(userHasNoDirectories(userId)) {
            ivNoData.setBackgroundResource(R.mipmap.ic_add_dir);
            lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_NO_DIRECTORY_ERROR));
            rlErrorView.setVisibility(View.VISIBLE);
            } else if(directoryList.size() == 0) {
            rlErrorView.setVisibility(View.VISIBLE);
            ivNoData.setBackgroundResource(R.mipmap.ic_refresh);
            lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UNABLE_TO_LOAD_DATA));
        }

        if (directoryList.size() > 0) {
                rlErrorView.setVisibility(View.INVISIBLE);
            } else {
                rlErrorView.setVisibility(View.VISIBLE);
            }
    }

    /**
     * True only when directories were marked loaded for this same user and the list is empty.
     * Unset ids both default to -1 and match.
     */
    private boolean userHasNoDirectories(long userId) {
        return
            PrefUtils.getLong(OpsApplication.getAppContext(), "IS_DIRECTORIES_LOADED_USERID_K", -1L) == userId &&
                PrefUtils.getBoolean(OpsApplication.getAppContext(), "IS_DIRECTORIES_LOADED_K", false) &&
                directoryList.size() == 0;
    }
}
