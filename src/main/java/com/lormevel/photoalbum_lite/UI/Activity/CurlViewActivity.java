/*
 * Hosts a page viewer for one album, reading the album name, id, path and product type from the
 * launching Intent and showing the name as the toolbar title over a navigation drawer. A shared
 * static page index in CommonUtils carries the reading position: it is reset to zero on a fresh
 * start and, when state is saved, overwritten with a position taken from whichever of the curl or
 * swipe fragments is visible. The options menu opens the gallery upload screen or the 3D view for
 * this album, and the dialog and navigation callbacks close the activity.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.CurlView.CurlViewFragment;
import com.lormevel.photoalbum_lite.Pageswipe.SwipeFrament;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Dialog.AlertDialogWithPositiveButton;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

/**
 * The <code>Activity</code> class that loads {@link CurlViewFragment}..
 */
public class CurlViewActivity extends OpsActivity implements AlertDialogWithPositiveButton.Callback
        {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    final String CURLVIEW="CurlViewActivity";
    String albumname;
    long albumid;
    String path="";
    @BindView(R.id.drawer_layout_cv)
    HackyDrawerLayout drawer;
    @BindView(R.id.nav_view_cv)
    NavigationView navigationView;

    String productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        albumname = getIntent().getStringExtra("albumname");
        // Falls back to -1 when the Intent carries no album id, and that value is passed on
        // unchanged to the menu targets.
        albumid = getIntent().getLongExtra("albumid", -1);
        path=getIntent().getStringExtra("path");
        productType = getIntent().getStringExtra("predefined_product_type");


        // A null bundle means a fresh launch rather than a recreation, so only then is the shared
        // page index reset; after a rotation the index stored by onSaveInstanceState is kept.
        if (savedInstanceState == null) {

            CommonUtils.current_page_index=0;
        }

        setContentView(R.layout.activity_curlview_nav);
        // Binding has to follow setContentView so the toolbar, drawer and navigation view exist
        // before they are used below.
        ButterKnife.bind(this);

        toolbar.setTitle(albumname);
        setToolBarWithBack(toolbar);
        toolbar.setTitle(albumname);

        setNavigationDrawer(navigationView, drawer);



    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int indexOfPressedPage = 0;

        if ((getSupportFragmentManager().findFragmentById(R.id.curlfragment))!=null)
        {
            if(getSupportFragmentManager().findFragmentById(R.id.curlfragment).isVisible()) {
                // Converts the curl view's index to a page position: index 3 gives 3*2-1 = 5, and
                // index 0 gives -1, which the next check clamps to 0.
                indexOfPressedPage = ((CurlViewFragment) getSupportFragmentManager().findFragmentById(R.id.curlfragment)).mCurlView.getCurrentIndex()*2-1;
                if (indexOfPressedPage < 0) {
                    indexOfPressedPage = 0;
                }
                CommonUtils.current_page_index = indexOfPressedPage;
            }
        }

        // Checked after the curl fragment, so if both fragments were visible the swipe position
        // would be the one stored.
        if ((getSupportFragmentManager().findFragmentById(R.id.swipeview))!=null) {
            if (getSupportFragmentManager().findFragmentById(R.id.swipeview).isVisible()) {
                int currentPageItem = ((SwipeFrament) getSupportFragmentManager().findFragmentById(R.id.swipeview)).pager.getCurrentItem();
                // Halves pager positions above 1, rounding up: item 4 becomes 2 and item 5 becomes
                // 3, while items 0 and 1 pass through unchanged.
                if (currentPageItem > 1) {
                    if (currentPageItem % 2 == 0) {
                        currentPageItem = currentPageItem / 2;
                    } else {
                        currentPageItem = currentPageItem / 2;
                        currentPageItem++;
                    }
                }
                CommonUtils.current_page_index = currentPageItem;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menu_album_preview, menu);
        return true;

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_upload_image: {

                Intent uploadImage = new Intent(this, GalleryActivity.class);
                uploadImage.putExtra("albumid",albumid);
                uploadImage.putExtra("albumName",albumname);

                startActivity(uploadImage);

                break;
            }
            case R.id.menu_view_360:
            {
                String dir = getExternalFilesDir(null)+"";
                long UID=PrefUtils.getLong(this,"userId",-1);
                Intent edit_in_360 = new Intent(this, Launcher3DViewActivity.class);
                edit_in_360.putExtra("albumid",albumid);
                edit_in_360.putExtra("path",path);
                startActivity(edit_in_360);
                break;
            }



        }
        // Handled cases break out of the switch and still return the superclass result, so every
        // item also reaches the inherited handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void doPositiveClick() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onMyCreationClicked() {
        finish();





    }

    @Override
    public void onUploadPhotoClicked() {
        finish();
        // Also finishes the activity held in the static MyCreationPhotoActivity.activity field
        // before opening DirectoryActivity through the class-taking startActivity overload.
        MyCreationPhotoActivity.activity.finish();
        startActivity(DirectoryActivity.class);


    }


}
