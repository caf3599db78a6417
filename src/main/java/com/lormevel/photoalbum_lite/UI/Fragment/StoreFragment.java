/*
 * Lets the user pick a country, then a store, from lists fetched from a server, and starts
 * configuration with the chosen store's URL. Each time the fragment becomes visible after its view
 * exists, getcountrydata requests the country list and fills the country spinner. onItemSelected
 * then fills the store spinner for the picked country and records the chosen store's URL. The
 * configure button hands that URL to the hosting SwipeTabActivity and to checkAlreadyConfigured.
 * The lists and both positions survive recreation through the saved-state bundle, and a panel
 * shows the saved store name, URL and logo when the isFirstTimeIn preference is false.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.SwipeTabActivity;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.Country;
import com.lormevel.photoalbum_lite.gsonModel.GetCountryStore;
import com.lormevel.photoalbum_lite.gsonModel.Storeurl;
import com.lormevel.vinitkariatukaran.radixbasearchitecture.Utilities.KeyboardUtil;

import java.util.ArrayList;

import volley.GET;
import volley.RadixResponseListener;

public class StoreFragment extends ConfigureFragment implements View.OnClickListener {

    public static final int INDEX = 2;
    private static final String TAG = "StoreFragment";
    String URL;
    private Unbinder binder;
    @BindView(R.id.storeconfiguration)
    Button configureBtn;
    @BindView(R.id.storetext)
    RadixTextViews storetext;
    @BindView(R.id.selectcountry)
    Spinner selectcountry;
    @BindView(R.id.selectstore)
    Spinner selectstore;
    @BindView(R.id.RL)
    LinearLayout layout;
    RadixTextViews currentconfigure;
    RadixTextViews storeurlbyurl;
    RadixTextViews storename;
    ImageView companyLogobyurl;
    ArrayList<Country> countries;
    ArrayList<Storeurl> storeurl;
    GetCountryStore getCountryStoreModel;
    /**
     * Index of the chosen country and store, -1 for none; both are saved and restored with the two
     * lists.
     */
    int countryPosition = -1, storePosition = -1;

    @Override
    public void onAttach(Activity context) {
        activity = getActivity();
        super.onAttach(context);

        Log.e(TAG, "onAttach: ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        View parent = inflater.inflate(R.layout.storefragment, container, false);
        binder = ButterKnife.bind(this, parent);
        // The panel's children are taken by position, not by ID: children 0 to 2 must be
        // RadixTextViews and child 3 an ImageView. If the layout order changes, these casts throw
        // ClassCastException.
        currentconfigure = (RadixTextViews) layout.getChildAt(0);
        storeurlbyurl = (RadixTextViews) layout.getChildAt(1);
        storename = (RadixTextViews) layout.getChildAt(2);
        companyLogobyurl = (ImageView) layout.getChildAt(3);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        storetext.setText(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SELECT_COUNTRY_HELP"));
        configureBtn.setText
                (CommAppConstUtils.with(getActivity())
                        .getAppConstValue("PA_CONFIGURE"));
        configureBtn.setOnClickListener(this);
        selectstore.setOnItemSelectedListener(this);
        selectcountry.setOnItemSelectedListener(this);
        storeurlbyurl.setText
                (PrefUtils.getString(activity, "storeurl", ""));
        storename.setText
                (PrefUtils.getString(activity, "storename", ""));
        String dir1 = getActivity().getExternalFilesDir(null) + "/Photo Album/companylogo/";
        // isFirstTimeIn defaults to true, so the stored-store panel, with its logo from the app's
        // external files directory, shows only after that preference has been set to false.
        if (!PrefUtils.getBoolean(activity, "isFirstTimeIn", true)) {
            Glide.with(StoreFragment.this)
                    .load(dir1 + "/companylogo.jpg")
                    .into(companyLogobyurl);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // On recreation the lists come back from the bundle, so the spinners can be refilled
        // without a network call; Country and Storeurl must remain Serializable for
        // onSaveInstanceState to store them.
        if (savedInstanceState != null) {
            countryPosition = savedInstanceState.getInt("countryPosition", countryPosition);
            storePosition = savedInstanceState.getInt("storePosition", storePosition);
            int oldStorePosition = storePosition;
            countries = (ArrayList<Country>) savedInstanceState.getSerializable("countries");
            storeurl = (ArrayList<Storeurl>) savedInstanceState.getSerializable("storeurl");

            // The country adapter is set only when the restored list is non-empty; otherwise the
            // spinner stays empty until the next fetch.
            if (countries != null && countries.size() > 0) {
                ArrayAdapter<Country> countryAdapter = new ArrayAdapter<>
                        (getActivity(), R.layout.my_spinner, countries);
                selectcountry.setAdapter(countryAdapter);
                selectcountry.setSelection(countryPosition);
            }

            if (oldStorePosition != -1) {
                selectstore.setSelection(oldStorePosition);
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        Log.e(TAG, "onFragmentVisible: ");
        KeyboardUtil.hideKeyboard(getActivity());
        // onViewCreated is a flag from the base class. The request is made only once the views
        // exist, and it is made again on every visibility.
        if (onViewCreated) {
            loadCountryStoreurl();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @BindView fields; the four panel children were found by hand, so
        // they are cleared here too.
        if (binder != null) {
            binder.unbind();
            currentconfigure = null;
            storeurlbyurl = null;
            storename = null;
            companyLogobyurl = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.storeconfiguration:
                if (isNetworkAvailable()) {
                    ((SwipeTabActivity) activity).url = URL;
                    checkAlreadyConfigured(URL);

                } else showNetworkIssueMessage();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        companyLogobyurl = null;
    }

    private void getcountrydata() {
        CurrentTag = "getCountryStore";
        String url = CommonUtils.COUNTRY_URL;
        // isQueued shows the progress dialog under DIALOG_TAG, and each outcome hides it again,
        // but only while shouldShowView() holds. A net failure raises the network dialog, and a
        // server failure raises the server dialog.
        GET.with(activity, url)
                .setTag("getCountryStore")
                .setClazz(GetCountryStore.class)
                .setResponseListner(new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        if (shouldShowView()) {
                            NetErrorDialog();
                            CommonUtils.hideProgresss(activity,
                                    DIALOG_TAG);
                        }
                    }

                    @Override
                    public void isFailure(String TAG, String error) {
                        if (shouldShowView()) {
                            ServerErrorDialog();
                            CommonUtils.hideProgresss(activity,
                                    DIALOG_TAG);
                        }
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        if (shouldShowView()) {
                            if (response != null) {
                                getCountryStoreModel = (GetCountryStore) response;

                                // A status of 1 is the only success case; any other status, or a
                                // null response, shows the server error dialog. With status 1 but
                                // an empty or null country list, the spinner is left as it is and
                                // no dialog appears.
                                if (getCountryStoreModel.getStatus() == 1) {
                                    countries = (ArrayList<Country>) getCountryStoreModel.getData().getCountry();
                                    if (countries != null && countries.size() > 0) {
                                        ArrayAdapter<Country> countryAdapter = new ArrayAdapter<>
                                                (getActivity(), R.layout.my_spinner, countries);
                                        selectcountry.setAdapter(countryAdapter);
                                    }
                                }else{
                                    ServerErrorDialog();
                                }
                            }else{
                                ServerErrorDialog();
                            }

                            CommonUtils.hideProgresss(activity,
                                    DIALOG_TAG);
                        }
                    }

                    @Override
                    public void isQueued(String TAG) {
                        CommonUtils.showProgresss(activity,
                                DIALOG_TAG);
                    }
                })
                .execute();
    }

    public void loadCountryStoreurl() {
        if (shouldShowView()) {
            getcountrydata();

        }
    }

    @Override
    public void onItemSelected(Spinner spinner, int index) {
        switch (spinner.getId()) {
            case R.id.selectcountry:
                // The country chosen before (as on a restore) keeps its chosen store.
                int keptStore = index == countryPosition ? storePosition : -1;
                countryPosition = index;
                // Both storeurl and the new adapter come from the chosen country, so a later store
                // index points into the same list the spinner shows.
                storeurl = (ArrayList<Storeurl>) countries.get(index).getStoreurls().getStoreurls();
                ArrayAdapter<Storeurl> storeAdapter = new ArrayAdapter<>
                        (getActivity(), R.layout.my_spinner, countries.get(index).getStoreurls().getStoreurls());
                selectstore.setAdapter(storeAdapter);
                // Example: countryPosition 2 and storePosition 1. Selecting index 2 again, with
                // three stores, gives keptStore 1, which is below the count 3, so store 1 is
                // selected. Selecting index 0 gives -1, and the new list keeps its default
                // selection.
                if (keptStore != -1 && keptStore < storeAdapter.getCount())
                    selectstore.setSelection(keptStore);
                break;

            case R.id.selectstore:
                // The store URL is taken from storeurl, the list set by the last country
                // selection.
                storePosition = index;
                URL = storeurl.get(index).getUrl();
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        super.onNothingSelected(parent);

    }

    @Override
    public void onRetryClicked() {
        // Retrying from the error dialog repeats the country request.
        super.onRetryClicked();
        loadCountryStoreurl();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Both lists and both positions are saved so onViewCreated can rebuild the spinners and
        // the chosen store after recreation.
        outState.putSerializable("countries", countries);
        outState.putSerializable("storeurl", storeurl);
        outState.putInt("countryPosition", countryPosition);
        outState.putInt("storePosition", storePosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onOkClicked() {
        super.onOkClicked();
        // Closes the hosting activity, not only this fragment.
        getActivity().finish();
    }
}
