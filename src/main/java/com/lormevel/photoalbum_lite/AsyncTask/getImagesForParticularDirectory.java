/*
 * Resolves a thumbnail path for each image of the DisplayImageActivity's current PhotoDirectory
 * and returns the images through setDirectoryImage. onPreExecute locks the orientation, shows a
 * non-cancelable spinner and reads the directory on the UI thread. For each image, doInBackground
 * asks MediaStore for a mini thumbnail, then a micro one, and clears the image's selection.
 * onPostExecute unlocks the orientation, dismisses the spinner and passes the list back to the
 * activity.
 */
package com.lormevel.photoalbum_lite.AsyncTask;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lormevel.photoalbum_lite.Model.ImageItem;
import com.lormevel.photoalbum_lite.Model.PhotoDirectory;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.DisplayImageActivity;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class getImagesForParticularDirectory extends AsyncTask<Void, Void, List<ImageItem>>
{
    PhotoDirectory photoDirectory;
    DisplayImageActivity displayImageActivity;
    ProgressDialog pd;
    String name;
    long id;
    boolean isAlbum;
    String bucketName;

    GetImagesForParticularDirectory getImagesForParticularDirectory;

    public getImagesForParticularDirectory(DisplayImageActivity displayImageActivity, long id, String name, String bucketName, boolean isAlbum)
    {
        this.displayImageActivity = displayImageActivity;
        this.name = name;
        this.bucketName = bucketName;
        this.id = id;
        this.isAlbum = isAlbum;
        // This assignment compiles only because DisplayImageActivity implements
        // GetImagesForParticularDirectory, so that activity is the receiver.
        getImagesForParticularDirectory = displayImageActivity;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        CommonUtils.lockScreenOrientation(displayImageActivity);
        pd = new ProgressDialog(displayImageActivity, R.style.progressDialogTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        photoDirectory = displayImageActivity.getPhotoDirectory();
    }

    @Override
    protected List<ImageItem> doInBackground(Void... params)
    {
        // Stays null when the directory has no photos, and the callback then receives null.
        List<ImageItem> images = null;
        if (!photoDirectory.getPhotoes().isEmpty())
        {
            int count = photoDirectory.getPhotoes().size();
            images = new ArrayList<>();

            for (int i = 0; i < count; i++)
            {
                ImageItem imageItem = photoDirectory.getPhotoes().get(i);
                Cursor miniThumbCursor = null;
                Cursor microThumbCursor = null;
                String thumbImage = null;
                int _id = imageItem.getImageId();
                // Every returned image starts unselected, whatever its earlier selection was.
                imageItem.setSelection(false);
                try
                {
                    miniThumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(displayImageActivity.getContentResolver(), _id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    if (miniThumbCursor != null && miniThumbCursor.getCount() > 0)
                    {
                        miniThumbCursor.moveToFirst();
                        thumbImage = miniThumbCursor.getString(miniThumbCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        miniThumbCursor.close();
                        // Nulling the cursor stops the finally block from closing it a second
                        // time. The same goes for the micro thumbnail cursor below.
                        miniThumbCursor = null;
                    }
                    else
                    {
                        // fall back to the micro thumbnail
                        microThumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(displayImageActivity.getContentResolver(), _id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        if (microThumbCursor != null && microThumbCursor.getCount() > 0)
                        {
                            microThumbCursor.moveToFirst();
                            thumbImage = microThumbCursor.getString(microThumbCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            microThumbCursor.close();
                            microThumbCursor = null;
                        }
                    }
                    // thumbImage remains null when neither thumbnail kind has a row; after an
                    // exception this step is skipped and the item keeps its previous thumbnail.
                    imageItem.setThumbImage(thumbImage);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Closes a cursor left open when it had no rows or when an exception came
                    // before its close call.
                    if (miniThumbCursor != null)
                        miniThumbCursor.close();
                    if (microThumbCursor != null)
                        microThumbCursor.close();
                }

                // Each image is added, even without a thumbnail, so the result has the same size
                // and order as the directory.
                images.add(imageItem);
            }
        }

        return images;
    }

    @Override
    protected void onPostExecute(List<ImageItem> images)
    {
        super.onPostExecute(images);
        CommonUtils.unlockScreenOrientation(displayImageActivity);
        pd.dismiss();
        // Runs after the spinner is dismissed and the orientation unlocked, handing over the list
        // or null.
        getImagesForParticularDirectory.setDirectoryImage(images);
    }

    public interface GetImagesForParticularDirectory
    {
        void setDirectoryImage(List<ImageItem> images);
    }

}
