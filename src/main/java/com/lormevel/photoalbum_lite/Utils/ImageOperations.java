package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap loading for thumbnails and album pages. Both methods only decode and draw, so they can
 * run off the main thread.
 */
public class ImageOperations {

    /**
     * Same values as PageMaker.RIGHT_PAGE and PageMaker.LEFT_PAGE.
     */
    private static final int RIGHT_PAGE = 1;

    /**
     * Decodes the image at path, subsampled by a power of two while it stays at least reqWidth x
     * reqHeight. Returns null when the file cannot be decoded.
     */
    public static Bitmap createBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        int sampleSize = 1;
        // For example, 4000x3000 for 500x400 gives 4 (1000x750); 8 would go below 500x400.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns a width x height page texture: the image at path scaled to fit, keeping its aspect
     * ratio, on white. Vertically it is centred; horizontally it lies against the spine, which is
     * the left edge of a right page and the right edge of a left page. A file that cannot be
     * decoded gives a blank white page.
     */
    public static Bitmap loadBitmap(Context context, int width, int height, String path, int side) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);

        Bitmap image = createBitmap(path, width, height);
        if (image != null) {
            float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            int w = Math.round(image.getWidth() * scale);
            int h = Math.round(image.getHeight() * scale);
            int left = side == RIGHT_PAGE ? 0 : width - w;
            int top = (height - h) / 2;
            canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            image.recycle();
        }
        return page;
    }
}
