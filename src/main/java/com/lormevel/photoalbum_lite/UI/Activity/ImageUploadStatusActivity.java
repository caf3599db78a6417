/*
 * Lists the images of one upload queue with their progress, loaded from the database by queue id,
 * and keeps that list in step with EventBus events. UpdateProgress sets an item's progress and
 * refreshes its row, DeleteImageItem removes the item, and NetworkErrorModel closes the screen
 * when the network is gone. The screen also closes once the list is empty. Row updates go through
 * Handler posts that retry until the RecyclerView is not computing a layout. The delete-all action
 * removes every queued image except the first, then posts UpdateImageDeletedInAsync with the
 * remaining count.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.MyEventBusIndex;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Adapter.ImageUploadStatusAdapter;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.eventBusModel.DeleteImageItem;
import com.lormevel.photoalbum_lite.eventBusModel.NetworkErrorModel;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateImageDeletedInAsync;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateProgress;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AutoSaveFields
public class ImageUploadStatusActivity extends OpsActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvImageUploadStatus)
    RecyclerView rvImageUploadStatus;
    ImageUploadStatusAdapter adapter;
    /**
     * After onCreate one of dirId and albumId is -1, which tells the adapter whether the queue
     * belongs to a directory or to an album.
     */
    long dirId, albumId, userId;
    String name;
    int queueId;
    /**
     * Set once delete-all starts; after that, progress and delete events still change
     * imageItemList but no longer notify the adapter.
     */
    boolean deleatAll =false;
    ImageUploadModel imageUploadModel;
    EventBus bus;
    Handler handler;
    ArrayList<ImagesUpload> imageItemList;
    public static String PA_DELETE_ALL_BUTTON = "PA_DELETE_ALL_BUTTON";
    public static String PA_BUTTON_OK = "PA_BUTTON_OK";
    public static  String PA_BUTTON_CANCEL = "PA_BUTTON_CANCEL";
    public static  String PA_UPLOADFAILSUMMURRY = "PA_UPLOADFAILSUMMURRY";
    /**
     * Index of the row whose removal is waiting to be announced to the adapter, or -1 when none is
     * pending.
     */
    public int removedPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload_status);
        ButterKnife.bind(this);
        rvImageUploadStatus.setHasFixedSize(true);
        rvImageUploadStatus.setLayoutManager(new LinearLayoutManager(ImageUploadStatusActivity.this));
        // A zero change duration makes progress updates redraw rows without the change animation.
        rvImageUploadStatus.getItemAnimator().setChangeDuration(0);
        bus = EventBus.builder()
                .addIndex(new MyEventBusIndex())
                .build();

        // Registered on the default bus, which every post in this class uses; onDestroy
        // unregisters it so no events reach a destroyed activity.
        EventBus.getDefault().register(this);
        imageUploadModel = new ImageUploadModel();
        // getExtras() is used without a null check, so the screen must be started with an intent
        // that carries these extras.
        Bundle b = getIntent().getExtras();
        dirId = b.getLong("dirId");
        albumId = b.getLong("albumId");
        name = b.getString("name");
        queueId = b.getInt("queueId");
        toolbar.setTitle(name);
        setToolBar(toolbar);
        toolbar.setTitle(name);
        if (savedInstanceState == null) {
            // The list is read from the database only on first creation.
            imageItemList = (ArrayList<ImagesUpload>) imageUploadModel.loadAllImagesUeingQueueId(queueId);
        }
        // getLong gives 0 when "albumId" is absent, so 0 means directory mode and albumId becomes
        // -1; any other value means album mode, and dirId is cleared to -1 (albumId 7 with dirId 3
        // leaves dirId at -1).
        if (albumId == 0) {
            albumId = -1;
        } else {
            dirId = -1;
        }
        userId = PrefUtils.getLong(this, "userId", -1);
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt over the same list on each resume, and an empty list closes the
        // screen straight away.
        adapter = new ImageUploadStatusAdapter(this, dirId, albumId, imageItemList);
        rvImageUploadStatus.setAdapter(adapter);
        if (imageItemList.size() <= 0) {
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_upload_status, menu);
        MenuItem menuDeleteAll = menu.findItem(R.id.action_deleteall);
        menuDeleteAll.setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_DELETE_ALL_BUTTON));
         return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Runs the bulk delete, then lets the superclass handle the item as usual.
        clearAllImageUploading();
        return super.onOptionsItemSelected(item);
    }

    private void clearAllImageUploading(){
        deleatAll = true;
        int size = imageItemList.size();
        // Always removes index 1, so the first item is kept. With 4 items the loop runs 3 times,
        // deleting each item that has moved into position 1 from both the database and the list,
        // and leaves 1 item. An empty or one-item list deletes nothing.
        for (int i = 1; i < size; i++) {
            if (imageItemList.size() > 1) {
                imageUploadModel.deleteImage(imageItemList.get(1).getImage_id(), imageItemList.get(1).getQueueId());
                imageItemList.remove(1);
            }
        }
        finish();
        // The posted count is the number of items left: 1 after a normal delete-all, or 0 if the
        // list was already empty.
        EventBus.getDefault().post(new UpdateImageDeletedInAsync(imageItemList.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateProgress updateProgress) {
        // Only the first item with a matching image id is updated; an unknown id changes nothing.
        for (int i = 0; i < imageItemList.size(); i++) {
            if (imageItemList.get(i).getImage_id() == updateProgress.getImageId()) {
                imageItemList.get(i).setProgress(updateProgress.getProgress());
                if(!deleatAll){
                    postAndNotifyItemChanged(handler, rvImageUploadStatus, adapter, i);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteImageItem deleteImageItem) {
        for (int i = 0; i < imageItemList.size(); i++) {
            if (imageItemList.get(i).getImage_id() == deleteImageItem.getImageId()) {
                // The item leaves the list now, while the adapter is told later through the
                // handler post.
                removedPosition = i;
                imageItemList.remove(i);
                if(!deleatAll){
                    postAndNotifyItemRemoved(handler, rvImageUploadStatus, adapter, i);
                }
                break;
            }
        }
        // Runs after every delete event, matched or not, so the screen closes as soon as the last
        // item goes.
        if (imageItemList.size() == 0) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(NetworkErrorModel networkErrorModel) {
        // With no threadMode given, this handler runs on the thread that posted the event.
        if (networkErrorModel.isNetGone())
            finish();
    }

    public void postAndNotifyItemRemoved(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Notifying while the RecyclerView computes a layout is not allowed, so the
                // runnable posts itself again and retries on a later message until the layout is
                // finished.
                if (!recyclerView.isComputingLayout()) {
                    // Drops the cached views before the removal notice, so none of them is reused
                    // for the shifted rows.
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyItemRemoved(position);
                    removedPosition = -1;
                } else {
                    postAndNotifyItemRemoved(handler, recyclerView, adapter, position);
                }
            }
        });
    }

    public void postAndNotifyItemChanged(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    // Uses the same retry as postAndNotifyItemRemoved but leaves the view pool
                    // alone.
                    adapter.notifyItemChanged(position);
                } else {
                    postAndNotifyItemChanged(handler, recyclerView, adapter, position);
                }
            }
        });
    }

}
