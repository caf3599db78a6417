/*
 * Builds the home screen shown after login. After ButterKnife binds the views, it sets the toolbar
 * title to a welcome label plus the saved user name, wires the navigation drawer, fills button
 * labels from AppConstantsUtils keys, and shows a company logo and tagline. The logo comes from
 * companylogo.jpg under the app's external files directory; when that file is absent, it is
 * fetched from the URL saved under "storelogo", saved, and then shown. onClick and the drawer
 * callbacks send each choice to another activity or to logout.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.io.File;

import volley.GETIMAGE;
import volley.RadixResponseListener;

/**
 * Serves as the click listener for its own buttons; initViews registers this activity on each of
 * them.
 */
public class LoggedInDashboardActivity extends OpsActivity implements View.OnClickListener {

    @BindView(R.id.myalbum)
    ImageButton mycreation;

    @BindView(R.id.albumtext)
    TextView mycreationtext;

    @BindView(R.id.upload)
    ImageButton upload;

    @BindView(R.id.uploadtext)
    TextView uploadtext;

    @BindView(R.id.help)
    ImageButton help;

    @BindView(R.id.helptext)
    TextView helptext;

    @BindView(R.id.contactUs)
    ImageButton contactUs;

    @BindView(R.id.contacttext)
    TextView contactustext;

    @BindView(R.id.Logout)
    Button Logout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.Companylogohome)
    ImageView Companylogohome;

    @BindView(R.id.CompanyNamehome)
    TextView CompanyNamehome;

    /**
     * Folder holding the cached logo; initViews sets it and DisplayLogo reads it, so DisplayLogo
     * must not run before initViews.
     */
    String dir1 = "";

    @BindView(R.id.drawer_layout)
    HackyDrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logged_in_dashboard);
        // Binding must come before setCustomTitle and initViews, because both use bound fields
        // that are null until then.
        ButterKnife.bind(this);

        setCustomTitle();
        setToolBar(toolbar);
        setCustomTitle();
        setNavigationDrawer(navigationView, drawer);
        initViews();

    }

    private void initViews() {

        // Labels are looked up by fixed keys through AppConstantsUtils, not from string resources.
        mycreationtext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_MY_CREATION_LABEL"));
        helptext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_HELP_LABEL"));
        contactustext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_CONTACT_US"));
        uploadtext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_UPLOAD_PHOTOS_LABEL"));
        Logout.setText(AppConstantsUtils.with(this).getAppConstValue("PA_LOGOUT_LABEL"));
        Logout.setOnClickListener(this);


        // Resolves to the app's external files directory followed by "/Photo Album/companylogo/".
        dir1 = getExternalFilesDir(null) + "/Photo Album" + "/companylogo/";

        File f = new File(dir1 + "/companylogo.jpg");

        // The download runs only when the file is missing; once the file exists, later visits
        // reuse it without checking the URL again.
        if (!f.exists())
            downloadlogoagain();
        else
            DisplayLogo();


        // The tagline comes from preferences and is empty when "storetagline" was never saved.
        CompanyNamehome.setText(PrefUtils.getString(this, "storetagline", ""));


        mycreation.setOnClickListener(this);
        upload.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        help.setOnClickListener(this);

    }

    private void downloadlogoagain() {
        // The request is tagged "getImage" and uses the logo URL saved under "storelogo"; execute
        // starts it, and the listener receives the outcome.
        GETIMAGE.with(this, PrefUtils.getString(this, "storelogo", "")).setTag("getImage")

                .setResponseListner(new RadixResponseListener() {

                    // Network failure, failure and queued events are ignored, so the logo view
                    // stays as laid out and the next initViews tries the download again.
                    @Override
                    public void isNetFailure(String TAG) {

                    }

                    @Override
                    public void isFailure(String TAG, String error) {

                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        // Only a non-null Bitmap is saved; any other response returns here without
                        // saving or displaying.
                        if (response != null && response instanceof Bitmap) {
                            // Saves through the application context rather than this activity.
                            CommonUtils.SaveImage(OpsApplication.getAppContext(), (Bitmap) response);
                        } else {
                            return;
                        }

                        // isCreated comes from OpsActivity; the logo is shown only while it is
                        // true, and DisplayLogo reads the file under dir1, not the Bitmap in hand.
                        if (isCreated)
                            DisplayLogo();
                    }

                    @Override
                    public void isQueued(String TAG) {

                    }

                }).execute();
    }

    private void DisplayLogo() {
        // Glide loads the file path into the logo view without blocking this call.
        Glide.with(this).load(dir1 + "/companylogo.jpg").into(Companylogohome);
    }

    private void setCustomTitle() {
        toolbar.setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_WELCOME_LABEL") + "  " + PrefUtils.getString(this, "username", ""));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // All buttons share this handler; the view id picks the target, and startActivity and
        // logout are OpsActivity helpers.
        switch (v.getId()) {
            case R.id.myalbum:
                startActivity(MyCreationPhotoActivity.class);
                break;

            case R.id.upload:
                startActivity(DirectoryActivity.class);
                break;

            case R.id.help:
                startActivity(HelpActivity.class);
                break;

            case R.id.contactUs:
                startActivity(ContactUsActivity.class);
                break;

            case R.id.Logout:
                logout();
                break;

            default:
                break;
        }

    }

    /**
     * The drawer entries open the same screens as the My Creation and Upload buttons.
     */
    @Override
    public void onMyCreationClicked() {
        startActivity(MyCreationPhotoActivity.class);
    }

    @Override
    public void onUploadPhotoClicked() {
        startActivity(DirectoryActivity.class);
    }

    /**
     * Left empty, so choosing home from the drawer does nothing here.
     */
    @Override
    public void onHomeClicked() {

    }
}
