/*
 * Landing screen with two buttons, "connect to store" and "browse stores", placed over a
 * full-screen background image. onCreate binds the views with Butter Knife and starts an
 * asynchronous Glide load of a portrait or landscape bitmap into target. initViews then sets the
 * button area's margins from the screen height, sets the labels from app constants and wires up
 * the clicks. Both buttons open SwipeTabActivity on a different tab.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Fragment.CodeFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.StoreFragment;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;

public class ConnectUsBrowseStoreActivity extends OpsActivity implements View.OnClickListener {

    @BindView(R.id.ConnecttoStore)
    Button ConnecttoStore;
    @BindView(R.id.ConnecttoStoretag)
    public TextView ConnecttoStoretag;
    @BindView(R.id.BrowseStores)
    public Button BrowseStores;
    @BindView(R.id.BrowseStorestag)
    public TextView BrowseStorestag;
    @BindView(R.id.rlParent)
    public RelativeLayout rlParent;
    @BindView(R.id.llParent)
    public LinearLayout llParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenMode(true);
        setContentView(R.layout.connectus_browse_store_activity);
        ButterKnife.bind(this);
        // Hidden first; initViews and onResourceReady each set it back to VISIBLE.
        llParent.setVisibility(View.INVISIBLE);
        setViewBackground();
        initViews();

    }

    private void setViewBackground() {


        if (isPortrait()) {
            // Decoding as ARGB_8888 keeps full colour depth for the full-screen background.
            Glide.with(this).load(R.drawable.splashscreenportraitnew).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(target);


        } else {

            Glide.with(this).load(R.drawable.splashscreenlandscapetext).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(target);

        }
    }

    /**
     * Held in a field so the same Glide target receives the bitmap; once it arrives it becomes the
     * background of rlParent and the button area is shown.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            Drawable d = new BitmapDrawable(bitmap);
            rlParent.setBackground(d);
            llParent.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Positions the button block with top and bottom margins that are fractions of the screen
     * height. For example, a portrait height of 1920 gives top = (int)(1920 / 6.85) = 280 and
     * bottom = (int)(1920 / 2.23) = 860. In landscape the top is height / 1.35 and the bottom
     * stays 10.
     */
    private void initViews() {

        LinearLayout ll = (LinearLayout) findViewById(R.id.llParent);

        int deviceHeight = getHeightPixels();
        int top=0;
        int bottom=10;
        if (isPortrait()) {
            float heightDivationBottom=(float)2.23;
            float heightDivationTop=(float) 6.85;
            top=(int) (deviceHeight / heightDivationTop);
            bottom=(int) (deviceHeight / heightDivationBottom);
        }
        else
        {
            float heightDivationTop=(float) 1.35;
            top=(int) (deviceHeight /heightDivationTop );
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, top, 10, bottom);
        ll.setLayoutParams(layoutParams);
        ll.setVisibility(View.VISIBLE);
        // Button texts and taglines come from app constants by key rather than from string
        // resources.
        String connectstore = CommAppConstUtils.with(this).getAppConstValue("PA_CONNECT_STORE");
        String connectstoretagline = CommAppConstUtils.with(this).getAppConstValue("PA_CONNECT_STORE_TAGLINE");
        String browsestore = CommAppConstUtils.with(this).getAppConstValue("PA_BROWSE_STORE");
        String browsemsg = CommAppConstUtils.with(this).getAppConstValue("PA_BROWSE_MSG");

        ConnecttoStore.setText(connectstore);
        ConnecttoStoretag.setText(connectstoretagline);
        BrowseStores.setText(browsestore);
        BrowseStorestag.setText(browsemsg);
        ConnecttoStore.setOnClickListener(this);
        BrowseStores.setOnClickListener(this);

    }


    /**
     * Each button opens SwipeTabActivity through the three-argument startActivity, passing the
     * starting tab index under SwipeTabActivity.INDEX_KEY.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ConnecttoStore:
                startActivity(SwipeTabActivity.class, SwipeTabActivity.INDEX_KEY, CodeFragment.INDEX);
                break;
            case R.id.BrowseStores:
                startActivity(SwipeTabActivity.class, SwipeTabActivity.INDEX_KEY, StoreFragment.INDEX);
                break;
        }
    }
}
