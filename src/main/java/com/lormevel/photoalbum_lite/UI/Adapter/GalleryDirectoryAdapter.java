/*
 * Shows device photo folders as cells titled with the folder name and photo count. Each cell uses
 * the folder's first photo as its cover, which Glide loads from its path. The constructor copies
 * the given list into the adapter's own list, so later additions to or removals from the caller's
 * list aren't seen here.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormevel.photoalbum_lite.Model.ImageItem;
import com.lormevel.photoalbum_lite.Model.PhotoDirectory;
import com.lormevel.photoalbum_lite.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryDirectoryAdapter extends RecyclerView.Adapter<GalleryDirectoryAdapter.ViewHolder>{
    List<PhotoDirectory> photoDirectories = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public GalleryDirectoryAdapter(Context context, List<PhotoDirectory> photoDirectoriesList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if(photoDirectories.size() > 0)
            photoDirectories.clear();

        // addAll copies references to the caller's items, so edits made to an item itself still
        // show here.
        photoDirectories.addAll(photoDirectoriesList);
    }

    @Override
    public GalleryDirectoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_gallery_root_directory, parent, false);

        GalleryDirectoryAdapter.ViewHolder viewHolder = new GalleryDirectoryAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GalleryDirectoryAdapter.ViewHolder holder, int position) {
        // The title is the bucket name plus the number of photos, e.g. "Camera (42)".
        holder.lblGalleryDirectoryName.setText(photoDirectories.get(position).getBucket() + " (" + photoDirectories.get(position).getPhotoes().size() + ")");

        // Each directory must hold at least one photo; an empty one would make get(0) throw.
        ImageItem imageItem = photoDirectories.get(position).getPhotoes().get(0);
        // Glide caches the cropped result on disk rather than the source, and shows image_bg if
        // loading fails.
        Glide.with(context)
                .load(imageItem.getPath())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.image_bg)
                .into(holder.ivGalleryPhoto);
    }

    @Override
    public int getItemCount() {
        return photoDirectories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblGalleryDirectoryName;
        ImageView ivGalleryPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            lblGalleryDirectoryName = (TextView)itemView.findViewById(R.id.lblGalleryDirectoryName);
            ivGalleryPhoto = (ImageView)itemView.findViewById(R.id.ivGalleryPhoto);
        }
    }
}
