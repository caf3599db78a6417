/*
 * Fragment whose lifetime controls a progress dialog that the user cannot cancel. The dialog is
 * built in onAttach, shown in onActivityCreated, and dismissed and released in onDetach.
 */
package com.lormevel.photoalbum_lite.UI.View;

import UI.SimpleActivity;

import View.RadixProgressDialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.lormevel.photoalbum_lite.R;

public class RadixProgressDialogV extends Fragment {

    RadixProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        progressDialog = new RadixProgressDialog(getActivity(), R.style.progressDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDetach() {
        progressDialog.dismiss();
        progressDialog = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        show();
    }

    private void show() {
        // These null checks make show() and dismiss() do nothing once the fragment has no activity
        // or onDetach has cleared the dialog.
        if (getActivity() != null && progressDialog != null) {
            progressDialog.show();
        }
    }

    public void dismiss() {
        // Closing goes through the host SimpleActivity's fragment removal, not through the dialog
        // itself, and the dialog closes when onDetach runs.
        if (getActivity() != null && progressDialog != null) {
            ((SimpleActivity)getActivity()).removeFragment(this);
        }
    }

}
