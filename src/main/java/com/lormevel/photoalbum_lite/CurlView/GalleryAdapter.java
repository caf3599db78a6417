/*
 * Supplies the rows of a thumbnail Gallery: each row is inflated from a layout, labelled with a
 * page number and given an image that FetchImage loads from the path array at thumbnail size. In
 * portrait, four product titles get cover-style labels in place of plain numbers. The shared
 * paint, set up once in the constructor, is used by getMirroredImage, which scales an image into a
 * new bitmap and leaves a band mh pixels high free at the bottom.
 */
package com.lormevel.photoalbum_lite.CurlView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.FetchImage;
import com.lormevel.photoalbum_lite.Utils.ImageOperations;

import java.io.File;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Pixel size of the mirror_height dimension; it is both the paint's shadow radius and the
     * height of the band left empty by getMirroredImage.
     */
    int mh;
    Context mContext;
    String[] path;
    LayoutInflater inflater;
    Paint paint;
    FetchImage fetchImage;
    int pageCount;
    String product_title;

    /**
     * Constructor
     *
     * @param c : Context
     */
    public GalleryAdapter(Context c, String product_title, String[] path) {
        mContext = c;
        this.path = path;
        this.product_title = product_title;
        inflater = LayoutInflater.from(mContext);
        mh = mContext.getResources().getDimensionPixelSize(R.dimen.mirror_height);
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true); // setAntiAlias set to true
        paint.setShadowLayer(mh, 0f, 0f, Color.GRAY);
        fetchImage = new FetchImage();
    }

    @Override
    public int getCount() {
        // A null path array gives an empty gallery; getItem and getView index path directly and
        // expect a non-null array.
        return (path == null) ? 0 : path.length;
    }

    @Override
    public Object getItem(int pos) {
        return path[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // A fresh row is inflated on every call; the passed-in view is not reused.
        v = inflater.inflate(R.layout.gallery_adapter_layout, null);

        // Refreshed from the array on every call, so the "Back" and blank-label checks below
        // always use the current length.
        pageCount = path.length;
        int page = position + 1;
        // Landscape always uses plain 1-based numbers.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (product_title.equals("Flipbook")
                    || product_title.equals("Window - Leather Hardcover")
                    || product_title.equals("Window - Linen Hardcover")
                    || product_title.equals("Hard Cover - Flipbook")) {
                // The checks run in order. With 6 paths, pages 1 to 6 read "Front", "", "1", "2",
                // "", "Back". With 2 paths, page 2 matches page == 2 first and shows a blank
                // instead of "Back".
                if (page == 1) {
                    ((TextView) v.findViewById(R.id.pagenumber)).setText("Front");
                } else if (page == 2) {
                    ((TextView) v.findViewById(R.id.pagenumber)).setText("");
                } else if (page > 2 && page < pageCount - 1) {
                    ((TextView) v.findViewById(R.id.pagenumber)).setText(Integer.toString(page - 2));
                } else if (page == pageCount - 1) {
                    ((TextView) v.findViewById(R.id.pagenumber)).setText("");
                } else if (page == pageCount) {
                    ((TextView) v.findViewById(R.id.pagenumber)).setText("Back");
                } else
                    ((TextView) v.findViewById(R.id.pagenumber)).setText("");
            } else
                ((TextView) v.findViewById(R.id.pagenumber)).setText(Integer.toString(position + 1));

        } else {
            ((TextView) v.findViewById(R.id.pagenumber)).setText(Integer.toString(position + 1));
        }
        // Width and height come from the same dimension, so thumbnails are requested as squares.
        int w = mContext.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        ImageView imageView = (ImageView) v.findViewById(R.id.thumb_image_holder);
        fetchImage.fetchImageFromImagePath(path[position], imageView, w, h);
        return v;
    }

    /**
     * Loads the image at the given path and draws it into a new bitmap,
     * leaving the mirror height free at the bottom
     *
     * @param path
     * @param w
     * @param h
     * @return Bitmap : the drawn bitmap, or null if the image could not be loaded
     */
    private Bitmap getMirroredImage(String path, int w, int h) {
        Bitmap originalImage = null;
        Bitmap mirrorImage = null;

        Uri imageUri = Uri.fromFile(new File(path));
        originalImage = ImageOperations.createBitmap(path, w, h);

        // Returns null when the image cannot be loaded, and no bitmap is created.
        if (originalImage == null)
            return mirrorImage;

        mirrorImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mirrorImage);
        // The whole source is scaled into the top w by (h - mh) area. For example, w=200, h=240
        // and mh=40 give a 200x200 image with a 40-pixel transparent band below it.
        canvas.drawBitmap(originalImage, null, new Rect(0, 0, w, h - mh), paint);
        // The source bitmap is no longer needed once drawn, because only the new bitmap is
        // returned.
        originalImage.recycle();
        originalImage = null;
        System.gc();
        return mirrorImage;
    }
}
