/*
 * Login screen that checks an email and password on the device, posts them to the authenticate
 * service, and on success stores the user's details in preferences and opens the dashboard as a
 * fresh task. The forgot-password button posts a separate request and opens the returned data
 * through webBrowser. Both requests show a progress dialog that the user cannot cancel, and every
 * response callback dismisses it before acting. A failed login shows a retry dialog tagged
 * LOGIN_RETRY_TAG. onAttachFragment gives that dialog loginDialogAdapter, whose close handler runs
 * login() again, including on a dialog instance the framework recreates.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.DialogAdapter;
import UI.DialogUtils;
import UI.RadixDialogs;

import View.RadixProgressDialog;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.gsonModel.AuthenticateUser.AuthenticateUser;
import com.lormevel.photoalbum_lite.gsonModel.getForgotPassword.ForgotPassword;

import java.util.HashMap;
import java.util.Map;

import volley.POST;
import volley.RadixResponseListener;

public class LoginActivity extends OpsActivity implements View.OnClickListener {
    /**
     * Key looked up through AppConstantsUtils for the forgot-password button label.
     */
    public static final String PA_FORGOT_PASSWORD = "PA_FORGOT_PASSWORD";
    /**
     * Tag given to the retry dialog in showRetryDialog and matched in onAttachFragment to
     * reconnect its listener.
     */
    private static final String LOGIN_RETRY_TAG = "LOGIN_RETRY_TAG";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_id)
    EditText emailid;
    @BindView(R.id.login_passwd)
    EditText password;
    @BindView(R.id.loginlogin)
    Button login;
    @BindView(R.id.forgetpass)
    Button forgetpwd;
    RadixProgressDialog pDialog;
    private RadixResponseListener radixResponseListener;
    /**
     * When the retry dialog's input closes, login() runs again with whatever the fields now hold,
     * so a retry repeats the same validation and request.
     */
    private DialogAdapter loginDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            login();
        }
    };
    /**
     * dialogFlag holds DEFAULT_DIALOG or FORGET_DIALOG; it is reset at the start of each
     * forgot-password request and set to FORGET_DIALOG just before each ServerErrorDialog call;
     * this class only writes it.
     */
    public static final int FORGET_DIALOG = 1;
    public static final int DEFAULT_DIALOG = -1;
    int dialogFlag = DEFAULT_DIALOG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The dialog cannot be cancelled by back or outside touches, so it stays up until a
        // response callback dismisses it.
        pDialog = new RadixProgressDialog(this, R.style.progressDialogTheme);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        // The title is set both before and after setToolBarWithBack, so the toolbar ends with the
        // localized login label whatever that call does to it.
        setCustomTitle();
        setToolBarWithBack(toolbar);
        setCustomTitle();
        initViews();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for every attached fragment; only the one tagged LOGIN_RETRY_TAG is cast to
        // RadixDialogs and given the listener.
        if (fragment.getTag().equals(LOGIN_RETRY_TAG)) {
            ((RadixDialogs) fragment).setListener(loginDialogAdapter);
        }
    }

    private void initViews() {
        // Labels and hints come from AppConstantsUtils key lookups rather than string resources.
        String logintext = AppConstantsUtils.with(this).getAppConstValue("PA_LOGIN");
        String passwordhint = AppConstantsUtils.with(this).getAppConstValue("PA_PASSWORD_PLACEHOLDER_MSG");
        String emailhint = AppConstantsUtils.with(this).getAppConstValue("PA_EMAIL_PLACEHOLDER");
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setHint(passwordhint);
        emailid.setHint(emailhint);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen editor in
        // landscape, so the field itself stays visible.
        emailid.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        password.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        login.setText(logintext);
        forgetpwd.setText(AppConstantsUtils.with(this).getAppConstValue(PA_FORGOT_PASSWORD));

        login.setOnClickListener(this);
        forgetpwd.setOnClickListener(this);
    }

    private void setCustomTitle() {
        String logintext = AppConstantsUtils.with(this).getAppConstValue("PA_LOGIN");
        toolbar.setTitle(logintext);
    }

    @Override
    public void onClick(View v) {
        // Both buttons send their clicks here through initViews, and the view id picks the action.
        int id = v.getId();
        switch (id) {
            case R.id.loginlogin:
                login();
                break;
            case R.id.forgetpass:
                Forgotpassword();
                break;
            default:
                break;
        }
    }

    public void Forgotpassword() {
        dialogFlag = DEFAULT_DIALOG;
        String url = CommonUtils.FORGOT_PASSWORD_URL;
        pDialog.show();
        Map<String, String> params = new HashMap<>();
        // The store URL comes from preferences, with "" as the default when none is saved, and is
        // sent with the device id and service name.
        params.put("storeurl", PrefUtils.getString(this, "storeurl", ""));
        params.put("device_id", CommonUtils.ANDROID_ID);
        params.put("servicename", "forgotPassword");

        POST.with(this, url)
                .setTag("forgotPassword")
                .setClazz(ForgotPassword.class)
                .setParams(params)
                .setResponseListner(new RadixResponseListener() {
                    @Override
                    public void isNetFailure(String TAG) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        showNetworkIssueMessage();
                    }

                    @Override
                    public void isFailure(String TAG, String error) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        dialogFlag = FORGET_DIALOG;
                        ServerErrorDialog();
                    }

                    @Override
                    public void isSuccess(String TAG, Object response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // Only status 1 counts as success and passes the returned data to
                        // webBrowser; any other status, or a null response, marks the forget case
                        // and shows the server error dialog.
                        if (response != null) {
                            ForgotPassword forgotPasswordModel = (ForgotPassword) response;
                            if (forgotPasswordModel.getStatus() == 1) {
                                webBrowser(forgotPasswordModel.getData());
                            } else {
                                dialogFlag = FORGET_DIALOG;
                                ServerErrorDialog();
                            }
                        } else {
                            dialogFlag = FORGET_DIALOG;
                            ServerErrorDialog();
                        }
                    }

                    @Override
                    public void isQueued(String TAG) {

                    }
                }).execute();
    }

    public void login() {
        String email = emailid.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            emailid.setError(AppConstantsUtils.with(this).getAppConstValue("PA_EMAIL_MSG"));
        } else if (!isEmailValid(email)) {
            emailid.setError(AppConstantsUtils.with(this).getAppConstValue("PA_VALID_EMAIL_MSG"));
        } else if (TextUtils.isEmpty(pwd)) {
            password.setError(AppConstantsUtils.with(this).getAppConstValue("PA_PASSWORD_PLACEHOLDER_MSG"));
        } else {
            loginservercall(email, pwd);
        }


    }

    /**
     * Sends the fields as form parameters; the listener is kept in a field and handed to the POST
     * builder.
     */
    private void loginservercall(String email, String pwd) {

        String url = CommonUtils.LOGI_URL;
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", pwd);
        params.put("device_id", CommonUtils.ANDROID_ID);
        params.put("servicename", "authenticateUser");

        radixResponseListener = new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                showNetworkIssueMessage();
            }

            @Override
            public void isFailure(String TAG, String error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A null message makes showRetryDialog fall back to the PA_SERVER_ERROR text.
                showRetryDialog(null);
            }

            @Override
            public void isSuccess(String TAG, Object response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null) {
                    AuthenticateUser aModel = (AuthenticateUser) response;
                    // Status 0 shows the server's message in the retry dialog, and status 1 saves
                    // the session, opens the dashboard and toasts the message. Any other status,
                    // or a null response, only dismisses the progress dialog.
                    if (aModel.getStatus() == 0) {
                        showRetryDialog(aModel.getMessage());
                    } else if (aModel.getStatus() == 1) {
                        // The preferences are written before the next activity starts, so the
                        // dashboard can read them when it opens.
                        saveDataInPrefs(aModel);
                        showNextActivity();
                        Toast.makeText(LoginActivity.this,
                                aModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void isQueued(String TAG) {

            }
        };
        POST.with(this, url)
                .setTag("authenticateUser")
                .setParams(params)
                .setClazz(AuthenticateUser.class)
                .setResponseListner(radixResponseListener)
                .execute();

    }

    /**
     * Stores the session fields the rest of the app reads from preferences. The response must
     * carry a data object with token data, because their getters are chained directly.
     */
    private void saveDataInPrefs(AuthenticateUser aModel) {
        PrefUtils.putString(LoginActivity.this, "email", aModel.getData().getEmail());
        PrefUtils.putString(LoginActivity.this, "username", aModel.getData().getFullname());
        // The id goes through String and parseInt, so it must fit in an int before it is stored as
        // a long.
        PrefUtils.putLong(LoginActivity.this, "userId", Integer.parseInt(String.valueOf(aModel.getData().getUserid())));
        PrefUtils.putBoolean(LoginActivity.this, "isLoggedIn", true);
        PrefUtils.putString(LoginActivity.this, "access_token", aModel.getData().getTokenData().getAccessToken());
    }

    private void showNextActivity() {
        // These flags clear the current task, so back from the dashboard does not return to the
        // login screen.
        startActivity(new Intent(LoginActivity.this, LoggedInDashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Dismisses the progress dialog itself, so callers need not. A null message is replaced by the
     * PA_SERVER_ERROR text, and the tag lets onAttachFragment reattach the retry listener.
     */
    private void showRetryDialog(String message) {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        String title = AppConstantsUtils.with(this).getAppConstValue("PA_LOGIN_ERROR");
        String negativeButtonText = AppConstantsUtils.with(this).getAppConstValue("PA_BUTTON_OK");
        String positiveButtonText = AppConstantsUtils.with(this).getAppConstValue("PA_BUTTON_RETRY");
        String shownMessage = message == null ? AppConstantsUtils.with(this).getAppConstValue("PA_SERVER_ERROR") : message;
        DialogUtils.with(this)
                .setTitle(title)
                .setPositiveText(positiveButtonText)
                .setNegativeText(negativeButtonText)
                .setMessage(shownMessage)
                .setIconID(R.drawable.ic_launcher)
                .setRadixTag(LOGIN_RETRY_TAG)
                .show();
    }

    @Override
    public void onRetryClicked() {
        super.onRetryClicked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here prevents a leaked window. Setting the field to null makes any late
        // response callback skip the dialog through its null check.
        pDialog.dismiss();
        pDialog = null;

    }
}
