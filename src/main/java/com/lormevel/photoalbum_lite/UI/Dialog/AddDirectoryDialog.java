/*
 * Shows a dialog that asks for a directory name and sends it to the server's createUserDirectory
 * service. On success it saves the new directory locally and tells the hosting activity. onCreate
 * reads the stored access token and casts the activity to DirectoryAddInterface, so the host must
 * implement it or a ClassCastException follows. onCreateDialog inflates and binds the views and
 * builds the AlertDialog. onStart, which runs after the dialog exists, attaches the real OK
 * handler and enables OK only while the trimmed text is non-empty. On any failure the spinner
 * closes and the dialog stays open with a message or a network notice.
 */
package com.lormevel.photoalbum_lite.UI.Dialog;

import UI.AutoSaveFields;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.gsonModel.createUserDirectory.CreateUserDirectory;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;
import com.lormevel.vinitkariatukaran.radixbasearchitecture.Utilities.KeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import volley.POST;
import volley.RadixResponseListener;

/**
 * Back press and outside touch cannot close this dialog. Only Cancel or a successful create
 * dismisses it.
 */
@AutoSaveFields
@SuppressLint("ValidFragment")

public class AddDirectoryDialog extends DialogFragment {

    Context context;


    @BindView(R.id.txtAddDirectoryName)
    EditText txtAddDirectoryName;

    @BindView(R.id.tvError)
    TextView tvError;


    ProgressDialog progressDialog;
    DirectoryAddInterface directoryAddInterface;
    AlertDialog dialog;
    String access_token;
    DirectoryModel directoryModel;



    String PA_DIRECTORY_LABEL="PA_DIRECTORY_LABEL";
    public static final String PA_CREATE_DIRECTORY_LABEL ="PA_CREATE_DIRECTORY_LABEL";
    String PA_BUTTON_OK="PA_BUTTON_OK";
    String PA_BUTTON_CANCEL="PA_BUTTON_CANCEL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Defaults to an empty string when no token is stored, and is read once here for the
        // request sent later.
        access_token=PrefUtils.getString(context,"access_token","");
        directoryModel = new DirectoryModel();
        directoryAddInterface = (DirectoryAddInterface) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflaterAndroid.inflate(R.layout.dialog_layout_add_directory, null);
        // Assigns txtAddDirectoryName and tvError from the inflated layout. They are null before
        // this call.
        ButterKnife.bind(this, layout);
        txtAddDirectoryName.setHint(AppConstantsUtils.with(context).getAppConstValue(PA_DIRECTORY_LABEL));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppConstantsUtils.with(context).getAppConstValue(PA_CREATE_DIRECTORY_LABEL))
                .setNegativeButton(AppConstantsUtils.with(context).getAppConstValue(PA_BUTTON_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                })
                // real click handling is set in onStart so the dialog stays open on errors
                .setPositiveButton(AppConstantsUtils.with(context).getAppConstValue(PA_BUTTON_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .create();


        // The dialog that is kept and returned is the one created next, with the layout view
        // attached.
        builder.setView(layout);
        dialog = builder.create();
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    @Override
    public void onStart() {
        super.onStart();
        // The button starts disabled when the field is empty. The watcher below keeps it in step
        // after each edit.
        if(txtAddDirectoryName.getText().toString().length()<=0){
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
        // Setting the listener on the Button itself, rather than through the builder, stops the
        // click from auto-dismissing. getButton is non-null here only because super.onStart has
        // already shown the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNetworkAvailable(context)) {
                    createDirectory();
                    // The keyboard is hidden after the request starts; with no network only the
                    // notice is shown.
                    KeyboardUtil.hideKeyboard(getActivity());
                }else {
                    CommonUtils.showNetworkIssueMessage(context);
                }
            }
        });

        txtAddDirectoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a name of only spaces, such as "   ", keeps OK disabled.
                if (s !=null && s.toString().trim().length() >0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);//set button clickable
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });

    }

    private void createDirectory() {
        tvError.setText("");
        // Strips leading and trailing whitespace only. For example, "  Trip 2019  " becomes "Trip
        // 2019", with inner spaces kept.
        String DirectoryName = txtAddDirectoryName.getText().toString().replaceAll("^\\s+|\\s+$", "");
        String urlcreateUserDirectory = CommonUtils.MAIN_URL + "directories.php";
        // This spinner cannot be cancelled, so only the callbacks below can close it.
        progressDialog = new ProgressDialog(context, R.style.progressDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("servicename", "createUserDirectory");
        params.put("directoryname", DirectoryName);
        // When no user id is stored, this sends the string "-1".
        params.put("userid", "" + PrefUtils.getLong(context, "userId", -1L));
        params.put("email", PrefUtils.getString(context, "email", ""));
        params.put("access_token", access_token);
        params.put("device_id", CommonUtils.ANDROID_ID);
        // The response is parsed into CreateUserDirectory and passed as the Object to isSuccess.
        POST.with(context, urlcreateUserDirectory).setTag("createUserDirectory").setClazz(CreateUserDirectory.class).setParams(params).setResponseListner(new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {

                // The dialog stays open so the user can retry once the network is back.
                progressDialog.dismiss();
                CommonUtils.showNetworkIssueMessage(context);

            }

            @Override
            public void isFailure(String TAG, String error) {

                // The error text appears inside the dialog, and the entered name is kept.
                progressDialog.dismiss();
                String errorText = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                tvError.setText(errorText);

            }

            @Override
            public void isSuccess(String TAG, Object response) {

                if (response != null) {
                    CreateUserDirectory createUserDirectoryModel = (CreateUserDirectory) response;
                    // Only a status of 1 counts as created. Long.parseLong throws
                    // NumberFormatException if the returned directoryid is not numeric.
                    if (createUserDirectoryModel.getStatus() == 1L) {
                        Datum directory = new Datum();
                        directory.setDirectoryid(Long.parseLong(createUserDirectoryModel.getData().getDirectoryid()));
                        directory.setDirectoryname(DirectoryName);
                        directory.setUserId(PrefUtils.getLong(context, "userId", -1L));
                        // The directory is stored locally with the trimmed name and the current
                        // user id, before the host is told.
                        directoryModel.save(directory);
                        dialog.dismiss();
                        progressDialog.dismiss();
                        // Called after both dialogs are dismissed, so the host reacts to a closed
                        // dialog.
                        directoryAddInterface.directoryAddedSuccessfully();
                    } else {
                        String error = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                        tvError.setText(error);
                        progressDialog.dismiss();
                    }
                } else {
                    String error = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                    tvError.setText(error);
                    progressDialog.dismiss();
                }

            }

            @Override
            public void isQueued(String TAG) {

            }
        }).execute();
    }
    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops view teardown on a
        // configuration change from dismissing the dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    /**
     * Implemented by the hosting activity, which receives the call after a directory has been
     * saved.
     */
    public interface DirectoryAddInterface {
        void directoryAddedSuccessfully();
    }
}
