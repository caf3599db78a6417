/*
 * Shows the store's contact information as HTML in a WebView and keeps a copy in preferences under
 * contact_us_key. onCreate sets up the toolbar and, when that cache is empty, fills it from the
 * PA_STORE_CONTACT_INFO app constant. onPostCreate then starts a volley GET unless a restored
 * instance already holds the fetched text in getContactus. isQueued shows progress, and the other
 * callbacks render either the fresh response or the cached string and hide progress again.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;

import android.graphics.Color;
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
import com.lormevel.photoalbum_lite.gsonModel.getStoreContactInfo.GetStoreContactInfo;

import volley.GET;

@AutoSaveFields
public class ContactUsActivity extends OpsActivity
{

    private static final String PA_CONTACT_US = "PA_CONTACT_US";

    String getContactus;
    public static String PA_STORE_CONTACT_INFO ="PA_STORE_CONTACT_INFO";

    @BindView(R.id.webViewcontactus)
    WebView webViewcontactus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        ButterKnife.bind(this);
        setCustomTitle();
        setToolBarWithBack(toolbar);
        setCustomTitle();

        // checkFromLocal is true when the cache holds nothing, so the constant only seeds the
        // cache and never overwrites fetched data.
        if( checkFromLocal())
        {
            // Seed the cached contact info from the app constants
            PrefUtils.putString(ContactUsActivity.this,"contact_us_key",
                    AppConstantsUtils.with(ContactUsActivity.this).getAppConstValue(PA_STORE_CONTACT_INFO));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // A fresh start always fetches. A restored instance that already has getContactus renders
        // it without a request, and one without it fetches again.
        if (savedInstanceState == null)
        {
            getData();

        }else if (getContactus !=null)
        {
            setData(getContactus);
        }
        else
        {
            getData();
        }

    }

    public void setData(String getContactus)
    {
        // isCreated comes from OpsActivity; until it is true, setData does nothing.
        if (isCreated ) {
            webViewcontactus.setVerticalScrollBarEnabled(true);
            webViewcontactus.setHorizontalScrollBarEnabled(true);
            webViewcontactus.getSettings().setSupportZoom(true);
            webViewcontactus.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webSettings = webViewcontactus.getSettings();
            // getDimension returns pixels, which are truncated to int for the default font size.
            float fontSize =  getResources().getDimension(R.dimen.webviewText);
            webSettings.setDefaultFontSize((int) fontSize);
            // A null base URL together with the text/html type and UTF-8 renders the string as a
            // standalone page.
            webViewcontactus.loadDataWithBaseURL(null, getContactus, "text/html", "UTF-8", null);
        }
    }

    private void setCustomTitle() {
        try {
            // If the lookup throws, the error is logged with an empty message and the toolbar
            // keeps whatever title it already had.
            toolbar.setTitle(AppConstantsUtils.with(this).getAppConstValue(PA_CONTACT_US));
        } catch (Exception e) {
            Log.e("setCustomTitle: ", "");
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onContactUsClicked()
    {
    }

    public void getData() {
        String url = CommonUtils.CONTACT_US_URL;
        // The request is tagged CONTACT_US_TAG, its reply is parsed into GetStoreContactInfo, and
        // the activity receives the isQueued, isSuccess, isFailure and isNetFailure callbacks.
        GET
                .with(ContactUsActivity.this, url)
                .setTag(CommonUtils.CONTACT_US_TAG)
                .setClazz(GetStoreContactInfo.class)
                .withActivity()
                .setResponseListner(this)
                .execute();
    }
    private boolean checkFromLocal(){
        // An absent key and a stored empty string both count as an empty cache, because the
        // default is also "".
        return PrefUtils.getString(ContactUsActivity.this,"contact_us_key","").equalsIgnoreCase("");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void isNetFailure(String TAG)
    {
        // With no network, the cached or seeded text is shown instead.
        setData( PrefUtils.getString(ContactUsActivity.this,"contact_us_key",""));
        CommonUtils.hideProgresss(ContactUsActivity.this);
    }


    @Override
    public void isFailure(String TAG, String error)
    {
        setData( PrefUtils.getString(ContactUsActivity.this,"contact_us_key",""));
        CommonUtils.hideProgresss(ContactUsActivity.this);
    }

    @Override
    public void isSuccess(String TAG, Object response)
    {
        // A null response falls back to the cache. A non-null one is shown and then stored, so
        // later failures show this copy.
        if (response != null)
        {
            GetStoreContactInfo getStoreContactInfoModel = (GetStoreContactInfo) response;
            getContactus = getStoreContactInfoModel.getData();
            setData(getContactus);
            PrefUtils.putString(ContactUsActivity.this,"contact_us_key",getContactus);

        }else
        {
            setData( PrefUtils.getString(ContactUsActivity.this,"contact_us_key",""));

        }

        CommonUtils.hideProgresss(ContactUsActivity.this);

    }


    @Override
    public void isQueued(String TAG) {

        CommonUtils.showProgresss(ContactUsActivity.this);
    }
}
