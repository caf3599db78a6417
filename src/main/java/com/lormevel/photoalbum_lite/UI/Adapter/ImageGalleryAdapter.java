/*
 * Shows device photos as selectable thumbnails in a grid and keeps a running count of selected
 * photos, capped at 50. Tapping a cell toggles its check box and writes the choice back to the
 * item's selection flag. The tap is also reported to the hosting OpsActivity through
 * ImageGalleryAdapterInterface, and a pop animation plays. The host seeds the count in the
 * constructor and can resync it with setSelectedCount, since the adapter only tracks taps made in
 * its own cells.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.Model.ImageItem;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.OpsActivity;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageHolder> {
        ArrayList<ImageItem> imageList = new ArrayList<>();
        LayoutInflater inflater;
        Context context;
        /**
         * selectedImages counts checked photos across the whole list, not just the visible cells;
         * it starts from the constructor argument.
         */
        int width = 0, selectedImages;
        ImageGalleryAdapterInterface imageGalleryAdapterInterface;
        /**
         * Key passed to AppConstantsUtils to fetch the text shown when the limit is reached.
         */
        String PA_MAX_PHOTO = "PA_MAX_PHOTO";

        public ImageGalleryAdapter(OpsActivity context, ArrayList<ImageItem> imageList, int selectedImages) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.imageList = imageList;
            int displayWidth = context.getWidthPixels();
            int desireWidth = context.getDimensionPixelSize(R.dimen.thumbimagecolwidth);
            this.selectedImages = selectedImages;
            // Column count and width are computed as in the directory image grid. For example, a
            // 1080 px display and a 300 px column give floor(3.6) = 3 columns of 360 px.
            int colCount = (int) Math.floor((double) displayWidth / desireWidth);

            double calculatedWidth = ((double) displayWidth / colCount);
            width = (int) Math.round(calculatedWidth);

            // The OpsActivity passed in must also implement ImageGalleryAdapterInterface, or this
            // cast throws.
            this.imageGalleryAdapterInterface = (ImageGalleryAdapterInterface)context;
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rv_display_gallery_image_layout, parent, false);
            // Height is the computed column width; the horizontal size comes from the parent.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            view.setLayoutParams(params);

            ImageHolder imgHolder = new ImageHolder(view);
            return imgHolder;
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            ImageItem imageItem = imageList.get(position);

            holder.thumbImage.setAdjustViewBounds(true);
            holder.thumbImage.setImageDrawable(context.getResources().getDrawable(R.drawable.image_bg_black_w_whiteborder));

            Glide.with(context)
                    .load(imageItem.getThumbImage() != null ? imageItem.getThumbImage() : imageItem.getPath())
                    .thumbnail(0.1f)
                    .centerCrop()
                    .error(R.drawable.image_bg)
                    .into(holder.thumbImage);

            // Check box state is restored from the item on every bind, since holders are recycled
            // across positions.
            holder.itemCheckBox.setChecked(imageItem.isSelection());
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        public void setSelectedCount(int selectedImageCount)
        {
            selectedImages = selectedImageCount;
        }

        public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView thumbImage;
            CheckBox itemCheckBox;

            public ImageHolder(View item) {
                super(item);
                thumbImage = (ImageView) item.findViewById(R.id.thumbImage);
                itemCheckBox = (CheckBox) item.findViewById(R.id.itemCheckBox);
                item.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The animation runs on any state change; it is skipped only when a new selection
                // is refused at the limit.
                boolean animate = true;
                if(itemCheckBox.isChecked())
                {
                    setItemChecked(false);
                    selectedImages--;
                } else {
                    // Limit check: with 49 selected, a tap checks the photo and the count becomes
                    // 50. After that, any tap on an unchecked photo is refused with a toast until
                    // one is cleared.
                    if(selectedImages < 50)
                    {
                        setItemChecked(true);
                        selectedImages++;
                    }
                    else{
                        animate = false;
                        Toast.makeText(context, AppConstantsUtils.with(context).getAppConstValue(PA_MAX_PHOTO), Toast.LENGTH_LONG).show();
                    }
                }
                if(animate) {
                    // Reads the box after the change, so a new selection bounces and a deselection
                    // decelerates.
                    animateView(thumbImage, itemCheckBox.isChecked());
                }
            }

            private void setItemChecked(boolean isSelected)
            {
                // The host is told first; then the check box and the item's flag are updated, so
                // rebinding shows the same state.
                imageGalleryAdapterInterface.imageSelected(isSelected, getPosition());
                itemCheckBox.setChecked(isSelected);
                imageList.get(getPosition()).setSelection(isSelected);
            }
        }

        public interface ImageGalleryAdapterInterface {
            void imageSelected(boolean isSelected, int selectedPosition);
        }

        private void animateView(View view, boolean selection)
        {
            ObjectAnimator pop_upX = ObjectAnimator.ofFloat(view, "scaleX", 1.00f, 2.00f);
            ObjectAnimator pop_upY = ObjectAnimator.ofFloat(view, "scaleY", 1.00f, 2.00f);

            AnimatorSet pop_upSet = new AnimatorSet();
            pop_upSet.play(pop_upX).with(pop_upY);

            ObjectAnimator pop_outX = ObjectAnimator.ofFloat(view, "scaleX", 2.00f, 1.00f);
            ObjectAnimator pop_outY = ObjectAnimator.ofFloat(view, "scaleY", 2.00f, 1.00f);

            AnimatorSet pop_outSet = new AnimatorSet();
            pop_outSet.play(pop_outX).with(pop_outY);

            AnimatorSet set = new AnimatorSet();
            // Scales the view up to double size and then back to normal, on both axes together.
            set.play(pop_upSet).before(pop_outSet);

            if(selection) {
                set.setInterpolator(new BounceInterpolator());
            } else {
                set.setInterpolator(new DecelerateInterpolator());
            }
            set.setDuration(500);
            set.start();
        }
    }
