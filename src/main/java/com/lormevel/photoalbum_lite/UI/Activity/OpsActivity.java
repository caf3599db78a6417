/*
 * Base activity that screens extend to get a shared toolbar, a right-hand navigation drawer with a
 * Wi-Fi-only switch, a logout flow and retry/OK error dialogs. Drawer item taps go to
 * onNavigationItemSelected, which calls the NavigationDrawerMethod callbacks; most of these start
 * other activities. Dialogs are shown through DialogUtils with a tag, and onAttachFragment uses
 * that tag to attach the matching DialogAdapter when the dialog fragment attaches. Logout asks for
 * confirmation, then POSTs to the logout URL; on status 1 it clears login state, queued uploads,
 * services and notifications. Subclasses must call setNavigationDrawer before the drawer fields
 * are usable.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.DialogAdapter;
import UI.DialogUtils;
import UI.RadixDialogs;
import UI.SimpleActivity;

import View.RadixProgressDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.DialogRetry;
import com.lormevel.photoalbum_lite.communicator.OpsComm;
import com.lormevel.photoalbum_lite.communicator.navigation.NavigationDrawerMethod;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.logout.LogoutModel;
import com.lormevel.photoalbum_lite.services.AppKillDetectService;
import com.lormevel.photoalbum_lite.services.ImageUploadService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import volley.POST;
import volley.RadixResponseListener;

/**
 * Acts as its own drawer item listener and as the OpsComm, NavigationDrawerMethod and DialogRetry
 * callback, so subclasses override these hooks instead of wiring listeners.
 */
public class OpsActivity extends SimpleActivity implements NavigationView.OnNavigationItemSelectedListener, OpsComm, NavigationDrawerMethod, DialogRetry {

    /**
     * Public key string equal to the constant key that NetErrorDialog looks up for its message
     * text.
     */
    public static String PA_NETWORK_MSG = "PA_NETWORK_MSG";

