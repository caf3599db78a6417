/*
 * Refreshes one album's preview images from the server and reports progress over EventBus. The
 * constructor runs doInBackground at once. It marks the album running and, if the network flag is
 * set, requests the album details. On success it drops stale rows and files and keeps only images
 * that are missing or whose file time changed. It then downloads them one at a time, saving each
 * as JPEG and recording it. The counter inc and urlsFromServer are shared by the skip and download
 * paths. Progress reaching 100 clears the album from the "count" preference set and sets preview
 * state. Failures post an error and set refresh state.
 */
package com.lormevel.photoalbum_lite.AsyncTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.database.myCreation.ImageUrlDetail;
import com.lormevel.photoalbum_lite.eventBusModel.Progress;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.GetAlbumDetail;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import volley.GET;
import volley.GETIMAGE;
import volley.RadixResponseListener;

public class DownloadAlbumPreviewImages {
    Context mcontext;
    int mposition;
    Datum myDatum;
    long albumId;
    public static final String  DOWNLOAD_TAG = "downloadtag";

    public DownloadAlbumPreviewImages(Context context, int position, long albumId) {
        this.mcontext=context;
        this.mposition=position;
        this.albumId=albumId;
        doInBackground();
    }

    /**
     * Base folder for the user's medium images, set in doInBackground before any request. Each
     * album's files sit in dir + albumId.
     */
    String dir;
    AlbumListDetail albumListDetail = new AlbumListDetail();
    ImageUrlDetail imageUrlDetail = new ImageUrlDetail();
    /**
     * Its size is the denominator of every progress percentage and the count passed to the
     * trimming step.
     */
    List<Url> urlsFromServer = new ArrayList<>();

    public void doInBackground() {

        // Falls back to -1 when no user id is stored, and that value then appears in both dir and
        // the request URL.
        final long user_id = PrefUtils.getLong(mcontext, "userId", -1L);
        String emailid = PrefUtils.getString(mcontext, "email", "");
        String accessToken = PrefUtils.getString(mcontext, "access_token", "");
        // The album is marked running before any request. Failure paths set the refresh state,
        // and reaching 100% the preview state.
        changeStateofAlbum(Datum.RUNNING_STATE,albumId);
        // Example: user id 42 gives ".../Photo Album/medium/42/", and album 7's images go into
        // ".../medium/42/7/<name>".
        dir = mcontext.getExternalFilesDir(null) + "/Photo Album/medium/" + user_id + "/";


        // Without this flag no request is made and no progress is posted.
        boolean networkState = PrefUtils.getBoolean(mcontext, "key_network_state", false);


        if (networkState) {
            EventBus.getDefault().post(new Progress(0, albumId, mposition));

            String getUrlParam = CommonUtils.ALBUM_DETAILS_URL;
            // String.format fills the template's placeholders in order: user id, token,
            // URI-encoded email, device id, album id.
            String url = String.format(getUrlParam, user_id + "", accessToken, Uri.encode(emailid), CommonUtils.ANDROID_ID, albumId+"" );

            GET.with(mcontext, url)
                    .setTag(CommonUtils.ALBUM_DETAILS_TAG)
                    .setClazz(GetAlbumDetail.class)
                    .setResponseListner(new RadixResponseListener() {
                        @Override
                        public void isNetFailure(String TAG) {
                            EventBus.getDefault().post(new Progress(Datum.error, albumId, mposition));
                            removeFromDownloadQueue(albumId);
                            changeStateofAlbum(Datum.REFRESH_STATE,albumId);
                        }

                        @Override
                        public void isQueued(String TAG) {

                        }

                        @Override
                        public void isFailure(String TAG, String msg) {
                            EventBus.getDefault().post(new Progress(Datum.error, albumId, mposition));
                            removeFromDownloadQueue(albumId);
                            changeStateofAlbum(Datum.REFRESH_STATE,albumId);
                        }

                        @Override
                        public void isSuccess(String TAG, Object responseObject) {

                            if (responseObject != null) {
                                GetAlbumDetail getAlbumDetailModel = ((GetAlbumDetail) responseObject);
                                // Any status other than 1 takes the same path as a failed request.
                                if (getAlbumDetailModel.getStatus() == 1) {

                                    urlsFromServer = getAlbumDetailModel.getData().getPreviewHttpImages().getUrls();
                                    myDatum = getAlbumDetailModel.getData();
                                    long time =  myDatum.getLastModifiedDate();
                                    // The stored last-modified time is updated before any image is
                                    // fetched.
                                    albumListDetail.updateExistingData(user_id, albumId,time);

                                    postDataCall();
                                }else {
                                    EventBus.getDefault().post(new Progress(Datum.error, albumId, mposition));
                                    removeFromDownloadQueue(albumId);
                                    changeStateofAlbum(Datum.REFRESH_STATE,albumId);
                                }
                            }


                        }
                    }).execute();
        }
    }

