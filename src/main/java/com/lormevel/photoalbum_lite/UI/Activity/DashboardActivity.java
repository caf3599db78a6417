/*
 * Shows the store's home screen: the store name from preferences as the toolbar title, the stored
 * tagline, and button labels looked up by key through AppConstantsUtils. Opening it clears the
 * isFirstTimeIn preference. The company logo is read from a fixed file under the app's external
 * files directory; if that file is missing it is downloaded from the stored logo URL, saved, and
 * then shown. Each of the four buttons starts one screen: configuration tabs, login, contact or
 * registration.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.io.File;

import volley.GETIMAGE;
import volley.RadixResponseListener;

public class DashboardActivity extends OpsActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logiin)
    Button login;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.contactustext)
    TextView contactustext;
    @BindView(R.id.registertext)
    TextView registertext;
    @BindView(R.id.configuretext)
    TextView configuretext;
    @BindView(R.id.taglline)
    TextView taglline;
    @BindView(R.id.contactus)
    ImageButton contactus;
    @BindView(R.id.register)
    ImageButton register;
    @BindView(R.id.configure)
    ImageButton configure;
    String dir1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        setCustomTitle();
        setToolBar(toolbar);
        setCustomTitle();

       // Written on every creation, so once the dashboard has been reached the preference reads
       // false.
       PrefUtils.putBoolean(this,"isFirstTimeIn",false);

        initViews();
    }

    private void setCustomTitle() {
        toolbar.setTitle(PrefUtils.getString(this,"storename",""));
    }

    private void initViews() {
        login.setText(AppConstantsUtils.with(this).getAppConstValue("PA_LOGIN"));
        contactustext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_CONTACT_US"));
        configuretext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_CONFIGURE"));
        registertext.setText(AppConstantsUtils.with(this).getAppConstValue("PA_REGISTER"));
        taglline.setText(PrefUtils.getString(this,"storetagline",""));
        login.setOnClickListener(this);
        contactus.setOnClickListener(this);
        register.setOnClickListener(this);
        configure.setOnClickListener(this);

        // Folder for the saved logo; the existence check below and DisplayLogo both look for
        // companylogo.jpg inside it.
        dir1=getExternalFilesDir(null)+"/Photo Album/"+"companylogo/";


        File f=new File(dir1+"/companylogo.jpg");
        // A missing file triggers a download; the failure callbacks do nothing, so the logo stays
        // blank and the download is tried again the next time the views are set up.
        if(!f.exists()){
            downloadlogoagain();
        } else
        {
            DisplayLogo();
        }
    }

    private void downloadlogoagain() {
        // Requests the image at the URL saved under the storelogo preference and reports the
        // result through the listener below.
        GETIMAGE.with(this, PrefUtils.getString(this,"storelogo","")).setTag("getImage").setResponseListner(new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {

            }

            @Override
            public void isFailure(String TAG, String error) {

            }

            @Override
            public void isSuccess(String TAG, Object response) {
                // Only a non-null Bitmap response is stored, through CommonUtils.SaveImage with
                // the application context, and the logo is displayed only if isCreated is still
                // set when the response arrives.
                if(response!=null) {
                    if (response instanceof Bitmap) {
                        CommonUtils.SaveImage(OpsApplication.getAppContext(), (Bitmap) response);
                        if (isCreated) {
                            DisplayLogo();
                        }
                    }

                }
            }

            @Override
            public void isQueued(String TAG) {

            }
        }).execute();
    }

    private void DisplayLogo() {
        // Glide loads the file from disk asynchronously into the logo view.
        Glide.with(this)
                .load(dir1+"/companylogo.jpg").into(logo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids not listed here match no case and the click does nothing.
        switch (id) {
            case R.id.configure:

                startActivity(SwipeTabActivity.class);
                break;
            case R.id.logiin:

                startActivity(LoginActivity.class);
                break;
            case R.id.contactus:
                startActivity(ContactUsActivity.class);
                break;
            case R.id.register:

                startActivity(RegisterActivity.class);
                break;

        }
    }

}
