/*
 * Reads every image in the device MediaStore and groups the images by bucket display name into a
 * PhotoDirectoryBucket, delivered to the context, which must implement
 * GetImagesDirectoryFromGalleryInterface. onPreExecute runs on the UI thread: it locks the screen
 * orientation, shows a non-cancelable spinner and builds the CursorLoader. doInBackground loads
 * the cursor, walks its rows from last to first, and has addToBucket fill the map and keyList.
 * onPostExecute dismisses the spinner, hands over the result and unlocks the orientation. The
 * one-argument constructor sets albumId to -1, which makes the bucket take the directory id and
 * name from preferences instead of an album name.
 */
package com.lormevel.photoalbum_lite.AsyncTask;

import View.RadixProgressDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lormevel.photoalbum_lite.Model.ImageItem;
import com.lormevel.photoalbum_lite.Model.PhotoDirectory;
import com.lormevel.photoalbum_lite.Model.PhotoDirectoryBucket;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class getImagesDirectoryFromGallery extends AsyncTask<Void, Void, PhotoDirectoryBucket>
{
    /**
     * Bucket names in the order first met, used to build the directories in that order; it is
     * never cleared, so it relies on the task running once.
     */
    List<String> keyList = new ArrayList<>();

    GetImagesDirectoryFromGalleryInterface getImagesDirectoryFromGalleryInterface;

    RadixProgressDialog pd;
    CursorLoader cursorLoader;
    Context context;
    long albumId;
    String albumName;

    public getImagesDirectoryFromGallery(Context context)
    {
        this.context = context;
        this.albumId = -1;
        getImagesDirectoryFromGalleryInterface = (GetImagesDirectoryFromGalleryInterface) context;
    }

    public getImagesDirectoryFromGallery(Context context, String albumName, long albumId)
    {
        this.context = context;
        this.albumName = albumName;
        this.albumId = albumId;
        getImagesDirectoryFromGalleryInterface = (GetImagesDirectoryFromGalleryInterface) context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        CommonUtils.lockScreenOrientation((Activity) context);
        pd = new RadixProgressDialog(context, R.style.progressDialogTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        //projection values
        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA};
        // No DESC is given, so rows are oldest-modified first, and the backward loop below visits
        // the newest first.
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED;

        cursorLoader = new CursorLoader(context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

    }

    @Override
    protected PhotoDirectoryBucket doInBackground(Void... params)
    {
        Cursor imagecursor = cursorLoader.loadInBackground();

        Map<String, List<ImageItem>> photoDirectoriesMain = new LinkedHashMap<>();

        PhotoDirectoryBucket bucket;

        // A null or empty cursor yields an empty PhotoDirectoryBucket with no ids or directories
        // set.
        if (imagecursor != null && imagecursor.getCount() > 0)
        {
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
            int bucket_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int fileNameIndex = imagecursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int count = imagecursor.getCount();
            List<ImageItem> items = new ArrayList<>();
            long user_id;
            long dirid = -1;
            String dirname = null;
            user_id = PrefUtils.getLong(context, "userId", -1);
            // Without an album, the directory id and name saved in preferences describe the
            // target; with an album they stay -1 and null.
            if (albumId == -1)
            {
                dirid = PrefUtils.getLong(context, "dirId", -1);
                dirname = PrefUtils.getString(context, "dirName", "");
            }
            // Iterates backwards, so every bucket list and keyList start with the most recently
            // modified image.
            for (int i = count - 1; i >= 0; i--)
            {
                imagecursor.moveToPosition(i);
                String img_path = imagecursor.getString(dataColumnIndex);
                int _id = imagecursor.getInt(image_column_index);
                String bucketName = imagecursor.getString(bucket_column_index);
                ImageItem imageItem = new ImageItem();
                imageItem.setImageId(_id);
                imageItem.setPath(img_path);
                imageItem.setBucket(bucketName);
                imageItem.setImageName(imagecursor.getString(fileNameIndex));
                items.add(imageItem);
                addToBucket(photoDirectoriesMain, imageItem);
            }
            if (imagecursor != null)
                imagecursor.close();


            bucket = new PhotoDirectoryBucket();

            List<PhotoDirectory> photoDirectories = new ArrayList<>();

            // Pairs each bucket name with its image list, preserving first-seen order.
            for (int i = 0; i < keyList.size(); i++)
            {
                PhotoDirectory photoDirectory = new PhotoDirectory(keyList.get(i), photoDirectoriesMain.get(keyList.get(i)));
                photoDirectories.add(photoDirectory);
            }
            bucket.setAlbumId(albumId);
            bucket.setUserId(user_id);
            bucket.setDirId(dirid);
            // A positive album id sets the album name; -1 or any other non-positive id sets the
            // directory name instead.
            if (albumId > 0)
                bucket.setAlbumName(albumName);
            else
                bucket.setDirName(dirname);
            bucket.setPhotoDirectories(photoDirectories);
        }
        else
        {
            if (imagecursor != null)
                imagecursor.close();
            bucket = new PhotoDirectoryBucket();
        }

        return bucket;
    }

    private void addToBucket(Map<String, List<ImageItem>> bucket, ImageItem imageItem)
    {
        // Images sharing a bucket name share one list; a new name is also appended to keyList.
        if (bucket.containsKey(imageItem.getBucket()))
        {
            bucket.get(imageItem.getBucket())
                    .add(imageItem);
        }
        else
        {
            keyList.add(imageItem.getBucket());
            List<ImageItem> bucketItems = new ArrayList<>();
            bucketItems.add(imageItem);
            bucket.put(imageItem.getBucket(), bucketItems);
        }
    }

    @Override
    protected void onPostExecute(PhotoDirectoryBucket photoDirectoryBucket)
    {
        super.onPostExecute(photoDirectoryBucket);
        // The spinner is dismissed before the callback so the receiver can update its UI right
        // away.
        pd.dismiss();
        getImagesDirectoryFromGalleryInterface.getPhotoDirectoryBuckets(photoDirectoryBucket);
        CommonUtils.unlockScreenOrientation((Activity) context);

    }

    public interface GetImagesDirectoryFromGalleryInterface
    {
        void getPhotoDirectoryBuckets(PhotoDirectoryBucket photoDirectoryBucket);
    }
}
