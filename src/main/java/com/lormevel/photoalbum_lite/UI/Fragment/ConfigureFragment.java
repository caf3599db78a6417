/*
 * Runs the store-configuration flow for a retained fragment. The entered code or URL goes to the
 * configuration endpoint; on success all local data is wiped, the returned store details are saved
 * to preferences, the store logo is downloaded and saved, and app constants are fetched before the
 * dashboard opens on a cleared task. Each step starts the next only from its success callback, and
 * CurrentTag tracks the step in flight so onFragmentGone can cancel it. A logged-in user goes
 * through logoutServerCall first, which tears down upload state and services on server success and
 * then calls configure. The progress dialog is shown when a request is queued and hidden wherever
 * the chain stops.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.DialogUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.DashboardActivity;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.communicator.ConfigureLifeCycle;
import com.lormevel.photoalbum_lite.database.dbModel.AppConstantsModel;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.database.myCreation.ImageUrlDetail;
import com.lormevel.photoalbum_lite.gsonModel.AppConstantDeserializer;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.DataAppconstant;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.GetAppConstants;
import com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration.Getconfiguration;
import com.lormevel.photoalbum_lite.gsonModel.logout.LogoutModel;
import com.lormevel.photoalbum_lite.services.AppKillDetectService;
import com.lormevel.photoalbum_lite.services.ImageUploadService;
import com.lormevel.vinitkariatukaran.radixbasearchitecture.Utilities.KeyboardUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import volley.CustomVolleyRequestQueue;
import volley.GET;
import volley.GETIMAGE;
import volley.POST;
import volley.RadixResponseListener;

public class ConfigureFragment extends OpsFragment implements ConfigureLifeCycle
{
    private static final String TAG = "ConfigureFragment";
    public static final String DIALOG_TAG = "DIALOG_TAG";
    /**
     * Chooses the query key that configure puts in the URL: true sends the value as "code", false
     * as "url".
     */
    protected boolean codeUrl;
    /**
     * Tag of the configuration-chain request most recently started; null until configure runs, so
     * onFragmentGone has nothing to cancel before then.
     */
    protected String CurrentTag;
    /**
     * Created in onCreate and used only by the logout success path; deleteAllData builds its own
     * instance instead.
     */
    ImageUploadModel imageUploadModel;
    /**
     * Set in onCreate and cleared in onDestroy; shouldShowView needs this and onViewCreated to
     * both be true.
     */
    public boolean onCreated = false;
    public boolean onViewCreated = false;
    /**
     * Context for preferences, requests, services and dialogs; isNetworkAvailable and configure
     * check it for null before use.
     */
    protected Activity activity;
    /**
     * Cleared by each terminal callback of the logout request.
     */
    boolean isTaskRunning = false;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onFragmentVisible() {
        Log.e(TAG, "onFragmentVisible: ");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes without onCreate or onDestroy running
        // again, so onCreated stays true while the view, and onViewCreated, are rebuilt.
        setRetainInstance(true);
        imageUploadModel = new ImageUploadModel();
        onCreated = true;
    }

    @Override
    public void onDestroy() {
        onCreated = false;
        super.onDestroy();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
       onViewCreated = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewCreated = false;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reports no network when the fragment has no activity yet, instead of calling the utility
        // with a null context.
        return activity != null ? CommonUtils.isNetworkAvailable(activity) : false;
    }

    @Override
    public void onFragmentGone()
    {
        // The logout request uses its own "logout" tag and never sets CurrentTag, so only the
        // configuration chain's current step is cancelled here.
        if (CurrentTag != null) {
            Log.e("onFragmentGone: ", "asdaas" + CurrentTag);
            // cancel the pending request of this screen
            CustomVolleyRequestQueue.getInstance(getActivity()).cancelPendingRequests(CurrentTag);
        }
    }

    /**
     * Picks one of three paths from preference flags. isFirstTimeIn reads true when absent, so a
     * fresh install configures at once. Otherwise logged-in and logged-out users see the same
     * warning text under a PA_SERVER_ERROR title; the two dialogs differ only in their tag,
     * DATA_DELETE_DIALOG or CONFIGURE_DIALOG.
     */
    protected void checkAlreadyConfigured(String url) {
        //check already configuired or not
        String logoutwarningmessage = CommAppConstUtils.with(activity).getAppConstValue("PA_LOGOUT_WARRNING");
        //for first time when user install application
        if (PrefUtils.getBoolean(activity, "isFirstTimeIn", true)) {
            configure(url);
        }
        //if user already logged in then again show the warning message for logout
        else if (PrefUtils.getBoolean(getActivity(), "isLoggedIn", false)) {
            final String title = CommAppConstUtils.with(activity).getAppConstValue("PA_SERVER_ERROR");
            final String positiveButtonText = CommAppConstUtils.with(activity).getAppConstValue("PA_BUTTON_OK");
            final String negativeButtonText = CommAppConstUtils.with(activity).getAppConstValue("PA_CANCEL_BUTTON");
            final String message = logoutwarningmessage;
            DialogUtils.with(getActivity()).setTitle(title).setPositiveText(positiveButtonText).setNegativeText(negativeButtonText).setMessage(message).setIconID(R.drawable.ic_launcher).setRadixTag("DATA_DELETE_DIALOG").show();
        } else {
            final String title = CommAppConstUtils.with(activity).getAppConstValue("PA_SERVER_ERROR");
            final String positiveButtonText = CommAppConstUtils.with(activity).getAppConstValue("PA_BUTTON_OK");
            final String negativeButtonText = CommAppConstUtils.with(activity).getAppConstValue("PA_CANCEL_BUTTON");
            final String message =logoutwarningmessage;
            DialogUtils.with(getActivity()).setTitle(title).setPositiveText(positiveButtonText).setNegativeText(negativeButtonText).setMessage(message).setIconID(R.drawable.ic_launcher).setRadixTag("CONFIGURE_DIALOG").show();
        }
    }

    /**
     * Logs the user out on the server before reconfiguring with codeValue; configure runs only
     * when the server reports status 1, so any failure leaves local data untouched.
     */
    public void logoutServerCall(final String codeValue) {
        String url = CommonUtils.LOGOUT_URL;
        final Map<String, String> params = new HashMap<>();
        // With no stored user id the default -1 is sent as "-1".
        params.put("userid", String.valueOf(PrefUtils.getLong(activity, "userId", -1)));
        params.put("device_id",CommonUtils.ANDROID_ID);
        params.put("servicename", "logout");
        POST.with(activity, url).setTag("logout")
                .setClazz(LogoutModel.class)
                .setParams(params)
                .setResponseListner(new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        isTaskRunning = false;
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                        showNetworkIssueMessage();
                    }

                    @Override
                    public void isFailure(String TAG, String error) {
                        isTaskRunning = false;
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                        ServerErrorDialog();
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        isTaskRunning = false;
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                        if (response != null) {
                            LogoutModel logoutModel = (LogoutModel) response;
                            // Local teardown happens only on status 1; any other status, or a null
                            // response, shows the server error dialog and keeps the session.
                            if (logoutModel.getStatus()==1) {
                                PrefUtils.putBoolean(activity, "isLoggedIn", false);
                                //delete Image uplfoad model data
                                imageUploadModel.deleteAllData();
                                //stop Service, if it is running
                                if (CommonUtils.isServiceRunning(activity, ImageUploadService.class))
                                    activity.stopService(new Intent(activity, ImageUploadService.class));
                                // Stopping and then starting the kill-detection service restarts
                                // it after logout rather than leaving it stopped.
                                activity.stopService(new Intent(activity, AppKillDetectService.class));
                                activity.startService(new Intent(activity, AppKillDetectService.class));
                                final NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                // Clears every notification this app posted, such as ones left by
                                // the stopped upload service.
                                mNotifyManager.cancelAll();
                                // Runs last, after the progress dialog is hidden and the session
                                // torn down, so the configuration chain starts from a logged-out
                                // state.
                                configure(codeValue);
                            } else {
                                ServerErrorDialog();

                            }
                        } else {
                            //to show alert dialog for server error
                            ServerErrorDialog();

                        }

                    }

                    @Override
                    public void isQueued(String TAG) {
                        CommonUtils.showProgresss(activity, DIALOG_TAG);
                    }
                }).execute();
    }

    /**
     * First link of the chain configure → getImage → getAppconstants → dashboard; nothing is sent
     * when activity is null.
     */
    public void configure(String codevalue) {
        CurrentTag = "getStoreConfiguration";
        // the entered code or url is sent as a query parameter, so it is encoded
        String encodedValue;
        try {
            // String.valueOf turns a null code into "null" before encoding. Example: "my store"
            // becomes "my+store", since URLEncoder encodes spaces as plus signs.
            encodedValue = URLEncoder.encode(String.valueOf(codevalue), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were reported unsupported, the raw value is sent unencoded.
            encodedValue = codevalue;
        }
        // The format fills two placeholders in order: the key ("code" or "url") and then the
        // encoded value.
        String url = String.format(CommonUtils.CONFIGURE_URL, codeUrl ? "code" : "url", encodedValue);
        if (activity != null) {
            KeyboardUtil.hideKeyboard(activity);
            // This tag matches CurrentTag set above, which lets onFragmentGone cancel the request.
            GET.with(activity, url).setTag("getStoreConfiguration").setClazz(Getconfiguration.class).setResponseListner(
                    new RadixResponseListener() {
                        @Override
                        public void isNetFailure(String TAG) {
                            CommonUtils.hideProgresss(activity, DIALOG_TAG);
                            // With the view destroyed, the progress dialog is still hidden but no
                            // message is shown.
                            if (shouldShowView())
                                showNetworkIssueMessage();
                        }

                        @Override
                        public void isFailure(String TAG, String error) {
                            CommonUtils.hideProgresss(activity, DIALOG_TAG);
                            if (shouldShowView())
                                showAlert();
                        }

                        @Override
                        public void isSuccess(String TAG, Object response) {
                            // A response that arrives after the view is gone is dropped: nothing
                            // is deleted or stored, and only the progress dialog is hidden.
                            if (response != null && shouldShowView()) {
                                final Getconfiguration GetconfigurationModel = (Getconfiguration) response;
                                if (GetconfigurationModel.getStatus() == 1) {
                                    //delete privious data from all table and store new data in preference
                                    deleteAllData();
                                    PrefUtils.putString(activity, "storename", GetconfigurationModel.getData().getStoreconfiguration().getName());
                                    PrefUtils.putString(activity, "storeurl", GetconfigurationModel.getData().getStoreconfiguration().getUrl());
                                    PrefUtils.putString(activity, "storelogo", GetconfigurationModel.getData().getStoreconfiguration().getLogourl());
                                    PrefUtils.putString(activity, "storetagline", GetconfigurationModel.getData().getStoreconfiguration().getTagline());
                                    // The auth key and unique code come from the same response as
                                    // the store's name and URL and replace any previous values.
                                    PrefUtils.putString(activity, "Authkey", GetconfigurationModel.getData().getStoreconfiguration().getAuthkey());
                                    PrefUtils.putString(activity, "uniquecode", GetconfigurationModel.getData().getStoreconfiguration().getUniquecode());
                                    // Runs only after all six store values are saved.
                                    CommonUtils.createMainUrl();
                                    //it will get the company logo
                                    getImage();
                                } else {

                                    // Shows the server's own message when present, or an empty
                                    // message when it is null.
                                    DialogUtils.with(getActivity()).setTitle(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_ERROR")).setPositiveText(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_BUTTON_OK")).setMessage(GetconfigurationModel.getMessage() != null ? GetconfigurationModel.getMessage() : "").setIconID(R.drawable.ic_launcher).show();
                                    CommonUtils.hideProgresss(activity, DIALOG_TAG);

                                }
                            } else {
                                CommonUtils.hideProgresss(activity, DIALOG_TAG);
                            }
                        }

                        @Override
                        public void isQueued(String TAG) {
                            CommonUtils.showProgresss(activity, DIALOG_TAG);
                        }
                    }
            ).execute();
        }
    }
    /**
     * True only while the retained fragment exists and has a live view; the configure callbacks
     * use it to skip UI work between onDestroyView and a new onViewCreated.
     */
    public boolean shouldShowView() {
        return onViewCreated && onCreated;
    }

    /**
     * Wipes all local state for the old store: every preference (login flags and store values
     * included), five database tables and the app's external files directory.
     */
    private void deleteAllData() {
        PrefUtils.clear(activity);
        AppConstantsModel appConstantsModel = new AppConstantsModel();
        appConstantsModel.deleteAllData();
        DirectoryModel directoryModel = new DirectoryModel();
        directoryModel.deleteAllData();
        // A fresh local instance that shadows the field; both serve only to call deleteAllData.
        ImageUploadModel imageUploadModel = new ImageUploadModel();
        imageUploadModel.deleteAllData();
        AlbumListDetail albumListDetail = new AlbumListDetail();
        albumListDetail.deleteAllData();
        ImageUrlDetail imageUrlDetail = new ImageUrlDetail();
        imageUrlDetail.deleteAllData();
        // Removes files saved under the external files directory, such as a previous store logo.
        CommonUtils.DeleteRecursive(getActivity().getExternalFilesDir(null));
    }

    /**
     * Downloads the store logo from the URL that configure saved to preferences just before; an
     * empty string is used when none is stored.
     */
    private void getImage() {
        CurrentTag = "getImage";
        GETIMAGE.with(activity, PrefUtils.getString(activity, "storelogo", "")).setTag(CurrentTag).setResponseListner(
                new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        showNetworkIssueMessage();
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                    }

                    @Override
                    public void isFailure(String TAG, String error) {

                        showAlert();
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        // Only a Bitmap continues the chain; any other success result hides the
                        // progress dialog and stops without a message.
                        if (response != null && response instanceof Bitmap) {
                            SaveImage((Bitmap) response);
                            // Constants are fetched only after the logo is saved.
                            getAppconstants();
                        } else
                            CommonUtils.hideProgresss(activity, DIALOG_TAG);
                    }
                    @Override
                    public void isQueued(String TAG) {
                        CommonUtils.showProgresss(activity, DIALOG_TAG);
                    }
                }
        ).execute();
    }

    /**
     * Last network step; on status 1 it opens the dashboard, otherwise it shows the generic alert.
     */
    protected void getAppconstants() {

        CurrentTag = "getAppConstants";
        String url = CommonUtils.APPCONSTANTS_URL;
        GET.with(activity, url).setTag("getAppConstants").setResponseListner(
                new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        showNetworkIssueMessage();
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                    }

                    @Override
                    public void isFailure(String TAG, String error) {
                        showAlert();
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {

                        if (response != null && response instanceof String) {
                            // First pass reads only the status, using LogoutModel with non-exposed
                            // fields ignored, so the full constants payload is not mapped until
                            // the status is confirmed.
                            Gson temp = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            LogoutModel logoutModel = temp.fromJson(response.toString(), LogoutModel.class);
                            if (logoutModel.getStatus() == 1) {

                                // The second pass registers a custom deserializer for
                                // DataAppconstant and parses the whole response into
                                // GetAppConstants.
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(DataAppconstant.class, new AppConstantDeserializer())
                                        .create();
                                GetAppConstants constants = gson.fromJson((String) response, GetAppConstants.class);
                                // NEW_TASK combined with CLEAR_TASK finishes every existing
                                // activity in the task, so the dashboard becomes its root and back
                                // does not return to this screen.
                                if (activity != null)
                                    startActivity(new Intent(activity, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else
                                showAlert();
                        } else
                            showAlert();
                        // Runs on every success outcome, whether the dashboard opened or the alert
                        // was shown.
                        CommonUtils.hideProgresss(activity, DIALOG_TAG);

                    }

                    @Override
                    public void isQueued(String TAG) {
                        CommonUtils.showProgresss(activity, DIALOG_TAG);
                    }
                }).execute();
    }
    //save image in storage
    private void SaveImage(Bitmap finalBitmap) {

        // Passes getActivity() rather than the activity field as the context for saving.
        CommonUtils.SaveImage(getActivity(), finalBitmap);
    }

    /**
     * Generic failure dialog with an OK button only; its title, button and message text all come
     * from stored app-constant keys.
     */
    public void showAlert() {
        final String title = CommAppConstUtils.with(activity).getAppConstValue("PA_SERVER_ERROR");
        final String positiveButtonText = CommAppConstUtils.with(activity).getAppConstValue("PA_BUTTON_OK");
        final String message = CommAppConstUtils.with(activity).getAppConstValue("PA_UNABLE_TO_PROCESS");
        DialogUtils.with(getActivity()).setTitle(title).setPositiveText(positiveButtonText).setMessage(message).setIconID(R.drawable.ic_launcher).show();

    }

}
