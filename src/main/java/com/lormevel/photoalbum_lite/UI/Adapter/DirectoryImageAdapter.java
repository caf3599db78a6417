/*
 * Lays out a directory's images as square thumbnails and loads each one through Glide from the
 * item's image name. The side of each square is computed once, from the screen width. Cells reuse
 * the gallery cell layout with its check box hidden. The list is held by reference from the
 * caller.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.OpsActivity;
import com.lormevel.photoalbum_lite.gsonModel.GetDirectoryImagesInfo.DirectoryImages;

import java.util.ArrayList;
import java.util.List;

public class DirectoryImageAdapter extends RecyclerView.Adapter<DirectoryImageAdapter.ImageHolder> {
    List<DirectoryImages> imageList = new ArrayList<DirectoryImages>();
    LayoutInflater inflater;
    Context context;
    int width = 0;

    public DirectoryImageAdapter(OpsActivity context, List<DirectoryImages> imageList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageList = imageList;

        // Divide the display width by the desired column width, round the column count down, then
        // split the display evenly. For example, 1080 px / 300 px gives 3 columns, so each cell is
        // 360 px.
        int displayWidth = context.getWidthPixels();
        int desireWidth = context.getDimensionPixelSize(R.dimen.thumbimagecolwidth);
        int colCount = (int) Math.floor((double) displayWidth / desireWidth);

        double calculatedWidth = ((double) displayWidth / colCount);
        width = (int) Math.round(calculatedWidth);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_display_gallery_image_layout, parent, false);
        // The cell layout is shared with the gallery; these photos are not chosen, so no check box.
        view.findViewById(R.id.itemCheckBox).setVisibility(View.GONE);
        // Width and height are both the computed side, so cells are square and exactly fill the
        // row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
        view.setLayoutParams(params);

        ImageHolder imgHolder = new ImageHolder(view);
        return imgHolder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        DirectoryImages imageItem = imageList.get(position);

        holder.thumbImage.setAdjustViewBounds(true);
        // The placeholder is set first so that a recycled holder doesn't show the previous item's
        // photo while Glide loads.
        holder.thumbImage.setImageDrawable(context.getResources().getDrawable(R.drawable.image_bg_black_w_whiteborder));

        // Glide loads a tenth-size preview first, crops the image to fill the square, and shows
        // image_bg if loading fails.
        Glide.with(context)
                .load(imageItem.getImageName())
                .thumbnail(0.1f)
                .centerCrop()
                .error(R.drawable.image_bg)
                .into(holder.thumbImage);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        public ImageHolder(View item) {
            super(item);
            thumbImage = (ImageView) item.findViewById(R.id.thumbImage);
        }
    }
}