    /**
     * Runs after the detail response has filled urlsFromServer. It trims local data to the new
     * count, then selects which images to fetch.
     */
    private void postDataCall() {
        PrefUtils.getLong(mcontext, "userId", -1L);
        if (urlsFromServer != null) {
            if (urlsFromServer.size() > 0) {
                ArrayList<Url> dowlondUrlList = new ArrayList<>();
                // Trimming uses the server count, so rows and files beyond that many are gone
                // before each remaining image is checked.
                deleteAllFromDatabaseAndFolders(albumId, urlsFromServer.size());
                for (int v = 0; v < urlsFromServer.size(); v++) {
                    // Checking also advances progress for images already up to date. Example with
                    // 4 URLs and 3 current: the checks post 25, 50 and 75, and the single download
                    // then posts 100.
                    if (checKFileShouldBeDownloaded(urlsFromServer.get(v))) {
                        dowlondUrlList.add(urlsFromServer.get(v));
                    }
                }
                // When every image is current, nothing is downloaded. The check of the last image
                // has already posted 100 and set preview state.
                if (dowlondUrlList.size() > 0) {
                    downloadImage(0, dowlondUrlList);
                }

            }
        }
    }


    /**
     * size is the number of images the server returned for the album.
     */
    private void deleteAllFromDatabaseAndFolders(long albumId, int size) {
        ImageUrlDetail imageUrlDetail = new ImageUrlDetail();
        imageUrlDetail.deleteAllFromTable(albumId, size);
        deleteAllFromFolder(albumId, size);
    }


    /**
     * When the folder holds more than size files, deletes entries from index size onward, in name
     * order. Example: size 3 and 5 files deletes indices 3 and 4.
     */
    private void deleteAllFromFolder(long albumId, int size) {
        String path = dir + albumId;
        File folder = new File(path);
        File[] sortedFileName = folder.listFiles();
        // listFiles gives null when the album folder does not exist yet, and then nothing is
        // deleted.
        if(sortedFileName != null) {
            // listFiles returns the files in no set order.
            Arrays.sort(sortedFileName);
            if(sortedFileName.length > size)
            {
                for (int i = size; i < sortedFileName.length; i++) {
                    CommonUtils.deleteFiles(sortedFileName[i].toString());
                }
            }
        }

    }

    /**
     * Returns true when there is no stored row for the file name or its file time differs from the
     * server's, deleting any old local file first. A matching row whose file is missing also
     * returns true. A matching row with its file present counts as done: it advances progress and
     * returns false.
     */
    private boolean checKFileShouldBeDownloaded(Url dataNew) {
        boolean download = false;
        String fn = getLastPathName(dataNew);
        File t = new File(dir + albumId + "/" + fn);
        ImageUrlDetail imageUrlDetail = new ImageUrlDetail();
        Url dataItem = imageUrlDetail.getImage(albumId, fn);

        if (dataItem != null) {
            long longTime = dataItem.getFiletime();
            long longNew = dataNew.getFiletime();
            if (longNew != longTime) {
                download = true;
            }
        } else {
            download = true;
        }

        if (download) {
            if (t.exists()) {
                t.delete();
            }
        } else {
            if (t.exists()) {

                // inc starts at 1, so the n-th completed image of size gives n*100/size,
                // truncated. Example: with 3 images this gives 33, 66, then exactly 100.
                int prg = (int)(( inc++ * 100.0f) / urlsFromServer.size());
                EventBus.getDefault().post(new Progress(prg, albumId, mposition));
                if(prg == 100){
                    removeFromDownloadQueue(albumId);
                    changeStateofAlbum(Datum.PREVIEW_STATE,albumId);
                }

                return false;
            }
        }
        return true;
    }

    /**
     * Shared by the skip path and the download path. It reaches urlsFromServer.size() after every
     * image is either current or saved.
     */
    int inc = 1;

