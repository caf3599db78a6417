/*
 * Feeds a RecyclerView from a list of ImagesUpload rows. onCreateViewHolder inflates
 * image_upload_status_row, and ViewHolder finds its thumbnail, name and progress views once per
 * row view. onBindViewHolder then fills those views for whichever position a recycled holder now
 * shows. getItemCount reads the list's current size, so rows added or removed without a matching
 * notify leave the RecyclerView out of step with its data.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.ImageUploadStatusActivity;
import com.lormevel.photoalbum_lite.Utils.FetchImage;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;

import java.util.ArrayList;

/**
 * Rows of one upload queue: each shows the photo's thumbnail, its name and its upload progress.
 * The list is the activity's own, so the activity's changes show on its next notify.
 */
public class ImageUploadStatusAdapter extends RecyclerView.Adapter<ImageUploadStatusAdapter.ViewHolder> {
    ArrayList<ImagesUpload> imageList;
    LayoutInflater inflater;
    ImageUploadStatusActivity context;
    /**
     * A single FetchImage, created in the constructor, is reused for every row's thumbnail.
     */
    FetchImage fetchImage;

    /**
     * context supplies both the inflater and the context passed to every thumbnail lookup.
     */
    public ImageUploadStatusAdapter(ImageUploadStatusActivity context, long dirId, long albumId, ArrayList<ImagesUpload> imageList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageList = imageList;
        fetchImage = new FetchImage();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView itself adds the row to parent.
        View view = inflater.inflate(R.layout.image_upload_status_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImagesUpload imagesUpload = imageList.get(position);

        // The thumbnail is looked up by the photo's MediaStore id.
        fetchImage.fetchThumbImageFromId(context, (int) imagesUpload.getImage_id(), holder.ivUploadThumb);
        holder.lblUploadImageName.setText(imagesUpload.getImage_name());
        // The stored progress value is passed on as it is, and the bar shows it against its own
        // max.
        holder.pbUploadProgress.setProgress(imagesUpload.getProgress());
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUploadThumb;
        TextView lblUploadImageName;
        ProgressBar pbUploadProgress;

        public ViewHolder(View itemView) {
            super(itemView);

            // The views are found once here so that binding a recycled row skips the findViewById
            // lookups.
            ivUploadThumb = (ImageView) itemView.findViewById(R.id.ivUploadThumb);
            lblUploadImageName = (TextView) itemView.findViewById(R.id.lblUploadImageName);
            pbUploadProgress = (ProgressBar) itemView.findViewById(R.id.pbUploadProgress);
        }
    }
}