    private Toolbar toolbar;
    /**
     * Lifecycle flags: each is set true in onCreate, onStart or onResume and reset in the matching
     * onDestroy, onStop or onPause, so package code can ask which state the activity is in.
     */
    boolean isCreated = false;
    boolean isResumed = false;
    boolean isStarted = false;
    /**
     * Created in onCreate and used on a successful logout to delete all stored upload data.
     */
    ImageUploadModel imageUploadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the flag only turns true once the base activity has been
        // created.
        isCreated = true;
        imageUploadModel = new ImageUploadModel();
        Log.e("vvvvvvvvvvvvvvvvvv", "onCreate: ");
    }

    @Override
    protected void onDestroy() {
        isCreated = false;
        Log.e("vvvvvvvvvvvvvvvvvv", "onDestroy: ");
        // Runs before super.onDestroy so the reflective cleanup still sees this activity's view
        // fields and the input method manager's views tied to it.
        fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        Log.e("vvvvvvvvvvvvvvvvvv", "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("vvvvvvvvvvvvvvvvvv", "onStop: ");
        isStarted = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        Log.e("vvvvvvvvvvvvvvvvvv", "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        Log.e("vvvvvvvvvvvvvvvvvv", "onPause: ");
    }

    //Navigation Code

    private static final String LOGOUT_TAG = "LOGOUT_TAG";

    /**
     * Dialog tags: the same constant is passed to setRadixTag when a dialog is shown and compared
     * in onAttachFragment to pick its adapter.
     */
    private static final String NET_ERROR_TAG = "NET_ERROR_TAG";

    private static final String SERVOR_ERROR_TAG = "SERVOR_ERROR_TAG";

    /**
     * Stays null until setNavigationDrawer runs; onOptionsItemSelected and onBackPressed check for
     * null because screens without a drawer never set it.
     */
    protected HackyDrawerLayout drawerOpsMain;

    protected NavigationView navigationViewOpsMain;

    /**
     * The action view of the wifi menu item; its checked state mirrors the "wifiOnly" preference
     * in both directions.
     */
    protected SwitchCompat wifionly;

    /**
     * Positive/input close maps to onRetryClicked and negative click to onOkClicked; both hooks
     * are empty here, so a subclass decides what retry and OK do.
     */
    DialogAdapter netDialogAdapter = new DialogAdapter() {

        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            onRetryClicked();
        }

        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            onOkClicked();
        }
    };

    /**
     * Same mapping as netDialogAdapter, attached to dialogs tagged SERVOR_ERROR_TAG.
     */
    DialogAdapter serverDialogAdapter = new DialogAdapter() {

        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            onRetryClicked();
        }

        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            onOkClicked();
        }
    };

    /**
     * Installs the toolbar as the support action bar; passing false leaves the action bar's
     * default home and title settings unchanged.
     */
    public void setToolBar(Toolbar toolBar) {

        toolbar = toolBar;
        setSupportActionBar(toolbar);
        setToolBar(false);
    }

    /**
     * Installs the toolbar and turns on an up arrow that finishes this activity.
     */
    public void setToolBarWithBack(Toolbar toolBar) {

        toolbar = toolBar;
        setSupportActionBar(toolbar);
        setToolBar(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu button opens the drawer from the end edge; it still returns true when no drawer
        // exists, so the click is consumed either way.
        if (item.getItemId() == R.id.btnMyMenu) {
            if (drawerOpsMain != null)
                drawerOpsMain.openDrawer(Gravity.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getSupportActionBar() is only valid after setSupportActionBar, so callers must set the
     * toolbar first, as both public setters do.
     */
    private void setToolBar(boolean backEnabled) {
        if (backEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The navigation icon finishes this activity instead of doing parent navigation, so it
            // acts like Back.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Every fragment attached here must carry a tag, because getTag() is dereferenced
        // directly, and tagged dialogs must be RadixDialogs for the cast. Matching by tag also
        // re-attaches the listeners when a dialog fragment is restored after the activity is
        // recreated.
        if (fragment.getTag().equals(LOGOUT_TAG)) {
            ((RadixDialogs) fragment).setListener(dialogLogoutAdapter);

        } else if (fragment.getTag().equals(NET_ERROR_TAG)) {
            ((RadixDialogs) fragment).setListener(netDialogAdapter);

        } else if (fragment.getTag().equals(SERVOR_ERROR_TAG)) {
            ((RadixDialogs) fragment).setListener(serverDialogAdapter);
        }
    }

    /**
     * Replaces whatever is in layoutId with a card-flip animation for both forward and back-stack
     * transitions; appending "" turns a null Tag into the text "null".
     */
    public void replaceFragWithAnim(int layoutId, Fragment fragment, String Tag) {
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(layoutId, fragment, Tag + "")
                .commit();
    }


    /**
     * Overload that builds an explicit Intent from a class, so callers pass only the target
     * activity.
     */
    public void startActivity(@NonNull Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Starts the target and then finishes this activity, so Back from the target does not return
     * here.
     */
    public void startActivityAndClose(@NonNull Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        finish();
    }

    /**
     * Converts a dimension resource id into whole pixels for the current screen density.
     */
    public int getDimensionPixelSize(int thumbimagecolwidth) {
        return getResources().getDimensionPixelSize(thumbimagecolwidth);
    }

    /**
     * Reads the default display's metrics each call, so the width follows the current orientation;
     * getHeightPixels works the same way.
     */
    public int getWidthPixels() {
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }


    public int getHeightPixels() {
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Matches the whole string against the platform email pattern; email must be non-null.
     */
    public boolean isEmailValid(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean isNetworkAvailable() {
        return CommonUtils.isNetworkAvailable(this);
    }

    @Override
    public void showNetworkIssueMessage() {
        CommonUtils.showNetworkIssueMessage(this);
    }

    /**
     * Back first closes an open drawer; only when no drawer is open, or none was set, does it fall
     * through to normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (drawerOpsMain != null) {
            if (drawerOpsMain.isDrawerOpen(Gravity.END))
                drawerOpsMain.closeDrawer(Gravity.END);
            else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * Wires the drawer: menu titles are filled first, then the toggle, listener and Wi-Fi switch.
     * Call it once the layout holding both views is inflated.
     */
    protected void setNavigationDrawer(NavigationView navigationView, final HackyDrawerLayout drawer) {
        navigationViewOpsMain = navigationView;
        setNavigationText();
        drawerOpsMain = drawer;
        navigationViewOpsMain.setBackgroundResource(R.drawable.inside_background);
        // The toggle's own handler treats the menu button as open/close for the right edge and
        // reports every other item as unhandled.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                if (item != null && item.getItemId() == R.id.btnMyMenu) {
                    if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                        drawer.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawer.openDrawer(Gravity.RIGHT);
                    }
                    return true;
                }
                return false;
            }
        };

        drawer.setDrawerListener(toggle);
        // syncState aligns the toggle with the drawer's state, and the indicator is then turned
        // off so no hamburger icon appears.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        // A null tint list shows the drawer item icons in their own colors instead of a single
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The wifi item must have a SwitchCompat action view in the menu layout, or this cast
        // fails.
        wifionly = (SwitchCompat) navigationViewOpsMain.getMenu().findItem(R.id.wifi).getActionView();

        // A missing preference counts as false, so the switch starts off on first launch.
        if (PrefUtils.getBoolean(OpsActivity.this, "wifiOnly", false)) {
            wifionly.setChecked(true);
        } else {
            wifionly.setChecked(false);
        }

        // Every change of the switch, whether by touch or by onWifiToggleChanged, writes the new
        // state to the "wifiOnly" preference.
        wifionly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefUtils.putBoolean(OpsActivity.this, "wifiOnly", true);
                } else {
                    PrefUtils.putBoolean(OpsActivity.this, "wifiOnly", false);
                }
            }
        });


    }

    /**
     * Drawer item titles come from app constants at runtime, not from the menu resource; section
     * label items are upper-cased using the default locale.
     */
    private void setNavigationText() {

        //Menu header
        navigationViewOpsMain.getMenu().findItem(R.id.nav_home).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_HOME")); // Application Constant for Home Page
        navigationViewOpsMain.getMenu().findItem(R.id.nav_creation).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_MY_CREATION_LABEL")); // Application Constant for My Creation
        navigationViewOpsMain.getMenu().findItem(R.id.nav_uploadphotos).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_UPLOAD_PHOTOS_LABEL")); // Application Constant for Upload Photos
        navigationViewOpsMain.getMenu().findItem(R.id.nav_contact).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_CONTACT_US")); // Application Constant for Contact Us
        navigationViewOpsMain.getMenu().findItem(R.id.nav_help).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_HELP_LABEL")); // Application Constant for Help


        //Menu Footer
        navigationViewOpsMain.getMenu().findItem(R.id.serverconfig).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_CONFIGURE"));

        navigationViewOpsMain.getMenu().findItem(R.id.account).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_PROFILE_LABEL"));
        navigationViewOpsMain.getMenu().findItem(R.id.logout).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_LOGOUT_LABEL"));

        navigationViewOpsMain.getMenu().findItem(R.id.wifi).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_WIFI_MODE"));

        //Menu header second part
        navigationViewOpsMain.getMenu().findItem(R.id.appversion).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_APP_VERSION").toUpperCase());

        navigationViewOpsMain.getMenu().findItem(R.id.paaccount).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_ACCOUNT").toUpperCase()); // Application Constant for Account

        navigationViewOpsMain.getMenu().findItem(R.id.palogout).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_LOGOUT_LABEL").toUpperCase());

        navigationViewOpsMain.getMenu().findItem(R.id.serverconfiglbl).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_SERVER_CONFIG_LABEL").toUpperCase());

        navigationViewOpsMain.getMenu().findItem(R.id.networksetting).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_NETWORK_SETTINGS").toUpperCase());

        navigationViewOpsMain.getMenu().findItem(R.id.homepage).setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_HOME_PAGE_CAP").toUpperCase());


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Most items close the drawer after their action; wifi and account leave it open.
        switch (item.getItemId()) {
            case R.id.nav_home:
                onHomeClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.nav_creation:
                onMyCreationClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.nav_uploadphotos:
                onUploadPhotoClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.nav_contact:
                onContactUsClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.nav_help:
                onHelpClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.wifi:
                // Flipping the switch fires its change listener, so the preference is updated
                // through that path.
                onWifiToggleChanged();

                break;
            case R.id.serverconfig:
                onConfigureClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;
            case R.id.account:
                onAccountClicked();
                break;
            case R.id.logout:
                onLogoutClicked();
                drawerOpsMain.closeDrawer(Gravity.END);
                break;

        }


        // Returns true for every item, including ids the switch does not list.
        return true;
    }

    /**
     * Uses a separate ImageUploadModel to count queued uploads. With, say, three queued items the
     * queue warning text is shown; with none, the plain logout message is shown.
     */
    public void logout() {
        ImageUploadModel imageUploadModel = new ImageUploadModel();
        List<ImagesUpload> imageUploadList = imageUploadModel.loadAllQueue();
        String logoutmsg;
        if (imageUploadList.size() > 0) {
            logoutmsg = AppConstantsUtils.with(this).getAppConstValue("PA_LOGOUT_QUEUE");
        } else {
            logoutmsg = AppConstantsUtils.with(this).getAppConstValue("PA_LOGOUT_MSG");
        }
        DialogUtils.with(this)
                .setTitle(AppConstantsUtils.with(OpsActivity.this).getAppConstValue("PA_LOGOUT_LABEL"))
                .setPositiveText(CommAppConstUtils.with(OpsActivity.this).getAppConstValue("PA_BUTTON_OK"))
                .setNegativeText(CommAppConstUtils.with(OpsActivity.this).getAppConstValue("PA_BUTTON_CANCEL"))
                .setMessage(logoutmsg)
                .setIconID(R.drawable.ic_launcher)
                .setRadixTag(LOGOUT_TAG)
                .show();
    }

    /**
     * Only the positive/input close path is overridden; cancel keeps DialogAdapter's default
     * behaviour.
     */
    private DialogAdapter dialogLogoutAdapter = new DialogAdapter() {

        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            logoutServerCall();
        }
    };

    /**
     * Sends the logout request with user id, device id and service name. A non-cancelable progress
     * dialog blocks the screen until the net failure, failure or success callback dismisses it.
     */
    public void logoutServerCall() {

        String url = CommonUtils.LOGOUT_URL;
        // Not cancelable by back or outside touch, so the user cannot start a second request while
        // this one runs.
        final RadixProgressDialog pDialog = new RadixProgressDialog(OpsActivity.this, R.style.progressDialogTheme);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Map<String, String> params = new HashMap<>();
        // If no user id is stored, -1 is sent.
        params.put("userid", String.valueOf(PrefUtils.getLong(OpsActivity.this, "userId", -1)));
        params.put("device_id", CommonUtils.ANDROID_ID);
        params.put("servicename", "logout");
        POST.with(this, url)
                .setTag("logout")
                .setClazz(LogoutModel.class)
                .setParams(params)
                .setResponseListner(new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        // No network: dismiss, then show the shared network issue message.
                        pDialog.dismiss();
                        OpsActivity.this.showNetworkIssueMessage();
                    }

                    @Override
                    public void isFailure(String TAG, String error) {
                        pDialog.dismiss();
                        ServerErrorDialog();
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        pDialog.dismiss();

                        // A null response or a status other than 1 both show the server error
                        // dialog with retry and OK.
                        if (response != null) {
                            LogoutModel logoutModel = (LogoutModel) response;

                            if (logoutModel.getStatus() == 1) {

                                // Login state is cleared before leaving, so DashboardActivity sees
                                // a logged-out user. The clear-task and new-task flags start it as
                                // the only activity in a fresh task.
                                PrefUtils.putBoolean(OpsActivity.this, "isLoggedIn", false);
                                startActivity(new Intent(OpsActivity.this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                // Removes all stored upload data, then stops the upload service if
                                // it is running, so no queued item is sent after logout.
                                imageUploadModel.deleteAllData();
                                if (CommonUtils.isServiceRunning(OpsActivity.this, ImageUploadService.class)) {
                                    stopService(new Intent(OpsActivity.this, ImageUploadService.class));
                                }
                                // Stopping and then starting AppKillDetectService restarts it
                                // under the logged-out state.
                                stopService(new Intent(OpsActivity.this, AppKillDetectService.class));
                                startService(new Intent(OpsActivity.this, AppKillDetectService.class));
                                NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // Cancels every notification this app posted, including upload
                                // progress, before this activity finishes.
                                mNotifyManager.cancelAll();
                                finish();

                            } else {
                                ServerErrorDialog();
                            }


                        } else {
                            ServerErrorDialog();
                        }

                    }

                    @Override
                    public void isQueued(String TAG) {

                    }

                }).execute();
    }

    @Override
    public void onHomeClicked() {
        // CLEAR_TOP brings an existing LoggedInDashboardActivity forward and removes the
        // activities above it, instead of stacking a second copy.
        startActivity(new Intent(this, LoggedInDashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onMyCreationClicked() {
        // Finishing first removes this screen from the back stack; the start still runs, so Back
        // from the target skips this screen.
        finish();
        startActivity(MyCreationPhotoActivity.class);
    }

    @Override
    public void onUploadPhotoClicked() {
        finish();
        startActivity(DirectoryActivity.class);
    }

    @Override
    public void onContactUsClicked() {
        startActivity(ContactUsActivity.class);
    }

    @Override
    public void onHelpClicked() {
        startActivity(HelpActivity.class);

    }

    @Override
    public void onWifiToggleChanged() {
        // Inverts the switch; the change listener then saves the preference.
        if (wifionly.isChecked()) {
            wifionly.setChecked(false);
        } else {
            wifionly.setChecked(true);
        }
    }

    @Override
    public void onConfigureClicked() {
        // The configuration screen is opened only when a network is available; otherwise the
        // shared network message is shown.
        if (isNetworkAvailable()) {
            startActivity(new Intent(this, SwipeTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            final HackyDrawerLayout drawer = (HackyDrawerLayout) findViewById(R.id.drawer_layout);
        } else {
            showNetworkIssueMessage();
        }
    }

    @Override
    public void onAccountClicked() {
        // Shows the stored email under the user info label; an empty string is shown if no email
        // was saved.
        DialogUtils.with(this)
                .setTitle(AppConstantsUtils.with(this).getAppConstValue("PA_PROFILE_LABEL"))
                .setPositiveText(AppConstantsUtils.with(this).getAppConstValue("PA_BUTTON_OK"))
                .setMessage(AppConstantsUtils.with(this).getAppConstValue("PA_USER_INFO") + ":\n\n" + PrefUtils.getString(OpsActivity.this, "email", ""))
                .setIconID(R.drawable.ic_launcher)
                .show();
    }

    @Override
    public void onLogoutClicked() {
        logout();
    }

    /**
     * Same as setToolBarWithBack but hides the title text while keeping the back arrow.
     */
    public void setToolBarWithBackWithoutTitle(Toolbar toolBar) {

        toolbar = toolBar;
        setSupportActionBar(toolbar);
        setToolBarWithoutTitle(true);
    }

    private void setToolBarWithoutTitle(boolean backEnabled) {
        if (backEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The only difference from setToolBar(true): the title is not displayed.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Error dialog for network failures; it reuses the server error title, and its tag routes
     * button clicks to netDialogAdapter.
     */
    protected void NetErrorDialog() {

        String title = CommAppConstUtils.with(this).getAppConstValue("PA_SERVER_ERROR");
        String positiveButtonText = CommAppConstUtils.with(this).getAppConstValue("PA_BUTTON_RETRY");
        String negativeButtonText = CommAppConstUtils.with(this).getAppConstValue("PA_BUTTON_OK");
        String message = CommAppConstUtils.with(this).getAppConstValue("PA_NETWORK_MSG");

        DialogUtils.with(this)
                .setTitle(title)
                .setPositiveText(positiveButtonText)
                .setNegativeText(negativeButtonText)
                .setMessage(message)
                .setIconID(R.drawable.ic_launcher)
                .setRadixTag(NET_ERROR_TAG)
                .show();
    }

    /**
     * Error dialog for failed or rejected server responses, routed through SERVOR_ERROR_TAG to
     * serverDialogAdapter.
     */
    protected void ServerErrorDialog() {

        String title = CommAppConstUtils.with(this).getAppConstValue("PA_SERVER_ERROR");
        String positiveButtonText = CommAppConstUtils.with(this).getAppConstValue("PA_BUTTON_RETRY");
        String negativeButtonText = CommAppConstUtils.with(this).getAppConstValue("PA_BUTTON_OK");
        String message = CommAppConstUtils.with(this).getAppConstValue("PA_SERVER_MSG");

        DialogUtils.with(this)
                .setTitle(title)
                .setPositiveText(positiveButtonText)
                .setNegativeText(negativeButtonText)
                .setMessage(message)
                .setIconID(R.drawable.ic_launcher)
                .setRadixTag(SERVOR_ERROR_TAG)
                .show();
    }

    /**
     * Empty hooks called by both error dialog adapters; subclasses override them to retry their
     * request or react to OK.
     */
    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onOkClicked() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Consumes every menu key event, down and up, so the hardware menu key never reaches the
        // activity or opens the options menu.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reflects only over fields declared on the runtime class of destContext, not inherited ones,
     * and over the View fields the input method manager declares. Reflection errors are caught and
     * printed, so this never throws out of onDestroy.
     */
    public void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // No input method service means nothing can hold the activity's views, so there is nothing
        // to clear.
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        Field[] fields = destContext.getClass().getDeclaredFields();
        for (Field field : fields) {
            // First pass hides the cursor on EditText fields that belong to destContext. A null
            // field stops the scan, so with fields A set, B null and C set, only A is handled.
            if (EditText.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                EditText et_get = null;
                try {
                    et_get = (EditText) field.get(destContext);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (et_get == null) {
                    break;
                }
                try {
                    // An EditText whose context is not destContext also stops the scan, leaving
                    // later fields untouched.
                    if (et_get.getContext() == destContext) {

                        et_get.setCursorVisible(false);
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        Field[] fieldsView = imm.getClass().getDeclaredFields();
        for (Field field : fieldsView) {
            // Second pass looks at the input method manager's View fields and clears each that
            // points at a view of destContext. The first null field or view from another context
            // ends the loop.
            if (android.view.View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                try {
                    View objfield = (View) field.get(imm);
                    if (objfield != null) {
                        if (objfield.getContext() == destContext) {
                            field.set(imm, null); // 置空，破坏掉path to gc节点
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (Throwable t) {
                    // Each reflection failure is only printed, so a blocked or renamed field never
                    // interrupts onDestroy.
                    t.printStackTrace();
                }
            }
        }

        Field[] fieldsTV = destContext.getClass().getDeclaredFields();
        for (Field field : fieldsTV) {
            if (TextView.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                try {
                    TextView objfield = (TextView) field.get(this);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }


    }


}
