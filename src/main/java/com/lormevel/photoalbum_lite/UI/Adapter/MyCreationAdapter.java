/*
 * Binds a list of album records to RecyclerView rows. Each row uses either the grid or the list
 * layout, takes its label text from AppConstantsUtils lookups, and loads its cover image with
 * Glide. The action button and progress bar of each row are set from the record's state. While a
 * row is bound, its record keeps a reference to that row's ProgressBar, so setProgress can write
 * download progress straight into the visible bar. A full rebind through notifyDataSetChanged
 * happens only when progress reaches 0, 100 or the error value. The list given to the constructor
 * is the backing data, and setProgress changes the state and progress of its entries.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.eventBusModel.Progress;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;

import java.util.List;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {


    /**
     * Keys passed to getAppConstValue to fetch the display text for row labels and button
     * captions.
     */
    public static final String PA_UPDTED_LABEL="PA_UPDTED_LABEL";
    public static final String PA_ALBUM_PAGES_LABEL ="PA_ALBUM_PAGES_LABEL";
    public static final String PA_ALBUM_PHOTOS_LABEL="PA_ALBUM_PHOTOS_LABEL";
    public static final String PA_PREVIEW_BUTTON="PA_PREVIEW_BUTTON";
    public static final String PA_DOWNLOAD_BUTTON="PA_DOWNLOAD_BUTTON";
    public static final String PA_REFRESH_BUTTON="PA_REFRESH_BUTTON";

    

    public Context context;


    Boolean showGrid=false;
    private LayoutInflater mInflater;
    List<Datum> myData;
    /**
     * One value shared by all rows, carried over from whichever row was bound last. When it is
     * false, onBindViewHolder gives the button the download look before the state switch runs.
     */
    boolean flag=false;




    // data is passed into the constructor
    public MyCreationAdapter(Context context, List<Datum> myData, Boolean showGrid) {
        this.context=context;
        this.myData = myData;
        this.showGrid=showGrid;
        // The inflater comes from the context's system service, so the context must be non-null
        // when the adapter is built.
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = null;
        // showGrid is fixed at construction, so every row uses the same layout.
        if(showGrid){
            convertView = mInflater.inflate(R.layout.mycreation_grid_adapter, parent, false);
        }else{
            convertView = mInflater.inflate(R.layout.mycreation_list_adapter, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }





    /**
     * Rows are filled in this order: text, progress bar ownership, cover image, then button and
     * bar by state.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Datum data = myData.get(position);
        holder.title.setText(data.getAlbumName());
        holder.title.setSingleLine();

        // Each label is the looked-up text, a space, then the value. For example, a label text
        // "Pages:" with getPages() of 12 gives "Pages: 12".
        holder.updated.setText(AppConstantsUtils.with(context).getAppConstValue(PA_UPDTED_LABEL)+" "+data.getUpdated());

        holder.pages.setText(AppConstantsUtils.with(context).getAppConstValue(PA_ALBUM_PAGES_LABEL)+" "+data.getPages());
        holder.photosCount.setText(AppConstantsUtils.with(context).getAppConstValue(PA_ALBUM_PHOTOS_LABEL)+" "+data.getPhotos());
        // Keeps this holder's bar on the row so setProgress can update it in place without a
        // rebind. A recycled holder's bar is first taken from the row it showed before.
        for (Datum other : myData) {
            // Compared by identity, so only the record that still holds this exact bar instance
            // gives it up.
            if (other.getProgressBar() == holder.bar) other.setProgressBar(null);
        }
        myData.get(position).setProgressBar(holder.bar);
        // RESULT caches the transformed image on disk. If the URL fails to load, backofthumb1 is
        // shown instead.
        Glide.with(context)
                .load(data.getCoverJpegUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.mipmap.backofthumb1)
                .into(holder.image);


        if(!flag){
            holder.buttonIcon.setBackgroundResource(R.mipmap.download_icon);
            holder.buttonIcon.setText(AppConstantsUtils.with(context).getAppConstValue(PA_DOWNLOAD_BUTTON));
            holder.buttonIcon.setGravity(Gravity.CENTER);
        }

        // Every state other than refresh, preview and running falls to default: download button
        // shown, bar hidden, flag cleared.
        switch (data.getState()){
            case Datum.REFRESH_STATE:
                Log.e("Statessssss","REFRESH_STATE");
                holder.bar.setVisibility(View.INVISIBLE);
                holder.buttonIcon.setBackgroundResource(R.mipmap.reload_icon);
                holder.buttonIcon.setText(AppConstantsUtils.with(context).getAppConstValue(PA_REFRESH_BUTTON));
                holder.buttonIcon.setGravity(Gravity.CENTER);
                flag=true;
                break;
            case Datum.PREVIEW_STATE:
                Log.e("Statessssss","PREVIEW_STATE");
                holder.bar.setVisibility(View.INVISIBLE);
                holder.buttonIcon.setBackgroundResource(R.mipmap.preview_icon);
                holder.buttonIcon.setText(AppConstantsUtils.with(context).getAppConstValue(PA_PREVIEW_BUTTON));
                holder.buttonIcon.setGravity(Gravity.CENTER);
                flag=true;
                break;
            case Datum.RUNNING_STATE:
                Log.e("Statessssss","RUNNING_STATE");
                // The bar starts out indeterminate. It switches to determinate only when a stored
                // progress value is non-zero.
                holder.bar.setVisibility(View.VISIBLE);
                holder.buttonIcon.setBackgroundResource(R.mipmap.download_icon);
                holder.buttonIcon.setText(AppConstantsUtils.with(context).getAppConstValue(PA_DOWNLOAD_BUTTON));
                holder.buttonIcon.setGravity(Gravity.CENTER);
                holder.buttonIcon.setClickable(false);
                if(holder.bar!=null){
                    holder.bar.setIndeterminate(true);
                }

                if(holder.bar!=null){
                    if(data.getProgress()==null){
                    }else{
                        Log.e("Progressssss",String.valueOf(data.getProgress().getOnProgress()));
                        // zero progress keeps the bar indeterminate
                        if (data.getProgress().getOnProgress()!=0){
                            holder.bar.setIndeterminate(false);
                            // The secondary track is filled to 100 behind the primary value. For
                            // example, a stored progress of 40 draws 40 over a full secondary
                            // track.
                            holder.bar.setSecondaryProgress(100);
                            holder.bar.setProgress(data.getProgress().getOnProgress());
                        }
                        // Forces a redraw, so the bar reflects the values set just above.
                        holder.bar.invalidate();
                    }
                }
                flag=true;
                break;
            default:
                Log.e("Statessssss","default");
                holder.bar.setVisibility(View.INVISIBLE);
                holder.buttonIcon.setBackgroundResource(R.mipmap.download_icon);
                holder.buttonIcon.setText(AppConstantsUtils.with(context).getAppConstValue(PA_DOWNLOAD_BUTTON));
                holder.buttonIcon.setGravity(Gravity.CENTER);
                flag=false;
                break;
        }




    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Throws if myData is null, because size() is called directly.
        return myData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All of these are looked up by id in the constructor. The bind code writes to title,
         * image, buttonIcon, updated, pages, photosCount and bar.
         */
        TextView title;
        ImageView image;
        TextView buttonIcon;
        TextView download;
        TextView updated;
        TextView pages;
        TextView photosCount;
        TextView created;
        ProgressBar bar;



        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.albumtitle);
            buttonIcon = (TextView) itemView.findViewById(R.id.album_state_icon);
            download = (TextView) itemView.findViewById(R.id.downloadbutton);
            created = (TextView) itemView.findViewById(R.id.createdby);
            updated = (TextView) itemView.findViewById(R.id.updated);
            pages = (TextView) itemView.findViewById(R.id.pages);
            photosCount = (TextView) itemView.findViewById(R.id.photosCount);
            image = (ImageView) itemView.findViewById(R.id.thumbimage);
            bar = (ProgressBar) itemView.findViewById(R.id.customCircularRingView);

        }
    }



    // -1234 marks a failed download, 100 a finished one
    public void setProgress(Progress progress){
        // A null list does nothing, and so does a position at or beyond the list size. Progress
        // for a row that does not exist is dropped.
        if(myData!=null){
            if(myData.size()>progress.getPosition()){

                // The record is marked running and the progress object is stored, so a later
                // rebind restores the bar from the record.
                myData.get(progress.getPosition()).setState(Datum.RUNNING_STATE);
                myData.get(progress.getPosition()).setProgress(progress);
                // This is null if the row has never been bound, or if a recycled holder has since
                // moved its bar to another row.
                ProgressBar bar=myData.get(progress.getPosition()).getProgressBar();
                if(bar!=null){
                    if (progress.getOnProgress()==0){
                        bar.setIndeterminate(true);
                    }else{
                        bar.setIndeterminate(false);
                        bar.setSecondaryProgress(100);
                        bar.setProgress(progress.getOnProgress());

                    }

                }

                // Only 100, the error value and 0 trigger a full rebind. For example, 40 updates
                // the bar in place without a rebind, while 100 sets PREVIEW_STATE and the rebind
                // hides the bar and shows the preview button.
                if (progress.getOnProgress()==100){
                    myData.get(progress.getPosition()).setState(Datum.PREVIEW_STATE);

                    notifyDataSetChanged();
                }else if (progress.getOnProgress()==Datum.error){
                    myData.get(progress.getPosition()).setState(Datum.REFRESH_STATE);
                    notifyDataSetChanged();
                }else if (progress.getOnProgress()==0){
                    notifyDataSetChanged();
                }
                Log.d("Statessssss", String.valueOf(myData.get(progress.getPosition()).getProgress()));
            }
        }

    }

    public void notify(Progress progress){
        // The progress argument is not read; every visible row is rebound.
        notifyDataSetChanged();

    }


    // progress bar of the item at the given position
    public ProgressBar getProgress(int location){
        // Can return null for a row whose bar is unset. An out-of-range location throws
        // IndexOutOfBoundsException from List.get.
        ProgressBar bar=myData.get(location).getProgressBar();
        return bar;
    }
}
