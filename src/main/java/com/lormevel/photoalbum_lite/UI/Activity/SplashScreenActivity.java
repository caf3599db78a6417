/*
 * Shows a full-screen splash and decides where the app goes next. While the isFirstTimeIn
 * preference is true (its default when unset), it fetches common app constants and opens
 * ConnectUsBrowseStoreActivity on status 1. Otherwise it checks the saved store URL's status.
 * Status 1 goes to the logged-in or plain dashboard. A server failure or other status shows a
 * reconfigure dialog, whose close clears isLoggedIn and opens DashboardActivity. A network failure
 * waits three seconds and moves on anyway. Network callbacks act only while isCreated is set.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.DialogAdapter;
import UI.DialogUtils;
import UI.RadixDialogs;

import View.RadixProgressDialog;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.AppConstant;
import com.lormevel.photoalbum_lite.gsonModel.MainAppConstants;
import com.lormevel.photoalbum_lite.gsonModel.ResultDeserializer;
import com.lormevel.photoalbum_lite.gsonModel.getStoreStatus.GetStorestatus;
import com.lormevel.photoalbum_lite.gsonModel.logout.LogoutModel;
import com.lormevel.photoalbum_lite.services.AppKillDetectService;

import volley.GET;
import volley.RadixResponseListener;

public class SplashScreenActivity extends OpsActivity {

    @BindView(R.id.rlSplashscreen)
    RelativeLayout rlSplashscreen;
    /**
     * Delay in milliseconds (3 × 1000 = 3000) before leaving after a failed store check.
     */
    private final long SPLASH_DELAY_TIME = 3 * 1000;
    RadixProgressDialog pDialog;
    private static final String NET_ERROR_TAG_STORE = "NET_ERROR_TAG_STORE";
    /**
     * Fragment tag used both to show the reconfigure dialog and to find it again after recreation.
     */
    private final String RECONFIGURE_DIALOG = "RECONFIGURE_DIALOG";
    /**
     * Kept so onDestroy can cancel a pending delayed navigation.
     */
    Handler splashDelayHandler;

    /**
     * A reconfigure dialog restored with a recreated screen is attached here and handed this
     * instance's listener, so closing it still reaches the current screen.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment.getTag().equals(RECONFIGURE_DIALOG)) {
            ((RadixDialogs) fragment).setListener(reconfigureDialogAdapter);
        }

    }

    /**
     * Reconfigure dialog listener
     */
    private DialogAdapter reconfigureDialogAdapter = new DialogAdapter() {
        // Closing the dialog logs the user out locally by writing isLoggedIn false, then goes to
        // DashboardActivity and closes the splash.
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            PrefUtils.putBoolean(SplashScreenActivity.this, "isLoggedIn", false);
            startActivityAndClose(DashboardActivity.class);
        }


    };


    /**
     * The request code and grant results are ignored. grantPermission is set false and the
     * constants fetch starts in every case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PrefUtils.putBoolean(this, "grantPermission", false);
        getCommonAppconstants();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenMode(true);
        setContentView(R.layout.content_splash_screen);

        ButterKnife.bind(this);
        pDialog = new RadixProgressDialog(this, R.style.progressDialogTheme);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        // Started before any network call, on every creation of this screen.
        startService(new Intent(this, AppKillDetectService.class));
        setViewBackground();

        if(PrefUtils.getBoolean(this,"isFirstTimeIn", true)){
            getCommonAppconstants();
        }else {
            // A recreated screen checks again unless the reconfigure dialog came back with it: the
            // old screen's check reports to that screen only.
            if(savedInstanceState == null || getFragmentManager().findFragmentByTag(RECONFIGURE_DIALOG) == null) {
                checkStoreStatus();
            }
        }

    }

    /**
     * Set the view background
     */
    private void setViewBackground() {
        // Orientation picks the drawable; the decoded bitmap goes to target, which sets it as the
        // layout background.
        if (isPortrait())
            Glide.with(this).load(R.drawable.splashscreenportraittext).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(target);
        else
            Glide.with(this).load(R.drawable.splashscreen_landscape).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(target);
    }

    /**
     * Fills the CHECK_STORE_STATUS format with the saved storeurl, using an empty string when none
     * is saved; the response is parsed into GetStorestatus.
     */
    private void checkStoreStatus() {
        pDialog.show();
        String urlgetStoreStatus = String.format(CommonUtils.CHECK_STORE_STATUS, PrefUtils.getString(this, "storeurl", ""));
        GET.with(this, urlgetStoreStatus).setClazz(GetStorestatus.class).setResponseListner(new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {
                if (isCreated) {
                    pDialog.dismiss();
                    // A network failure does not block the user: the screen waits
                    // SPLASH_DELAY_TIME and then continues as if the store were active.
                    leaveSplashScreen();
                }
            }

            @Override
            public void isFailure(String TAG, String error) {
                if (isCreated) {
                    pDialog.dismiss();
                    showReconfigureDialog();
                }
            }

            @Override
            public void isSuccess(String TAG, Object response) {
                if (isCreated) {
                    // With a null response no branch runs; the progress dialog is dismissed and
                    // the splash stays put.
                    if (response != null) {
                        GetStorestatus getStorestatus = ((GetStorestatus) response);
                        // Only status 1 continues; every other value asks the user to reconfigure.
                        if (getStorestatus.getStatus() == 1)
                            goToNext();
                        else
                            showReconfigureDialog();
                    }
                    pDialog.dismiss();
                }
            }

            @Override
            public void isQueued(String TAG) {

            }
        }).setTag("getCommonAppConstants").execute();

    }

    /**
     * Chooses the destination from the isLoggedIn preference, defaulting to the not-logged-in
     * dashboard.
     */
    private void goToNext() {
        if (PrefUtils.getBoolean(this, "isLoggedIn", false))
            startActivityAndClose(LoggedInDashboardActivity.class);
        else
            startActivityAndClose(DashboardActivity.class);
    }

    /**
     * Show the reconfigure dialog
     */
    private void showReconfigureDialog() {
        String message = CommAppConstUtils.with(this).getAppConstValue("PA_RECONFIGURE");
        String title = CommAppConstUtils.with(this).getAppConstValue("PA_SERVER_ERROR");
        String positiveButtonText = CommAppConstUtils.with(this).getAppConstValue("PA_BUTTON_OK");

        // The tag lets onCreate skip a second check and lets onAttachFragment rewire the listener
        // after recreation.
        DialogUtils.with(this)
                .setTitle(title)
                .setPositiveText(positiveButtonText)
                .setMessage(message)
                .setIconID(R.drawable.ic_launcher)
                .setRadixTag(RECONFIGURE_DIALOG).show();
    }

    /**
     * Go to the next screen after the splash delay
     */
    private void leaveSplashScreen() {
        // A new Handler is created on each call and the reference is replaced, so onDestroy
        // cancels only the latest one.
        splashDelayHandler = new Handler();
        splashDelayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                goToNext();
            }


        }, SPLASH_DELAY_TIME);


    }

    private void getCommonAppconstants() {
        pDialog.show();
        String urlgetCommonAppConstants = CommonUtils.COMMON_APPCONSTANTS_URL;
        GET.with(this, urlgetCommonAppConstants).setResponseListner(new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {
                // The network and server error dialogs leave the progress dialog showing; their
                // retry and OK buttons lead to onRetryClicked and onOkClicked.
                if (isCreated)
                    NetErrorDialog();
            }

            @Override
            public void isFailure(String TAG, String error) {
                if (isCreated)
                    ServerErrorDialog();
            }

            @Override
            public void isSuccess(String TAG, Object response) {
                if (isCreated)
                    if (response instanceof String) {
                        Gson statusGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        LogoutModel logoutModel = statusGson.fromJson(response.toString(), LogoutModel.class);

                        // Status 1 means the constants are usable: they are parsed and the screen
                        // moves on. Any other status is a server error.
                        if (logoutModel.getStatus() == 1) {

                            Gson gson = new GsonBuilder().registerTypeAdapter(AppConstant.class, new ResultDeserializer()).create();
                            gson.fromJson(response.toString(), MainAppConstants.class);
                            startActivityAndClose(ConnectUsBrowseStoreActivity.class);

                        } else {
                            ServerErrorDialog();


                        }
                        pDialog.dismiss();
                    }

            }

            @Override
            public void isQueued(String TAG) {

            }
        }).setTag("getCommonAppConstants").execute();

    }


    @Override
    public void onRetryClicked() {
        super.onRetryClicked();
        // Runs the constants fetch again from the start, showing the progress dialog anew.
        getCommonAppconstants();
    }

    @Override
    public void onOkClicked() {
        // Dismisses the progress dialog and finishes the splash before the base handling runs, so
        // OK on an error dialog leaves the app screen.
        pDialog.dismiss();
        finish();
        super.onOkClicked();
    }

    /**
     * Receives the bitmap decoded by Glide and wraps it in a drawable that becomes the splash
     * layout background.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            Drawable d = new BitmapDrawable(bitmap);
            rlSplashscreen.setBackground(d);

        }
    };

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed and released here.
        super.onDestroy();
        pDialog.dismiss();
        pDialog = null;
        // A screen left during the delay does not open the next one.
        if (splashDelayHandler != null)
            splashDelayHandler.removeCallbacksAndMessages(null);
    }
}
