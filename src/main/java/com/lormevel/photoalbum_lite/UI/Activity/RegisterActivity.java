/*
 * Runs the sign-up screen. On create it fills the toolbar title, field hints and button label from
 * app constant keys, and it builds a modal progress dialog. A button tap validates the five fields
 * in a fixed order. When all five pass, it posts them with the device id as a createUser request.
 * A CreateUser response either shows the server's message or opens DashboardActivity in a fresh
 * task. The retry hook runs the same validation again.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.DialogUtils;

import View.RadixProgressDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.database.dbModel.AppConstantsModel;
import com.lormevel.photoalbum_lite.gsonModel.createUser.CreateUser;

import java.util.HashMap;
import java.util.Map;

import volley.POST;
import volley.RadixResponseListener;

public class RegisterActivity extends OpsActivity implements View.OnClickListener {

    /**
     * Shown while the request runs and dismissed by every callback that fires; onDestroy nulls it.
     */
    RadixProgressDialog pDialog;
    @BindView(R.id.fname)
    EditText fname;
    @BindView(R.id.lname)
    EditText lname;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.submit)
    Button signup;
    @BindView(R.id.emailid)
    EditText emailid;
    @BindView(R.id.mobile)
    EditText mobile;
    /**
     * Last values read from the fields; register overwrites all five on every tap.
     */
    private String firstname;
    private String lastname;
    private String pwd;
    private String email;
    private String mobileNo;
    AppConstantsModel appConstantsModel = new AppConstantsModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // One lookup serves both the toolbar title and the submit button text.
        String signuptext = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_SIGNUP_LABEL");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(signuptext);

        setToolBarWithBack(toolbar); // set home button

        // Set again after setToolBarWithBack so the toolbar ends with the sign-up label, whatever
        // that call leaves in the title.
        toolbar.setTitle(signuptext);


        String firstnamehint = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_FIRSTNAME_PLACEHOLDER");
        String lastnamehint = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_LASTNAME_PLACEHOLDER");
        String emailhint = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_EMAIL_PLACEHOLDER");
        String passwordhint = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_PASSWORD_PLACEHOLDER_MSG");
        String mobilehint = AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_MOBILE_PLACEHOLDER");


        // Masks the typed characters so the password is not shown as plain text.
        password.setTransformationMethod(new PasswordTransformationMethod());

        fname.setHint(firstnamehint);
        lname.setHint(lastnamehint);
        emailid.setHint(emailhint);
        password.setHint(passwordhint);
        mobile.setHint(mobilehint);
        signup.setText(signuptext);

        // Neither back nor an outside touch can close it, so only the request callbacks and
        // onDestroy take it down.
        pDialog = new RadixProgressDialog(this, R.style.progressDialogTheme);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);

        signup.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        register();
    }

    /**
     * Checks stop at the first failure, which gets the error and focus; later fields are not
     * checked. For example, an empty last name plus a malformed email shows only the last-name
     * error. A request is sent only when every check passes.
     */
    private void register() {
        firstname = fname.getText().toString();
        lastname = lname.getText().toString();
        email = emailid.getText().toString();
        pwd = password.getText().toString();
        mobileNo = mobile.getText().toString();

        if (TextUtils.isEmpty(firstname)) {

            fname.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_FIRSTNAME_ERROR"));
            fname.requestFocus();

        } else if (TextUtils.isEmpty(lastname)) {

            lname.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_LASTNAME_ERROR"));
            lname.requestFocus();

        } else if (TextUtils.isEmpty(email)) {
            emailid.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_EMAIL_ERROR"));
            emailid.requestFocus();

        } else if (!isEmailValid(email)) {
            emailid.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_VALID_EMAIL_MSG"));
            emailid.requestFocus();

        } else if (TextUtils.isEmpty(pwd)) {
            password.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_PASSWORD_ERROR"));
            password.requestFocus();

        } else if (TextUtils.isEmpty(mobileNo)) {
            mobile.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_MOBILE_ERROR"));
            mobile.requestFocus();
        } else if (!(mobileNo.length() >= 10)) {
            mobile.setError(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_VALID_MOBILE_MSG"));
            mobile.requestFocus();
        } else {
            registerservercall(firstname, lastname, email, pwd, mobileNo);
        }

    }

    /**
     * Sends the form fields as POST parameters tagged "createUser" and has the response parsed
     * into CreateUser; the progress dialog is shown first and every callback dismisses it.
     */
    private void registerservercall(String firstname, String lastname, String email, String pwd, String mobileNo) {

        String url = CommonUtils.REGISTER_URL;

        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("firstname", firstname);
        params.put("lastname", lastname);
        params.put("email", email);
        params.put("mobile", mobileNo);
        params.put("password", pwd);
        params.put("servicename", "createUser");
        // Identifies the device to the server along with the form fields.
        params.put("device_id", CommonUtils.ANDROID_ID);

        POST.with(this, url).setTag("createUser").setParams(params).setClazz(CreateUser.class).setResponseListner(new RadixResponseListener() {
            @Override
            public void isNetFailure(String TAG) {
                pDialog.dismiss();
                showNetworkIssueMessage();

            }

            @Override
            public void isFailure(String TAG, String error) {
                pDialog.dismiss();
                ServerErrorDialog();
            }

            @Override
            public void isSuccess(String TAG, Object response) {
                if (response != null) {

                    CreateUser createUserModel = (CreateUser) response;

                    // Status 0 shows the server's own message and keeps the user here; status 1
                    // moves on; any other status only dismisses the progress dialog.
                    if (createUserModel.getStatus() == 0) {
                        DialogUtils.with(RegisterActivity.this)
                                .setTitle(CommAppConstUtils.with(RegisterActivity.this).getAppConstValue("PA_SERVER_ERROR"))
                                .setPositiveText(AppConstantsUtils.with(RegisterActivity.this).getAppConstValue("PA_BUTTON_OK"))
                                .setMessage(createUserModel.getMessage())
                                .setIconID(R.drawable.ic_launcher)
                                .show();

                    } else if (createUserModel.getStatus() == 1) {
                        Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
                        // Clearing the task means back from the dashboard cannot return to this
                        // form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                } else {
                   // A null parsed response is treated as a server error.
                   ServerErrorDialog();

                }
                // Runs after every branch, including the navigation one, so the dialog does not
                // outlive the request.
                pDialog.dismiss();

            }

            @Override
            public void isQueued(String TAG) {

            }
        }).execute();

    }

    /**
     * True only for more than 6 characters: 7 passes, 6 fails, and null fails.
     */
    private boolean isValidPassword(String pass) {

        if (pass != null && pass.length() > 6) {
            return true;
        }
        return false;
    }

    @Override
    public void onRetryClicked() {
        super.onRetryClicked();
        // Re-reads and re-validates the fields rather than resending the last values.
        register();
    }

    @Override
    protected void onDestroy() {
        // Dismisses before dropping the reference, so the dialog is not left attached to a
        // destroyed window.
        super.onDestroy();
        pDialog.dismiss();
        pDialog = null;
    }
}
