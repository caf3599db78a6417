/*
 * Shows each directory from the given list as a grid cell titled with its name and image count,
 * such as "Trips (12)". The adapter keeps the caller's list by reference rather than copying it,
 * so changes to that list appear once the caller notifies the adapter.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import java.util.ArrayList;

public class DirectoryGridAdapter extends RecyclerView.Adapter<DirectoryGridAdapter.ViewHolder> {
    ArrayList<Datum> directoryList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    /**
     * Stores the caller's list and builds the inflater from the same context that is used for the
     * cells.
     */
    public DirectoryGridAdapter(Context context, ArrayList<Datum> directoryList) {
        this.context = context;
        this.directoryList = directoryList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DirectoryGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_grid_directory, parent, false);

        DirectoryGridAdapter.ViewHolder viewHolder = new DirectoryGridAdapter.ViewHolder(view, this.context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is the name, then the image count in parentheses. Selecting the label lets it
        // scroll if the layout gives it a marquee.
        holder.lblGridDirectoryTitle.setText(directoryList.get(position).getDirectoryname() + " (" + directoryList.get(position).getImageCount() + ")");
        holder.lblGridDirectoryTitle.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView lblGridDirectoryTitle;
        ImageView ivDirectoryIcon;
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            lblGridDirectoryTitle = (TextView) itemView.findViewById(R.id.ivGridDirectoryTitle);
            ivDirectoryIcon = (ImageView) itemView.findViewById(R.id.ivDirectoryIcon);
        }
    }
}
