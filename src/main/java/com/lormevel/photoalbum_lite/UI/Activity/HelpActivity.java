/*
 * Shows help text as HTML in a WebView, fetched from CommonUtils.HELP_URL through the volley GET
 * helper with this activity as the listener. The last good response is kept in preferences under
 * "help_us_key" and in the str field. Network failures, errors and null responses all render that
 * stored copy instead. On first launch the stored copy is seeded from the PA_STORE_HELP app
 * constant. The request is tagged "getStoreHelp" so onDestroy can cancel it, and a progress
 * indicator is shown in isQueued and hidden by the result callbacks.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.getStoreHelp.GetStoreHelp;

import volley.CustomVolleyRequestQueue;
import volley.GET;

@AutoSaveFields
public class HelpActivity extends OpsActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webViewHelp)
    WebView webViewHelp;
    String str;
    private static final String PA_HELP_LABEL = "PA_HELP_LABEL";
    public static String PA_STORE_HELP = "PA_STORE_HELP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setCustomTitle();
        setToolBarWithBack(toolbar);
        setCustomTitle();
        // Seeds the fallback only when nothing is stored yet, so a copy saved by a successful
        // fetch is never overwritten with the default.
        if (checkFromLocal())
        PrefUtils.putString(this, "help_us_key", AppConstantsUtils.with(HelpActivity.this).getAppConstValue(PA_STORE_HELP));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getData();
        } else {
            // If str is non-null after recreation, it is shown without a new request; otherwise
            // the fetch runs again.
            if (str != null) {
                setData(str);
            } else {
                getData();
            }
        }
    }

    private void setCustomTitle() {
        try {
            toolbar.setTitle(AppConstantsUtils.with(HelpActivity.this).getAppConstValue(PA_HELP_LABEL));
        } catch (Exception e) {
            Log.e("setCustomTitle: ", "");
        }
    }

    public void setData(String str) {
        // webViewHelp is set to null in onDestroy, so results that arrive after that do nothing.
        if (webViewHelp != null) {
            webViewHelp.setVerticalScrollBarEnabled(true);
            webViewHelp.setHorizontalScrollBarEnabled(true);
            webViewHelp.getSettings().setSupportZoom(true);
            // 0x000000 has a zero alpha byte, so the WebView background is transparent rather than
            // black.
            webViewHelp.setBackgroundColor(0x000000);
            WebSettings webSettings = webViewHelp.getSettings();
            float fontSize = this.getResources().getDimension(R.dimen.webviewText);
            webSettings.setDefaultFontSize((int) (fontSize));
            // A null base URL loads the string as an HTML document encoded in UTF-8.
            webViewHelp.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        }
    }

    public void getData() {
        String url = CommonUtils.HELP_URL;
        // The tag matches the one cancelled in onDestroy; the response is parsed into GetStoreHelp
        // and delivered to isSuccess, isFailure or isNetFailure on this activity.
        GET.with(this, url, true)
                .setTag("getStoreHelp")
                .setClazz(GetStoreHelp.class)
                .setResponseListner(this).execute();
    }

    private boolean checkFromLocal() {
        // True only when the stored help text is empty or missing, since equalsIgnoreCase("")
        // matches just the empty string.
        return PrefUtils.getString(this, "help_us_key", "").equalsIgnoreCase("");
    }

    @Override
    public void onHelpClicked() {

    }

    @Override
    protected void onDestroy() {
        CustomVolleyRequestQueue.getInstance(this).cancelPendingRequests("getStoreHelp");
        webViewHelp = null;
        super.onDestroy();
    }

    @Override
    public void isNetFailure(String TAG) {
        setData(PrefUtils.getString(HelpActivity.this, "help_us_key", ""));
        CommonUtils.hideProgresss(this);
    }

    @Override
    public void isFailure(String TAG, String error) {
        setData(PrefUtils.getString(HelpActivity.this, "help_us_key", ""));
        CommonUtils.hideProgresss(this);
    }

    @Override
    public void isSuccess(String TAG, Object response) {
        // isCreated is inherited; when it is false the response is ignored and the progress
        // indicator is not hidden here.
        if (isCreated) {
            if (response != null) {
                GetStoreHelp getStoreHelpModel = (GetStoreHelp) response;
                str = getStoreHelpModel.getData();
                // Saving the new HTML keeps the offline fallback up to date.
                PrefUtils.putString(this, "help_us_key", str);
                setData(str);

            } else {
                setData(PrefUtils.getString(HelpActivity.this, "help_us_key", ""));
            }
            CommonUtils.hideProgresss(this);
        }
    }

    @Override
    public void isQueued(String TAG) {
        CommonUtils.showProgresss(this);
    }

}
