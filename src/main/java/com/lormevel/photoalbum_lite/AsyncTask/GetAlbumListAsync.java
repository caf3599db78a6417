/*
 * Loads the signed-in user's album list and hands it to the hosting activity, from a retained
 * fragment with no view that starts work in onCreate, so the activity must implement
 * ServiceExecuted. The list comes from the server while fewer than three album downloads are
 * running; otherwise, and on network failure, error, a null response or a status other than 1, it
 * comes from the locally stored list. Either result goes through postDataCall, which deletes
 * stored albums absent from the list together with their image folders and inserts records for new
 * ids. For server data it then assigns each album a state by comparing its folder on disk and its
 * last-modified time, saves the list and passes it to resultCallback. mContext and resultCallback
 * are cleared on detach and set again on attach, so results arriving while detached are saved but
 * not delivered.
 */
package com.lormevel.photoalbum_lite.AsyncTask;

import UI.RadixBaseFragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.ServiceExecuted;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.GetAlbumList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import volley.GET;
import volley.RadixResponseListener;

public class GetAlbumListAsync extends RadixBaseFragment
{
    /**
     * Key looked up through AppConstantsUtils for the text of the toast shown before falling back
     * to stored data.
     */
    private static final String PA_UNABLE_TO_LOAD_DATA = "PA_UNABLE_TO_LOAD_DATA";
    public static String TAG = "GetAlbumListAsync";
    protected Context mContext;
    protected ServiceExecuted resultCallback;
    List<Datum> myDatum;
    AlbumListDetail albumListDetail;
    /**
     * Set only when the download is skipped; the finally block of doInBackground reads it to start
     * the stored-data path.
     */
    boolean doNotDownload;
    private boolean isCreated;
    private final String command = "album.getAlbumList";
    /**
     * True while the current myDatum came from local storage, which makes postDataCall keep the
     * saved states instead of recomputing them in arrangeData.
     */
    boolean fromDatabase = false;

    public GetAlbumListAsync()
    {
        albumListDetail = new AlbumListDetail();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mContext = activity;
        // The retained fragment is attached again to the activity recreated after a
        // configuration change, which then receives the result.
        resultCallback = (ServiceExecuted) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        isCreated = true;
        resultCallback = (ServiceExecuted) mContext;
        // The request starts as soon as the fragment is created; onAttach has already run, so
        // mContext is the hosting activity.
        doInBackground();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mContext = null;
        resultCallback = null;
    }

    @Override
    public void onDestroy()
    {
        isCreated = false;
        super.onDestroy();
    }

    public boolean shouldShowView()
    {
        return isCreated;
    }

    public void doInBackground()
    {
        // Falls back to -1 when no user id is stored; the same key and default are read again in
        // each later step.
        long user_id = PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1);
        String emailid = PrefUtils.getString(OpsApplication.getAppContext(), "email", "");
        try
        {
            if (shoulDownload())
            {
                String accessToken = PrefUtils.getString(OpsApplication.getAppContext(), "access_token", "");
                // Fills ALBUM_LIST_URL with, in order, the user id, the access token, the
                // URL-encoded email and the device id.
                String url = String.format(CommonUtils.ALBUM_LIST_URL, user_id, accessToken, Uri.encode(emailid), CommonUtils.ANDROID_ID);
                // The request needs an attached context; with none, no request is sent.
                if (mContext != null)
                    GET.with(mContext, url).setTag(CommonUtils.ALBUM_LIST_TAG)
                            .setClazz(GetAlbumList.class)
                            .setResponseListner(new RadixResponseListener()
                            {
                                @Override
                                public void isNetFailure(String TAG)
                                {
                                    displayToastWhileFetchingDataFromDatabase();
                                    showDataFromDatabse();
                                }

                                @Override
                                public void isFailure(String TAG, String error)
                                {
                                    displayToastWhileFetchingDataFromDatabase();
                                    showDataFromDatabse();
                                }

                                @Override
                                public void isSuccess(String TAG, Object response)
                                {
                                    if (response != null)
                                    {
                                        fromDatabase = false;
                                        GetAlbumList getAlbumListModel = (GetAlbumList) response;
                                        // These flags are written for any non-null response,
                                        // including one whose status is not 1.
                                        PrefUtils.putBoolean(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_K", true);
                                        PrefUtils.putLong(OpsApplication.getAppContext(), "IS_ALBUMS_LOADED_USERID_K", user_id);
                                        // Only status 1 replaces myDatum with server data; other
                                        // statuses fall back to stored data without the toast.
                                        if (getAlbumListModel.getStatus() == 1)
                                        {
                                            myDatum = getAlbumListModel.getData();
                                            postDataCall();
                                        }
                                        else
                                        {
                                            showDataFromDatabse();
                                        }
                                    }
                                    else
                                    {
                                        displayToastWhileFetchingDataFromDatabase();
                                        showDataFromDatabse();
                                    }
                                }

                                @Override
                                public void isQueued(String TAG)
                                {
                                    // Shows the progress that postDataCall hides once either the
                                    // server or the stored list has been handled.
                                    if (mContext != null)
                                        CommonUtils.showProgresss((Activity) mContext);
                                }
                            }).execute();
            }
            else
                doNotDownload = true;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // On the server path the listener callbacks deliver the result later, so this fallback
            // runs only when the download was skipped.
            if (doNotDownload)
            {
                showDataFromDatabse();
            }
        }
    }

