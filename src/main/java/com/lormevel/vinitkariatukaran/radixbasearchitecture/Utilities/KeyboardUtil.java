package com.lormevel.vinitkariatukaran.radixbasearchitecture.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class KeyboardUtil {

    /**
     * Hides the soft keyboard of the activity's window. Does nothing when activity is null, as
     * for a fragment that is no longer attached.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // Without a focused view, the decor view still gives the window's token.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
