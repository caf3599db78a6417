/*
 * Lists the user's directories as rows titled with name and image count, each with an upload
 * button and a rename button. Row taps and upload taps first save the directory's id and name to
 * preferences under "dirId" and "dirName". They then hand the position to the hosting context
 * through DirectoryInterface, so the host can read the chosen directory from preferences. A rename
 * is only forwarded when the network is up and no upload for that directory is in progress.
 */
package com.lormevel.photoalbum_lite.UI.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.directory.DirectoryInterface;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import java.util.ArrayList;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder>  {
    /**
     * Key that AppConstantsUtils uses to look up the message shown when a rename is refused during
     * an upload.
     */
    private static final String PA_UPLOAD_PROCESS_DIRCHANGE_MSG = "PA_UPLOAD_PROCESS_DIRCHANGE_MSG";

    ArrayList<Datum> directoryList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    DirectoryInterface directoryInterface;
    ImageUploadModel imageUploadModel;

    public DirectoryListAdapter(Context context, ArrayList<Datum> directoryList) {
        this.context = context;
        this.directoryList = directoryList;
        this.inflater = LayoutInflater.from(context);
        // The context must implement DirectoryInterface; any other context fails here with a
        // ClassCastException.
        directoryInterface = (DirectoryInterface)context;
        // Used to ask whether a directory has an upload in progress before a rename is allowed.
        imageUploadModel = new ImageUploadModel();
    }

    @Override
    public DirectoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_list_directory, parent, false);

        DirectoryListAdapter.ViewHolder viewHolder = new DirectoryListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.lblDirectoryTitle.setText(directoryList.get(position).getDirectoryname() + " (" + directoryList.get(position).getImageCount() + ")");
        holder.lblDirectoryTitle.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageButton ibUploadPhotoDirectory, ibEditDirectoryName;
        TextView lblDirectoryTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ibUploadPhotoDirectory = (ImageButton)itemView.findViewById(R.id.ibUploadPhotoDirectory);
            ibEditDirectoryName = (ImageButton)itemView.findViewById(R.id.ibEditDirectoryName);
            lblDirectoryTitle = (TextView)itemView.findViewById(R.id.lblDirectoryTitle);

            ibEditDirectoryName.setOnClickListener(this);
            ibUploadPhotoDirectory.setOnClickListener(this);
            // A click on the whole row writes the same preference keys as the upload button, but
            // reports onItemClicked instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preferences are written before the callback so that the host sees the new
                    // directory when it reacts.
                    PrefUtils.putLong(context,"dirId", directoryList.get(getPosition()).getDirectoryid());
                    PrefUtils.putString(context,"dirName", directoryList.get(getPosition()).getDirectoryname());
                    directoryInterface.onItemClicked(getPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            // One listener serves both buttons; the view id decides the action.
            switch (v.getId())
            {
                case R.id.ibUploadPhotoDirectory:
                    PrefUtils.putLong(context,"dirId", directoryList.get(getPosition()).getDirectoryid());
                    PrefUtils.putString(context,"dirName", directoryList.get(getPosition()).getDirectoryname());
                    directoryInterface.uploadPhotosClicked(getPosition());
                    break;

                case R.id.ibEditDirectoryName:
                    // Rename checks run in order. With no network, the network message is shown.
                    // Otherwise, an upload in progress for this directory's id shows a long toast.
                    // Only when both checks pass does the host get editDirectoryName.
                    if (CommonUtils.isNetworkAvailable(context)) {
                        if (!imageUploadModel.isDirectoryuploadInProgress(directoryList.get(getPosition()).getDirectoryid()))
                            directoryInterface.editDirectoryName(getPosition());
                        else
                            Toast.makeText(context, AppConstantsUtils.with(context).getAppConstValue(PA_UPLOAD_PROCESS_DIRCHANGE_MSG), Toast.LENGTH_LONG).show();
                    } else CommonUtils.showNetworkIssueMessage(context);
                    break;
            }
        }
    }
}
