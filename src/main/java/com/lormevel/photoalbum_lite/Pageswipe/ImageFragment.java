/*
 * Shows one page image in a swipe pager. newInstance puts the file path into the fragment's
 * arguments, and onCreateView inflates the layout, treats its root as a PhotoView and has Glide
 * load the path into it, showing image_bg until the load finishes. If inflating, casting or
 * starting the load throws, the error is printed, an alert dialog asks the user to restart, and
 * the method returns a null view.
 */
package com.lormevel.photoalbum_lite.Pageswipe;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.FetchImage;
import com.lormevel.photoalbum_lite.photoview.PhotoView;

public class ImageFragment extends Fragment {
    static final String FILE_PATH = "file_path";
    FetchImage fetchImage;

    public static Fragment newInstance(String file_path, FetchImage fetchImage) {
        ImageFragment fragment = new ImageFragment();
        fragment.fetchImage = fetchImage;
        Bundle bundle = new Bundle();
        // The path travels in the arguments bundle, so a fragment the system recreates from its
        // arguments still knows which file to load.
        bundle.putString(FILE_PATH, file_path);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            view = inflater.inflate(R.layout.image_fragment_layout, container, false);
            getActivity().getResources().getDisplayMetrics();
            // The root of image_fragment_layout must be a PhotoView; any other root throws
            // ClassCastException, which leads to the alert branch.
            PhotoView imageView = (PhotoView) view;
            Glide.with(this).load(getArguments().getString(FILE_PATH))
                    .placeholder(R.drawable.image_bg)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
            new AlertDialog.Builder(getActivity())
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("!! Alert !!")
                    .setMessage("No Image Available Due To Improper Download Restart App & Retry ")
                    .setNeutralButton("ok", null)
                    .show();

        }
        return view;
    }
}
