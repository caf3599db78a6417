/*
 * Lets the user type a store URL and start configuration with it, beside a panel that shows the
 * stored store name, URL and logo. onClick checks that the text is non-empty and matches
 * Patterns.WEB_URL. If it passes and a network is available, the URL goes to the hosting
 * SwipeTabActivity and to checkAlreadyConfigured; otherwise a message is toasted. The panel is
 * filled the same way as in StoreFragment, and its hand-found children are cleared with the
 * bindings on view teardown.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Activity.SwipeTabActivity;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLFragmnet extends ConfigureFragment implements View.OnClickListener {
    private static final String TAG = "URLFragmnet";
    private Unbinder binder;
    @BindView(R.id.configureurl)
    Button configure;
    @BindView(R.id.editurl)
    EditText enterurl;
    @BindView(R.id.url)
    RadixTextViews urltext;
    @BindView(R.id.RL)
    LinearLayout layout;
    RadixTextViews currentconfigure;
    RadixTextViews storeurlbyurl;
    RadixTextViews storename;
    ImageView companyLogobyurl;

    @Override
    public void onAttach(Activity context) {
        activity = getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.urlfragment, container, false);
        binder = ButterKnife.bind(this, parent);
        // Children are read by position: 0 to 2 must be RadixTextViews and 3 an ImageView,
        // matching the order in the urlfragment layout.
        currentconfigure = (RadixTextViews) layout.getChildAt(0);
        storeurlbyurl = (RadixTextViews) layout.getChildAt(1);
        storename = (RadixTextViews) layout.getChildAt(2);
        companyLogobyurl = (ImageView) layout.getChildAt(3);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated: ");
        configure.setText
                (CommAppConstUtils.with(getActivity()).getAppConstValue("PA_CONFIGURE"));
        enterurl.setHint(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_ADD_URL"));
        urltext.setText(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_URL_HELP"));
        configure.setOnClickListener(this);

        storeurlbyurl.setText
                (PrefUtils.getString(activity, "storeurl", ""));
        storename.setText
                (PrefUtils.getString(activity, "storename", ""));
        String dir1 = getActivity().getExternalFilesDir(null) + "/Photo Album/companylogo/";
        // The panel shows only when isFirstTimeIn, which defaults to true, has been stored as
        // false.
        if (!PrefUtils.getBoolean(activity, "isFirstTimeIn", true)) {
            Glide.with(URLFragmnet.this)
                    .load(dir1 + "/companylogo.jpg")
                    .into(companyLogobyurl);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentVisible() {
        // Unlike StoreFragment, becoming visible loads nothing here.
        super.onFragmentVisible();
        Log.e(TAG, "onFragmentVisible: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) {
            // Unbinding nulls the bound fields; the panel children are nulled here because
            // ButterKnife does not know about them.
            binder.unbind();
            currentconfigure = null;
            storeurlbyurl = null;
            storename = null;
            companyLogobyurl = null;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        companyLogobyurl = null;
    }

    @Override
    public void onClick(View v) {
        // An empty field and a malformed URL both toast the same PA_URL_MSG text. The text is used
        // as typed, without trimming.
        if (enterurl.getText().toString().length() > 0) {
            if (isValidUrl(enterurl.getText().toString())) {

                if (isNetworkAvailable()) {
                    ((SwipeTabActivity) activity).url = enterurl.getText().toString();
                    checkAlreadyConfigured(enterurl.getText().toString());

                } else showNetworkIssueMessage();
            } else
                getSimpleActivity().toast(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_URL_MSG"));
        } else
            getSimpleActivity().toast(CommAppConstUtils.with(getActivity()).getAppConstValue("PA_URL_MSG"));

    }

    /**
     * matches() needs the whole string to fit Patterns.WEB_URL, so text with a trailing space or
     * surrounding words fails even when a URL is inside it.
     */
    public boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        return m.matches();
    }
}
