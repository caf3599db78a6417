package com.lormevel.photoalbum_lite.UI.Activity;

import android.app.Application;
import android.app.Fragment;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.lormevel.photoalbum_lite.Utils.NetworkState;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import UI.DialogUtils;
import UI.RadixDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own screen framework: saved fields, dialog tags, the network state receiver. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void autoSavedFieldsSurviveRecreation() {
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class).setup();
        controller.get().getContactus = "<p>Call us</p>";

        controller.recreate();

        assertEquals("<p>Call us</p>", controller.get().getContactus);
    }

    @Test
    public void aClosedScreenLeavesTheKeyboardNoFieldOfIt() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Application.INPUT_METHOD_SERVICE);
        Field served = InputMethodManager.class.getDeclaredField("mServedView");
        served.setAccessible(true);
        // The user taps the e-mail field; the keyboard serves it (Robolectric's does not note it).
        login.emailid.requestFocus();
        served.set(imm, login.emailid);

        controller.pause().stop().destroy();

        assertNull(served.get(imm));
        assertFalse(login.emailid.isCursorVisible());
    }

    @Test
    public void aDialogShownWithoutTagGetsOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        DialogUtils.with(login).setTitle("Alert").setMessage("Try again").show();
        login.getFragmentManager().executePendingTransactions();

        RadixDialogs dialog = null;
        for (Fragment fragment : login.getFragmentManager().getFragments()) {
            if (fragment instanceof RadixDialogs) {
                dialog = (RadixDialogs) fragment;
            }
        }
        assertNotNull(dialog);
        assertNotNull(dialog.getTag());
    }

    @Test
    public void networkStateKeepsThePreferenceAlbumDownloadsWaitFor() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        new NetworkState().onReceive(app, change);
        assertTrue(PrefUtils.getBoolean(app, "key_network_state", false));

        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkState().onReceive(app, change);
        assertFalse(PrefUtils.getBoolean(app, "key_network_state", true));
    }
}