    private String getLastPathName(Url url) {
        String name = null;
        Uri pathUri = Uri.parse(url.toString());
        if (pathUri != null) {
            name = pathUri.getLastPathSegment();
        }
        return name;
    }

    /**
     * Requests are chained: image i+1 is requested only from the success callback of image i. Any
     * failure ends the chain and marks the album for refresh.
     */
    private void  downloadImage(final int i, final ArrayList<Url> dowlondUrlList) {

        // When the logged-in flag is false, no request is made and the album's state is left
        // unchanged.
        boolean isLoggedIn = PrefUtils.getBoolean(mcontext, "isLoggedIn", false);

        if (isLoggedIn) {
            final String urlToDonload = dowlondUrlList.get(i).toString();
            GETIMAGE.with(mcontext, urlToDonload)
                    .setTag(DOWNLOAD_TAG)
                    .setResponseListner(new RadixResponseListener() {
                        @Override
                        public void isNetFailure(String TAG) {
                            errorOccured();
                        }

                        @Override
                        public void isQueued(String TAG) {
                        }

                        @Override
                        public void isFailure(String TAG, String msg) {
                           errorOccured();
                        }

                        @Override
                        public void isSuccess(String TAG, Object responseObject) {
                            if (responseObject != null && responseObject instanceof Bitmap) {
                                //save bitmap to phone memory
                                File f = new File(dir + albumId);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                String[] splited_url = urlToDonload.split("/");
                                // The saved file name is the text after the last "/" of the URL
                                // string.
                                String file_name = splited_url[splited_url.length - 1];

                                try {
                                    savebitmap((Bitmap) responseObject, file_name);
                                    // Progress advances only after the bitmap has been written to
                                    // disk.
                                    int prg = (int)(( inc++ * 100.0f) / urlsFromServer.size());
                                    if(prg == 100){
                                        removeFromDownloadQueue(albumId);
                                        changeStateofAlbum(Datum.PREVIEW_STATE,albumId);
                                    }
                                    EventBus.getDefault().post(new Progress(prg, albumId , mposition));
                                    // Recording the row with its file time lets the next run's
                                    // check treat this image as current.
                                    imageUrlDetail.save(dowlondUrlList.get(i), albumId);

                                    if (i + 1 < dowlondUrlList.size()) {
                                        downloadImage(i + 1,dowlondUrlList);
                                    }
                                } catch (Exception e) {
                                    errorOccured();
                                    e.printStackTrace();
                                }

                            } else {
                                errorOccured();
                            }
                        }
                    }).execute();
        }
    }

    /**
     * Same three effects as a failed detail request: leave the queue, post an error progress, set
     * refresh state.
     */
    private void errorOccured() {
        removeFromDownloadQueue(albumId);
        EventBus.getDefault().post(new Progress(Datum.error, albumId, mposition));
        changeStateofAlbum(Datum.REFRESH_STATE,albumId);
    }

    /**
     * Removes the album id, as a decimal string, from the string set under "count" and writes the
     * set back. If the id is absent, the set is unchanged.
     */
    private void removeFromDownloadQueue(long albumId){

        Set<String> counterSet = PrefUtils.getSet(mcontext, "count");

        counterSet.remove(""+albumId);

        PrefUtils.putSet(mcontext,"count",counterSet);

    }
    /**
     * Always re-encodes as JPEG at quality 100. A write error is thrown to the caller, which
     * stops the download as failed.
     */
    private File savebitmap(Bitmap bmp, String file_name) throws IOException {
        File file = new File(dir + albumId + "/" + file_name);
        // Any earlier copy is deleted so the new bitmap is written into a fresh file.
        if (file.exists()) {
            file.delete();
            file = new File(dir + albumId + "/" + file_name);
            Log.e("file exist", "" + file + ",Bitmap= " + file_name);
        }
        // The album folder must already exist; the success callback creates it before calling
        // here.
        OutputStream outStream = new FileOutputStream(file);
        try {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream))
                throw new IOException("Could not write " + file);
            outStream.flush();
        } finally {
            outStream.close();
        }
        Log.e("file", "" + file);
        return file;
    }

    /**
     * If no album with this id is stored, nothing changes.
     */
    public void changeStateofAlbum(int state, long albumId) {
        Datum albumDetail = albumListDetail.getAlbum(albumId);
        if (albumDetail != null) {
            albumDetail.setState(state);
            albumListDetail.updateAlbumDetail(albumDetail);
        }
    }
}
