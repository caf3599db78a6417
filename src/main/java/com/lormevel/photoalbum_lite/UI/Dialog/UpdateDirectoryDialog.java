/*
 * Shows a rename dialog for one directory record and sends the new name to the server. The text
 * field starts with the current name. The Update button stays disabled until the trimmed text is
 * non-empty and differs, ignoring case, from that name. The `directory` field is read without a
 * null check in `onCreateDialog` and `onStart`, so it must come from `setDirectory` before the
 * first show, or from the saved bundle after recreation. The host activity must implement
 * `DirectoryUpdateInterface`. After a status 1 reply the new name is written to the `Datum` and to
 * `DirectoryModel`, and then that callback runs.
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
import com.lormevel.photoalbum_lite.gsonModel.editUserDirectory.EditUserDirectory;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;
import com.lormevel.vinitkariatukaran.radixbasearchitecture.Utilities.KeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import volley.POST;
import volley.RadixResponseListener;

@AutoSaveFields
@SuppressLint("ValidFragment")
public class UpdateDirectoryDialog extends DialogFragment {
    /**
     * Bundle key under which `directory` is saved in `onSaveInstanceState` and read back in
     * `onCreate`.
     */
    public static String DIRECTORY = "directory";
    AlertDialog dialog;
    @BindView(R.id.txtAddDirectoryName)
    EditText txtAddDirectoryName;
    @BindView(R.id.tvError)
    TextView tvError;
    /**
     * Record being renamed; its name is compared with the typed text and is changed only after the
     * server returns status 1.
     */
    Datum directory;

    Context context;
    ProgressDialog progressDialog;

    String access_token;

    /**
     * These four strings are keys passed to `AppConstantsUtils` to look up the title, message and
     * button labels, not the shown text itself.
     */
    String PA_DIRECTORY_LABEL = "PA_DIRECTORY_LABEL";
    String PA_CHANGE_DIRECTORY_NAME_MSG = "PA_CHANGE_DIRECTORY_NAME_MSG";
    String PA_BUTTON_CANCEL = "PA_BUTTON_CANCEL";
    String PA_UPDATE_BUTTON = "PA_UPDATE_BUTTON";

    DirectoryModel directoryModel;

    DirectoryUpdateInterface directoryUpdateInterface;

    /**
     * The host activity implements this; it is called once per successful rename, just before the
     * dialog is dismissed.
     */
    public interface DirectoryUpdateInterface {
        void directoryUpdatedSuccessfully();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        directoryModel = new DirectoryModel();

        // Read once here and sent with every rename request; it is an empty string when nothing is
        // stored.
        access_token = PrefUtils.getString(context, "access_token", "");

        // Throws `ClassCastException` if the host activity does not implement
        // `DirectoryUpdateInterface`.
        directoryUpdateInterface = (DirectoryUpdateInterface) context;

        // After recreation `setDirectory` is not called again, so the record comes back from the
        // bundle instead.
        if (savedInstanceState != null) {
            directory = (Datum) savedInstanceState.getSerializable(DIRECTORY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save the fragment's state here
        outState.putSerializable(DIRECTORY, directory);

        super.onSaveInstanceState(outState);
    }

    /**
     * Must be called before the dialog is first shown, because `onCreateDialog` reads the name
     * straight away.
     */
    public void setDirectory(Datum directory) {
        this.directory = directory;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.dialog_layout_add_directory, null);

        // Fills `txtAddDirectoryName` and `tvError`, which `onStart` and `updateDirectoryName` use
        // later.
        ButterKnife.bind(this, layout);

        // On an empty field, `append` leaves the cursor after the prefilled name.
        txtAddDirectoryName.append(directory.getDirectoryname());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppConstantsUtils.with(context).getAppConstValue(PA_DIRECTORY_LABEL))
                .setMessage(AppConstantsUtils.with(context).getAppConstValue(PA_CHANGE_DIRECTORY_NAME_MSG))
                .setNegativeButton(AppConstantsUtils.with(context).getAppConstValue(PA_BUTTON_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(AppConstantsUtils.with(context).getAppConstValue(PA_UPDATE_BUTTON), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();

        builder.setView(layout);

        dialog = builder.create();

        // Blocks dismissal by the back key; with the next line, the dialog closes only through
        // Cancel or a successful rename.
        setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // `getButton` works only once the dialog is shown, and `DialogFragment` shows it in
        // `super.onStart`, so this runs here. Example: the prefilled "Trips" equals "Trips", so
        // Update starts disabled.
        if (txtAddDirectoryName.getText().toString().equals(directory.getDirectoryname())) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }

        // Set on the button itself instead of through the builder, so a tap no longer closes the
        // dialog automatically; it stays open until a status 1 reply.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(context)) {
                    updateDirectoryName();
                    KeyboardUtil.hideKeyboard(getActivity());
                } else {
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
                // Unlike the check above, this comparison ignores case and surrounding spaces. For
                // "Trips": " trips " disables the button, " Trips 2 " enables it, and empty or
                // whitespace-only text disables it.
                if (s != null && (s.toString().trim().length()) > 0 && !s.toString().replaceAll("^\\s+|\\s+$", "").equalsIgnoreCase(directory.getDirectoryname())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    /**
     * Sends the rename. Only status 1 closes the dialog; any other reply, isFailure and
     * isNetFailure leave it open with only the progress dialog closed.
     */
    private void updateDirectoryName() {

        // Clears any earlier error before a new attempt.
        tvError.setText("");

        // The regex strips only leading and trailing whitespace, so "  My  Album " is sent as "My
        // Album".
        final String updatedDirectoryName = txtAddDirectoryName.getText().toString().replaceAll("^\\s+|\\s+$", "");

        String TAG = "editUserDirectory";
        String urleditUserDirectory = CommonUtils.MAIN_URL + "directories.php";


        // Cannot be cancelled, so it stays up until one of the listener callbacks dismisses it;
        // `isQueued` does not.
        progressDialog = new ProgressDialog(context, R.style.progressDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("servicename", "editUserDirectory");
        params.put("directoryname", updatedDirectoryName);
        // Sent as "-1" when no user id is stored.
        params.put("userid", "" + PrefUtils.getLong(context, "userId", -1L));
        params.put("email", PrefUtils.getString(context, "email", ""));
        params.put("directoryid", "" + directory.getDirectoryid());
        params.put("access_token", access_token);
        params.put("device_id", CommonUtils.ANDROID_ID);

        // `isSuccess` casts the response to the class set here.
        POST.with(context, urleditUserDirectory).setTag(TAG).setParams(params).setClazz(EditUserDirectory.class).setResponseListner(new RadixResponseListener() {
            @Override
            public void isQueued(String TAG) {

            }

            @Override
            public void isNetFailure(String TAG) {
                // Only the spinner closes; the rename dialog stays open for another try.
                progressDialog.dismiss();
                CommonUtils.showNetworkIssueMessage(context);
            }

            @Override
            public void isFailure(String TAG, String error) {
                progressDialog.dismiss();
                // The server's error text is ignored; every failure shows the same `PA_SERVER_MSG`
                // string.
                String errorText = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                tvError.setText(errorText);
            }

            @Override
            public void isSuccess(String TAG, Object response) {
                if (response != null) {
                    EditUserDirectory editUserDirectoryModel = (EditUserDirectory) response;

                    if (editUserDirectoryModel.getStatus() == 1) {
                        // The `Datum` is updated first so that `updateDirectory` stores the new
                        // name locally.
                        directory.setDirectoryname(updatedDirectoryName);

                        directoryModel.updateDirectory(directory);

                        // The host is notified before the dialog closes.
                        directoryUpdateInterface.directoryUpdatedSuccessfully();
                        dialog.dismiss();
                    } else {
                        String errorText = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                        tvError.setText(errorText);
                    }
                } else {
                    String errorText = CommAppConstUtils.with(getActivity()).getAppConstValue("PA_SERVER_MSG");
                    tvError.setText(errorText);
                }

                // Reached on every `isSuccess` path, including after the dialog was dismissed on
                // success.
                progressDialog.dismiss();
            }
        }).execute();

    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog from being closed
        // when its view is torn down, for example on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
