/*
 * Shows a drag-to-rotate viewer over a folder of frame images. onCreate reads a directory path
 * from the launching intent's "path" extra, builds a sorted array of absolute file paths, and
 * loads the first frame into one ImageView with Glide. onTouchEvent then steps through that array
 * as the finger moves sideways, wrapping at both ends, and reloads the view on each step. The path
 * array and mImageIndex are the shared state; onCreate sets both before any touch uses them, and
 * path stays null when the extra does not name an existing directory. The toolbar's home button
 * closes the screen.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.FetchImage;

import java.io.File;
import java.util.Arrays;

public class Launcher3DViewActivity extends OpsActivity {
    /**
     * Index into path of the frame on screen; the wrap-around in onTouchEvent keeps it between 0
     * and path.length - 1.
     */
    int mImageIndex;

    ImageView m360DegreeImageView;

    Context mContext;

    FetchImage fetchImage;

    /**
     * Horizontal reference point for the drag; each move compares against it and then resets it,
     * so the frame changes once per move event that travels more than 3 pixels.
     */
    int mStartX, mEndX;
    int mStartY, mEndY;
    /**
     * Absolute frame file paths in name order; null until onCreate finds a directory, and while
     * null, onTouchEvent ignores moves.
     */
    String[] path = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.albumview3dimension);
        ButterKnife.bind(this);
        toolbar.setTitle("360 View");
        setToolBarWithBack(toolbar);
        toolbar.setTitle("360 View");

        m360DegreeImageView = (ImageView) findViewById(R.id.santafe3dview);
        LevelListDrawable mLevelListDrawable = (LevelListDrawable) m360DegreeImageView.getBackground();
        fetchImage = new FetchImage();


        // The caller must supply the "path" extra, since new File with a null string throws
        // NullPointerException.
        String temp_path = getIntent().getStringExtra("path");

        File file = new File(temp_path);

        if (file.exists() && file.isDirectory()) {
            String[] file_name = file.list();
            // Frames in name order (File.list returns them in no set order).
            Arrays.sort(file_name);
            // Each name is joined to the directory's absolute path so Glide gets full file paths,
            // e.g. "frame01.jpg" in /x/y becomes /x/y/frame01.jpg.
            path = new String[file_name.length];
            int index = 0;

            for (String name : file_name) {
                path[index++] = file.getAbsolutePath() + "/" + name;
            }

            // An empty folder leaves path with length 0, so nothing is loaded and the view keeps
            // its layout content.
            if (path != null && path.length > 0) {
                mImageIndex = 0;
                m360DegreeImageView.setImageLevel(mImageIndex);
                // Centre-cropped, with the transformed result cached on disk, and image_bg shown
                // if the file cannot be loaded; onTouchEvent repeats this chain for every frame.
                Glide.with(this)
                        .load(path[mImageIndex])
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.image_bg)
                        .into(m360DegreeImageView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnvalue = true;
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Gesture start
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // End of gesture
                mEndX = (int) event.getX();
                mEndY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Continuous movement
                mEndX = (int) event.getX();
                mEndY = (int) event.getY();

                // Nothing to rotate through when no images were loaded
                if (path == null || path.length == 0)
                    break;

                // A rightward move of more than 3 pixels advances one frame; with 10 frames, index
                // 9 becomes 10, exceeds 9, and wraps to 0.
                if (mEndX - mStartX > 3) {
                    mImageIndex++;
                    if (mImageIndex > path.length - 1)
                        mImageIndex = 0;

                    m360DegreeImageView.setImageLevel(mImageIndex);

                    Glide.with(this)
                            .load(path[mImageIndex])
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.image_bg)
                            .into(m360DegreeImageView);
                }
                // 右から左
                if (mEndX - mStartX < -3) {
                    // A leftward move of more than 3 pixels goes back one frame; from index 0 it
                    // becomes -1 and wraps to path.length - 1, i.e. 9 for 10 frames. A move of 3
                    // pixels or less changes nothing, yet the start point is still reset below, so
                    // a very slow drag never steps.
                    mImageIndex--;
                    if (mImageIndex < 0)
                        mImageIndex = path.length - 1;

                    m360DegreeImageView.setImageLevel(mImageIndex);

                    Glide.with(this)
                            .load(path[mImageIndex])
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.image_bg)
                            .into(m360DegreeImageView);
                }
                // Reset the start point to the current position
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            // Cancelled or outside touches are consumed without changing the frame or the start
            // point.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            // Other actions, such as extra pointers, go to the Activity default, and its result is
            // returned.
            default:
                // Pass it to the parent
                returnvalue = super.onTouchEvent(event);
                break;
        }

        return returnvalue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's back arrow; choosing it ends this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
