/*
 * Shows the user's directories as a pull-to-refresh grid, two columns in portrait and three in
 * landscape, over a list that the host activity fills through setRefreshData. The host must
 * implement GridRefreshInterface and DirectoryInterface, since onCreate casts it to both. A pull
 * to refresh asks the host for data. A tap or long press first stores the chosen directory's id
 * and name in preferences, then notifies the host or opens an options dialog. When the list is
 * empty, changeView uses preference flags to offer either adding a directory or retrying, and the
 * grid's scroll position survives state saves and orientation changes.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.AutoSaveFields;
import UI.DialogUtils;
import UI.RadixDialogs;
import UI.SimpleFragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.lormevel.photoalbum_lite.UI.Adapter.DirectoryGridAdapter;
import com.lormevel.photoalbum_lite.UI.View.RecyclerTouchListener;
import com.lormevel.photoalbum_lite.UI.View.SwipeRefreshLayoutWithEmpty;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.directory.DirectoryInterface;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import java.util.ArrayList;
import java.util.List;

@AutoSaveFields
public class DirectoryGridFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag passed to setRadixTag for the long-press options dialog.
     */
    public static final String DIALOG_OPTIONS_LONG_PRESSS = "DIALOG_OPTIONS_LONG_PRESSS";
    public static String TAG = "Grid";
    /**
     * These PA_ keys are looked up through AppConstantsUtils to get the text shown in labels and
     * dialogs.
     */
    public static String PA_UPLOAD_PHOTOS_LABEL = "PA_UPLOAD_PHOTOS_LABEL";
    public static String PA_EDIT_TITLE = "PA_EDIT_TITLE";
    public static String PA_SELECT_ACTION = "PA_SELECT_ACTION";
    public static String PA_UPLOAD_PROCESS_DIRCHANGE_MSG = "PA_UPLOAD_PROCESS_DIRCHANGE_MSG";
    public static String PA_ALBUM_NOT_FOUND_TITLE = "PA_ALBUM_NOT_FOUND_TITLE";
    public static String PA_NO_DIRECTORY_ERROR = "PA_NO_DIRECTORY_ERROR";
    private static final String PA_UNABLE_TO_LOAD_DATA = "PA_UNABLE_TO_LOAD_DATA";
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

    GridLayoutManager gridLayoutManager;
    DirectoryGridAdapter adapter;
    GridRefreshInterface gridRefreshInterface;
    DirectoryInterface directoryInterface;
    /**
     * Last saved scroll state. It is filled on save, from the bundle on view creation and before
     * an orientation swap, and setLayoutManager applies it to each new layout manager.
     */
    private Parcelable mListState;
    private boolean mNeedToAvoidAnimation;
    /**
     * Position of the most recent long press, set before the options dialog is shown.
     */
    public int longclickitem;
    /**
     * Passed to the adapter and read by the click handlers; setRefreshData changes its contents in
     * place rather than replacing the object.
     */
    ArrayList<Datum> directoryList = new ArrayList<>();

    ImageUploadModel imageUploadModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either cast throws ClassCastException if the host activity lacks that interface.
        gridRefreshInterface = (GridRefreshInterface) getActivity();
        directoryInterface = (DirectoryInterface) getActivity();
        imageUploadModel = new ImageUploadModel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate
                (R.layout.fragment_refresh_directory_list, container, false);
        // Binding must come first, because the following lines use the bound views.
        ButterKnife.bind(this, parent);
        // Initial label text only; changeView overwrites it in initViews.
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The layout manager exists only after initViews, so before that no "state" entry is
        // written.
        if (gridLayoutManager != null) {
            mListState = gridLayoutManager.onSaveInstanceState();
            outState.putParcelable("state", mListState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved state is read before initViews, so setLayoutManager can restore it on the new
        // manager.
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable("state");
        }
        initViews();
    }

    /**
     * Runs from onViewCreated, so each new view gets a fresh layout manager, adapter and listeners
     * over the same directoryList.
     */
    private void initViews() {
        rvDirectoryList.setHasFixedSize(true);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Column count follows the current orientation: 3 in landscape, 2 otherwise.
        if (getSimpleActivity().isLandscape()) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        setLayoutManager(gridLayoutManager);
        adapter = new DirectoryGridAdapter(getActivity(), directoryList);

        // Runs before the adapter is attached, so the empty or error view already matches data
        // stored by an earlier setRefreshData call.
        changeView();


        rvDirectoryList.setAdapter(adapter);

        // Registers this fragment to build the context menu for the grid.
        rvDirectoryList.setOnCreateContextMenuListener(this);
        rvDirectoryList.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), rvDirectoryList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The id and name are stored before onItemClicked, so they are in place
                        // when the host handles the tap.
                        PrefUtils.putLong(getActivity(), "dirId", directoryList.get(position).getDirectoryid());
                        PrefUtils.putString(getActivity(), "dirName", directoryList.get(position).getDirectoryname());
                        directoryInterface.onItemClicked(position);
                    }

                    @Override
                    public void onLongClick(View view, final int position) {

                        longclickitem = position;
                        // Kept as a tap keeps it, for the "upload photos" choice.
                        PrefUtils.putLong(getActivity(), "dirId", directoryList.get(position).getDirectoryid());
                        PrefUtils.putString(getActivity(), "dirName", directoryList.get(position).getDirectoryname());
                        String title = AppConstantsUtils.with(getActivity()).getAppConstValue(PA_SELECT_ACTION);
                        String editTitle = AppConstantsUtils.with(getActivity()).getAppConstValue(PA_EDIT_TITLE);
                        String uploadPhotos = AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UPLOAD_PHOTOS_LABEL);
                        // Two-entry list dialog, edit and upload photos, marked with
                        // DIALOG_OPTIONS_LONG_PRESSS.
                        DialogUtils.with(getActivity()).setListItems(editTitle, uploadPhotos).setRadixTag(DIALOG_OPTIONS_LONG_PRESSS).setDialogType(RadixDialogs.TYPE_LIST_DIALOG).setTitle(title).show();
                    }
                }));

        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action, compared ignoring case. The unable-to-load
                // message means retry loading; any other text opens adding a directory. Either
                // branch throws if the host is not a DirectoryActivity.
                if (lblNoData.getText().toString().equalsIgnoreCase(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_UNABLE_TO_LOAD_DATA))) {
                    ((DirectoryActivity) getActivity()).refreshGridData();
                } else {
                    ((DirectoryActivity) getActivity()).addDirectoryFromList();
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // The spinner keeps running until setRefreshData turns it off.
        gridRefreshInterface.refreshGridData();
    }

    public interface GridRefreshInterface {
        void refreshGridData();
    }

    /**
     * Replaces the list contents and updates whatever views are bound. Before onCreateView the
     * view fields are null, so those steps are skipped and initViews shows the stored data later.
     * For example, 5 items set early appear once the adapter is built. directoryListData must not
     * be null, because addAll is called on it.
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
     * Resets the error view, then picks its content: the add-directory icon and no-directory text
     * when userHasNoDirectories, else the refresh icon and unable-to-load text when the list is
     * empty. Visibility is then set from list size alone: VISIBLE when empty, INVISIBLE otherwise.
     * For example, with userId 7, the loaded flag set for user 7 and an empty list, the add state
     * shows; the same flags recorded for user 3 give the refresh state.
     */
    private void changeView() {
        lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_ALBUM_NOT_FOUND_TITLE));
        ivNoData.setBackgroundResource(0);
        rlErrorView.setVisibility(View.GONE);

        // Defaults to -1 when no user id is stored.
        long userId = PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1L);
        if (userHasNoDirectories(userId)) {
            ivNoData.setBackgroundResource(R.mipmap.ic_add_dir);
            lblNoData.setText(AppConstantsUtils.with(getActivity()).getAppConstValue(PA_NO_DIRECTORY_ERROR));
            rlErrorView.setVisibility(View.VISIBLE);
        } else if (directoryList.size() == 0) {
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
     * True only when preferences mark directories as loaded for this same user and the local list
     * is empty. If neither user id is stored, both default to -1 and match, so the loaded flag
     * alone decides.
     */
    private boolean userHasNoDirectories(long userId) {
        return
                PrefUtils.getLong(OpsApplication.getAppContext(), "IS_DIRECTORIES_LOADED_USERID_K", -1L) == userId &&
                        PrefUtils.getBoolean(OpsApplication.getAppContext(), "IS_DIRECTORIES_LOADED_K", false) &&
                        directoryList.size() == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the activity handles the change itself instead of being recreated.
        // The scroll position of the manager being replaced is what the new one restores.
        mListState = gridLayoutManager.onSaveInstanceState();
        // Landscape gets 3 columns and any other orientation 2, as in initViews.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        // Span count changes, so a new manager is set; setLayoutManager hands it the state saved
        // just above.
        setLayoutManager(gridLayoutManager);
    }

    private void setLayoutManager(GridLayoutManager gridLayoutManager) {
        // Restoring before attaching lets the manager use the saved position on its first layout.
        if (mListState != null) {
            gridLayoutManager.onRestoreInstanceState(mListState);
        }
        rvDirectoryList.setLayoutManager(gridLayoutManager);
    }
}
