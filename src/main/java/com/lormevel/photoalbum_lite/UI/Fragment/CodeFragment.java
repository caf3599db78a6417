/*
 * Screen where the user enters a code and presses the configure button. The code is stored in
 * `SwipeTabActivity.url` and then passed to `checkAlreadyConfigured`. The button label, message
 * and field hint come from `CommAppConstUtils` keys. When the `isFirstTimeIn` preference is false,
 * the `RL` block shows the saved store URL, the store name and a logo from the app's external
 * files directory; otherwise that block is hidden. `codeUrl` is true from `onViewCreated` until
 * `onDestroyView`.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import View.RadixTextViews;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CodeFragment extends ConfigureFragment implements View.OnClickListener {


    public static final int INDEX = 0;

    private Unbinder binder;

    @BindView(R.id.configure)
    Button configure;
    @BindView(R.id.enterotp)
    EditText enterotp;
    @BindView(R.id.codetext)
    RadixTextViews codetext;
    @BindView(R.id.RL)
    LinearLayout layout;

    /**
     * Taken from `layout`'s children by position in `onCreateView`, not by id.
     */
    RadixTextViews currentconfigure, storeurlbyurl, storename;
    ImageView companyLogobyurl;

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity context) {

        activity = getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView
            (LayoutInflater inflater,
             ViewGroup container,
             Bundle savedInstanceState

            ) {
        View parent = inflater.inflate(R.layout.codefragment, container, false);
        binder = ButterKnife.bind(this, parent);
        // The casts depend on `RL`'s child order: text, text, text, then image. Reordering those
        // children in the layout throws `ClassCastException`.
        currentconfigure = (RadixTextViews) layout.getChildAt(0);
        storeurlbyurl = (RadixTextViews) layout.getChildAt(1);
        storename = (RadixTextViews) layout.getChildAt(2);
        companyLogobyurl = (ImageView)layout.getChildAt(3);

        return parent;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String configuretext = CommAppConstUtils.with(activity).getAppConstValue("PA_CONFIGURE");
        String codemsg = CommAppConstUtils.with(activity).getAppConstValue("PA_CODE_MSG");
        String uniquenumber = CommAppConstUtils.with(activity).getAppConstValue("PA_ADD_UNIQUE_NUMBER");

        configure.setText(configuretext);
        codetext.setText(codemsg);
        enterotp.setHint(uniquenumber);

        configure.setOnClickListener(this);

        // Both fields show an empty string when nothing is stored.
        storeurlbyurl.setText(PrefUtils.getString(activity, "storeurl",""));
        storename.setText(PrefUtils.getString(activity, "storename",""));

        // The logo is read from the app-specific external files directory, under "Photo
        // Album/companylogo".
        String dir1 = getActivity().getExternalFilesDir(null) +"/Photo Album/companylogo/";
        // `isFirstTimeIn` defaults to true, so the block stays hidden when the preference was
        // never written.
        if (!PrefUtils.getBoolean(activity, "isFirstTimeIn", true)) {
            Glide.with(this).load(dir1+"/companylogo.jpg").into(companyLogobyurl);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        codeUrl = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references point into the same view tree as the bound fields, so they are cleared
        // with it and no destroyed views are held.
        if (binder != null) {
            binder.unbind();
            currentconfigure = null;
            storeurlbyurl = null;
            storename = null;
            companyLogobyurl=null;

        }
        codeUrl = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        companyLogobyurl=null;
    }

    @Override
    public void onClick(View v) {
        // An empty field shows a toast with the hint text and skips the network check.
        if (enterotp.getText().toString().length() > 0) {
            if (isNetworkAvailable()) {
                ((SwipeTabActivity) activity).url = (enterotp.getText().toString());
                checkAlreadyConfigured(enterotp.getText().toString());
            } else {
                showNetworkIssueMessage();
            }
        } else {
            getSimpleActivity().toast(CommAppConstUtils.with(activity).getAppConstValue("PA_ADD_UNIQUE_NUMBER"));
        }
    }

    public void getsms() {
        Uri uriSMSURI = Uri.parse("content://sms/inbox");
        // The selection keeps only messages from one sender address; the sort string "date desc
        // limit 1" returns just the newest of them.
        Cursor cur = activity.getContentResolver().query(uriSMSURI, null,
                "address = '" + "+15555550100" + "'", null,
                "date desc limit 1");
        String msg_body = "";
        // Runs at most once. If the cursor is null or has no rows, `msg_body` stays "" and the
        // field is cleared.
        while (cur != null && cur.moveToNext()) {


            msg_body = cur.getString(cur
                    .getColumnIndexOrThrow("body"));

        }
        if (cur != null) {
            cur.close();
        }
        enterotp.setText(msg_body);
    }

}
