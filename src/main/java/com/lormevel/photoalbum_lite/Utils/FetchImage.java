/*
 * Loads bitmaps into ImageViews off the main thread, either by decoding a file path or by asking
 * MediaStore for a mini thumbnail by id. Each request puts an AsyncDrawable placeholder in the
 * view, and that placeholder weakly points at the task loading into it. Before new work starts,
 * cancelPotentialWork looks at the view's current task: it skips the request when the task targets
 * the same image and cancels the task otherwise. When a task finishes, it sets its bitmap only if
 * it is still the task behind the view's placeholder, so a reused view never shows a stale image.
 * Only path results go into the LRU cache; thumbnails are fetched again each time.
 */
package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FetchImage {
    private LruCache<String, Bitmap> cache;
    private final String tag = "FetchImage";

    public FetchImage() {
        // Converted to megabytes and used only for the log line.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        // 8 * 1024 * 1024 = 8,388,608 bytes, matching sizeOf below; a 1000x1000 ARGB_8888 bitmap
        // is 4,000,000 bytes, so about two such bitmaps fit before the least recently used one is
        // evicted.
        final int cacheSize = 1024 * 1024 * 8;
        Log.v(tag, "max Memory = " + maxMemory);
        Log.v(tag, "cache size = " + cacheSize);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measured in bytes, the same unit as cacheSize
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * A cache hit is shown at once; otherwise a task starts only when no task for this same path
     * is already attached to the view.
     */
    public void fetchImageFromImagePath(String path, ImageView imageView, int width, int height) {
        Bitmap bitmap = getBitmapFromMemCache(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(path, imageView)) {
            FetchImageFromPathTask task = new FetchImageFromPathTask(imageView, width, height);
            // The placeholder is set before execute so that onPostExecute finds this task behind
            // the view when it compares identities.
            FetchImage.AsyncDrawable asyncDrawable = new FetchImage.AsyncDrawable(task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(path);
        }
    }

    /**
     * Thumbnails never touch the cache, so every accepted call runs a new MediaStore query.
     */
    public void fetchThumbImageFromId(Context context, int _id, ImageView imageView) {
        if (cancelPotentialWork(_id, imageView)) {
            FetchThumbImageTask task = new FetchThumbImageTask(context, imageView);
            FetchImage.AsyncDrawable asyncDrawable = new FetchImage.AsyncDrawable(task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(_id);
        }
    }

    /**
     * Returns true when the caller should start new work; the path is assigned only in
     * doInBackground, so a task still waiting to run has a null path and is cancelled.
     */
    public boolean cancelPotentialWork(String path, ImageView imageView) {
        boolean flag = true;
        FetchImageFromPathTask task = (FetchImageFromPathTask) getFetchImageFromPathTask(imageView);
        if (task != null) {
            String imagePath = task.path;
            if (imagePath != null && imagePath.equals(path))
                flag = false;
            else
                task.cancel(true);
        }
        return flag;
    }

    public boolean cancelPotentialWork(int _id, ImageView imageView) {
        boolean flag = true;
        FetchThumbImageTask task = (FetchThumbImageTask) getFetchImageFromPathTask(imageView);
        if (task != null)
            if (_id == task._id)
                flag = false;
            else
                task.cancel(true);
        return flag;
    }

    /**
     * Returns null when the view is null, when its drawable is not a placeholder, or when the weak
     * reference has been cleared.
     */
    private AsyncTask getFetchImageFromPathTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getFetchImageFromPathTask();
            }
        }
        return null;
    }

    // Placeholder drawable that remembers the task loading into its view
    class AsyncDrawable extends ColorDrawable {
        /**
         * A weak reference, so the placeholder alone does not keep a finished task reachable.
         */
        private final WeakReference<AsyncTask> asyncTaskReference;

        AsyncDrawable(AsyncTask task) {
            super(Color.BLACK);
            asyncTaskReference = new WeakReference<>(task);
        }

        public AsyncTask getFetchImageFromPathTask() {
            return asyncTaskReference.get();
        }
    }

    class FetchImageFromPathTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        String path;
        int width;
        int height;

        FetchImageFromPathTask(ImageView imageView, int width, int height) {
            imageViewReference = new WeakReference<>(imageView);
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            // Recorded here so that cancelPotentialWork can compare it with later requests.
            path = param[0];
            return ImageOperations.createBitmap(path, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task throws its result away instead of caching or showing it.
            if (isCancelled())
                bitmap = null;
            if (imageViewReference != null && bitmap != null) {
                // The bitmap is cached even when the view is gone, so the next request for this
                // path is a cache hit.
                addBitmapToMemoryCache(path, bitmap);
                ImageView imageView = imageViewReference.get();
                FetchImageFromPathTask task = (FetchImageFromPathTask) getFetchImageFromPathTask(imageView);
                // The identity check stops a task the view has moved past from overwriting the
                // newer image.
                if (this == task && imageView != null)
                    imageView.setImageBitmap(bitmap);
            }
        }
    }

    class FetchThumbImageTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        Context context;
        int _id;

        FetchThumbImageTask(Context context, ImageView imageView) {
            this.context = context;
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... param) {
            _id = param[0];
            // A null result from this query means nothing is set and the placeholder stays.
            return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                    _id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled())
                bitmap = null;
            if (imageViewReference != null && bitmap != null) {
                ImageView imageView = imageViewReference.get();
                FetchThumbImageTask task = (FetchThumbImageTask) getFetchImageFromPathTask(imageView);
                if (this == task && imageView != null)
                    imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * An existing entry is kept rather than replaced, and the lookup also marks that key as
     * recently used.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            cache.put(key, bitmap);
        }
    }

    private Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }
}