    public void displayToastWhileFetchingDataFromDatabase()
    {
        if (mContext != null)
            Toast.makeText(mContext, AppConstantsUtils.with(mContext).getAppConstValue(PA_UNABLE_TO_LOAD_DATA), Toast.LENGTH_SHORT).show();
    }

    private void showDataFromDatabse()
    {
        // Stored albums keep the states saved with them, so arrangeData is not run for them.
        fromDatabase = true;
        long user_id = PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1);
        myDatum = albumListDetail.getAlbumList(user_id);
        if (myDatum.size() == 0)
        {
        }
        postDataCall();
    }

    private boolean shoulDownload()
    {
        // Compares a stored count with 3, e.g. two running downloads allow the request and three
        // force the stored list.
        return albumListDetail.getAlbumDownloadRunningCount() < 3;
    }

    private void postDataCall()
    {
        long user_id = PrefUtils.getLong(OpsApplication.getAppContext(), "userId", -1);
        // Reads the stored list to compare against myDatum by album id; when myDatum was read with
        // this same call, both lists hold the same ids.
        List<Datum> data = albumListDetail.getAlbumList(user_id);
        List<Long> listAlbumidNotFound = new ArrayList<Long>();
        if (data == null || data.size() == 0)
        {
            data = new ArrayList<>();
        }
        // Collects stored ids absent from the new list, e.g. stored {1,2,3} and new {2,3,4}
        // collects 1, while 4 gets a record in the insert loop below.
        for (int i = 0; i < data.size(); i++)
        {

            boolean isAlbumFound = false;
            for (int j = 0; j < myDatum.size(); j++)
            {
                if (data.get(i).getAlbumId() == myDatum.get(j).getAlbumId())
                {
                    isAlbumFound = true;
                    break;

                }
            }
            if (!isAlbumFound)
            {
                listAlbumidNotFound.add(data.get(i).getAlbumId());
            }
        }

        for (int i = 0; i < listAlbumidNotFound.size(); i++)
        {
            albumListDetail.deleteDetail(user_id, listAlbumidNotFound.get(i).intValue());
            Log.v("delete data ", "list::" + listAlbumidNotFound.get(i));
            String root_dir = "" + OpsApplication.getAppContext().getExternalFilesDir(null);
            Log.v(root_dir, "" + root_dir);
            // Same folder layout as arrangeData uses: external files dir, "Photo Album/medium",
            // user id, album id.
            String path = root_dir + "/Photo Album/medium/" + user_id + "/" + listAlbumidNotFound.get(i);
            CommonUtils.DeleteRecursive(new File(path));
            Log.v(root_dir, "" + path);
        }

        // New album ids get a record with their last-modified time; existing records are left for
        // arrangeData, which compares and updates the time.
        for (Datum ap : myDatum)
        {
            long time = ap.getLastModifiedDate();
            long album_id = ap.getAlbumId();
            if (albumListDetail.isObjectAllreadyExist(user_id, album_id))
            {
                albumListDetail.getLastModifiedTime(user_id, album_id);
            }
            else
            {
                albumListDetail.insertObject(user_id, album_id, time);
            }
        }
        // Runs on every path, including the database fallback, to close the progress opened in
        // isQueued, while an activity is attached.
        if (mContext != null)
            CommonUtils.hideProgresss((Activity) mContext);
        if (myDatum != null)
        {

            // Only server data gets fresh states; the stored states are already current for a list
            // read from storage.
            if (!fromDatabase)
            {
                myDatum = arrangeData(user_id, myDatum);
            }
            if (myDatum != null)
                albumListDetail.saveAll(myDatum, user_id);
            if (resultCallback != null)
                resultCallback.onServiceExecuted(myDatum);
        }
        return;
    }

    /**
     * Changes the given list in place and returns it, setting each album's state and its index in
     * the list.
     */
    private List<Datum> arrangeData(final long user_id, List<Datum> datumList)
    {
        List<Datum> albumList = datumList;
        String root_dir = "" + OpsApplication.getAppContext().getExternalFilesDir(null);
        for (int i = 0; i < albumList.size(); i++)
        {
            // A saved refresh or running state wins and skips the rest of the loop, so such albums
            // get no new index and no timestamp check.
            if (checkRefreshStateofAlbum(albumList.get(i).getAlbumId()))
            {
                albumList.get(i).setState(Datum.REFRESH_STATE);
                continue;
            }
            if (checkRunningStateofAlbum(albumList.get(i).getAlbumId()))
            {
                albumList.get(i).setState(Datum.RUNNING_STATE);
                continue;
            }

            albumList.get(i).setIndex(i);
            String path = root_dir + "/Photo Album/medium/" + user_id + "/" + albumList.get(i).getAlbumId();
            File f = new File(path);
            if (f.exists())
            {
                Log.e("Length of directory", "" + f.list().length);
            }
            long TotalPages;
            // Greeting cards and posters expect as many files as pages; other products expect four
            // more, e.g. 20 pages means 24 files.
            if (albumList.get(i).getProductTitle().equals("Greeting Cards"))
            {
                TotalPages = albumList.get(i).getPages();
            }
            else if (albumList.get(i).getProductTitle().equals("Posters"))
            {
                TotalPages = albumList.get(i).getPages();
            }
            else
            {
                TotalPages = 4 + albumList.get(i).getPages();
            }
            // Folder file count equal to the preview URL count or to TotalPages gives preview, at
            // least one file gives refresh, and a missing or empty folder gives download; e.g. 24
            // files for 20 pages is preview, 10 is refresh.
            if (f.exists() && f.list().length == albumList.get(i).getPreviewHttpImages().getUrls().size())
            {
                albumList.get(i).setState(Datum.PREVIEW_STATE);

            }
            else if (f.exists() && f.list().length == TotalPages)
            {
                albumList.get(i).setState(Datum.PREVIEW_STATE);

            }
            else if (f.exists() && f.list().length >= 1)
            {
                albumList.get(i).setState(Datum.REFRESH_STATE);

            }
            else
            {
                albumList.get(i).setState(Datum.DOWNLOAD_STATE);

            }
            long time = albumList.get(i).getLastModifiedDate();
            long album_id = albumList.get(i).getAlbumId();
            // A changed server timestamp updates the stored one and forces refresh, unless nothing
            // has been downloaded yet.
            if (albumListDetail.isObjectAllreadyExist(user_id, album_id))
            {
                long stored_time = albumListDetail.getLastModifiedTime(user_id, album_id);
                if (stored_time != time)
                {
                    albumListDetail.updateRecord(user_id, album_id, time);
                    if (albumList.get(i).getState() != Datum.DOWNLOAD_STATE)
                    {
                        albumList.get(i).setState(Datum.REFRESH_STATE);
                    }
                }
            }
        }
        return albumList;
    }

    /**
     * Looks the saved album up by album id alone, without the user id.
     */
    private boolean checkRefreshStateofAlbum(long albumId)
    {
        Datum oldAlbumDetail = albumListDetail.getAlbum(albumId);
        return oldAlbumDetail != null && oldAlbumDetail.getState() == Datum.REFRESH_STATE;
    }

    private boolean checkRunningStateofAlbum(long albumId)
    {
        Datum oldAlbumDetail = albumListDetail.getAlbum(albumId);
        return oldAlbumDetail != null && oldAlbumDetail.getState() == Datum.RUNNING_STATE;
    }
}
