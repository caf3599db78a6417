/*
 * Base fragment that gives the fragments extending it network checks, two error dialogs and
 * lifecycle flags. isNetworkAvailable and showNetworkIssueMessage defer to CommonUtils while
 * attached. The dialog methods build a retry/OK dialog whose texts come from app constants.
 * isCreated and isViewCreated follow onCreate/onDestroy and onCreateView/onDestroyView. On view
 * teardown, the hosting activity's input-method references are cleared by reflection before the
 * superclass runs.
 */
package com.lormevel.photoalbum_lite.UI.Fragment;

import UI.DialogUtils;
import UI.SimpleFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.communicator.DialogRetry;
import com.lormevel.photoalbum_lite.communicator.OpsComm;

import java.lang.reflect.Field;

public class OpsFragment extends SimpleFragment implements OpsComm, DialogRetry {
    /**
     * True between onCreate and onDestroy, and between onCreateView and onDestroyView,
     * respectively; subclasses can read them to avoid touching a dead fragment or view.
     */
    public boolean isCreated = false, isViewCreated = false;


    @Override
    public boolean isNetworkAvailable() {
        // A detached fragment has no activity to ask, so it reports no network rather than use a
        // null context.
        if (getActivity() != null)
            return CommonUtils.isNetworkAvailable(getActivity());
        return false;
    }

    @Override
    public void showNetworkIssueMessage() {
        if (getActivity() != null)
            CommonUtils.showNetworkIssueMessage(getActivity());
    }

    /**
     * Does nothing while detached. It differs from ServerErrorDialog only in the message key and
     * the tag, and the tag lets a listener tell the two dialogs apart; both use the same
     * server-error title key.
     */
    protected void NetErrorDialog() {
        if (getActivity() != null)
            DialogUtils.with(getActivity())
                    .setIconID(R.drawable.ic_launcher)
                    .setTitle(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_SERVER_ERROR"))
                    .setMessage(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_NETWORK_MSG"))
                    .setPositiveText(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_BUTTON_RETRY"))
                    .setNegativeText(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_BUTTON_OK"))
                    .setRadixTag("CONFIGURE_NET_ERRORDIALOG")
                    .show();
    }

    protected void ServerErrorDialog() {
        if (getActivity() != null)
            DialogUtils.with(getActivity())
                    .setIconID(R.drawable.ic_launcher)
                    .setTitle(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_SERVER_ERROR"))
                    .setMessage(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_SERVER_MSG"))
                    .setPositiveText(
                            CommAppConstUtils.with(getActivity()).getAppConstValue("PA_BUTTON_RETRY"))
                    .setNegativeText(CommAppConstUtils.with(getActivity())
                            .getAppConstValue("PA_BUTTON_OK"))
                    .setRadixTag("CONFIGURE_SERVER_ERRORDIALOG")
                    .show();

    }

    /**
     * Empty defaults for the dialog callbacks; subclasses override them and may call super.
     */
    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onOkClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        // Runs before super.onDestroyView, while getActivity() still returns the host; if the
        // fragment is already detached, the cleanup returns at once.
        fixInputMethodManagerLeak(getActivity());
        super.onDestroyView();
    }

    /**
     * Walks the context's declared fields, and the input method manager's View fields, by
     * reflection. Each field access is wrapped, so a failure is printed and teardown continues.
     */
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // The manager comes from the activity context, so the fields below are compared against
        // that same context.
        InputMethodManager imm =
                (InputMethodManager) destContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // getDeclaredFields covers only fields declared on the activity's own class, not inherited
        // ones.
        Field[] fields = destContext.getClass().getDeclaredFields();
        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            if (EditText.class.isAssignableFrom(fieldType)) {
                field.setAccessible(true);
                EditText et = null;
                try {
                    et = (EditText) field.get(destContext);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // A null field or an EditText from another context ends the whole scan, not just
                // this field, so later EditText fields are left untouched.
                if (et == null)
                    break;
                try {
                    if (et.getContext() != destContext) {
                        // The node is not our.
                        break;
                    }
                    et.setCursorVisible(false);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        // Each View field of the manager that holds a view from this activity is set to null,
        // which drops the manager's reference to it. As above, the first null or foreign view
        // stops the scan; a reflection error is printed and the scan goes on.
        Field[] immFields = imm.getClass().getDeclaredFields();
        for (Field field : immFields) {
            Class<?> fieldType = field.getType();
            if (View.class.isAssignableFrom(fieldType)) {
                field.setAccessible(true);
                try {
                    View v = (View) field.get(imm);
                    if (v == null) {
                        break;
                    }
                    if (v.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        // The node is not our.
                        break;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        Field[] contextFields = destContext.getClass().getDeclaredFields();
        for (Field field : contextFields) {
            Class<?> fieldType = field.getType();
            if (TextView.class.isAssignableFrom(fieldType)) {
                field.setAccessible(true);
                try {
                    TextView v = (TextView) field.get(destContext);

                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        isCreated = false;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super, so the flag turns true only once the base onCreate has finished.
        isCreated = true;
    }
}
