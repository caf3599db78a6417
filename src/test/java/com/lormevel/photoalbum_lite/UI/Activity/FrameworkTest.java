/*
 * Robolectric tests of the app's screen framework and its Volley requests. The first tests drive
 * LoginActivity and ContactUsActivity through ActivityController: a field kept across recreate,
 * the keyboard letting go of a destroyed screen, and RadixDialogs getting tags, closing and laying
 * out their buttons. A further test has NetworkState write key_network_state. The request tests
 * start Host's server and send GET or GETIMAGE requests from a live screen. They wait in
 * untilFinished, which watches the application's Volley queue for the requests' tags, then idle
 * the main looper so callbacks are delivered.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.lormevel.photoalbum_lite.Host;
import com.lormevel.photoalbum_lite.Utils.NetworkState;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import UI.DialogUtils;
import UI.RadixDialogs;
import volley.CustomVolleyRequestQueue;
import volley.GET;
import volley.GETIMAGE;
import volley.RadixResponseListener;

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
        // The field is set after setup, so only state carried through recreate can bring it back.
        controller.get().getContactus = "<p>Call us</p>";

        // recreate builds a new instance, and controller.get() returns that one from here on.
        controller.recreate();

        assertEquals("<p>Call us</p>", controller.get().getContactus);
    }

    @Test
    public void aClosedScreenLeavesTheKeyboardNoFieldOfIt() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Application.INPUT_METHOD_SERVICE);
        // mServedView is a private InputMethodManager field holding the view the keyboard serves;
        // reflection reads and writes it directly.
        Field served = InputMethodManager.class.getDeclaredField("mServedView");
        served.setAccessible(true);
        // The user taps the e-mail field; the keyboard serves it (Robolectric's does not note it).
        login.emailid.requestFocus();
        // Without this the field stays null, and the null check after destroy would pass whatever
        // the screen does.
        served.set(imm, login.emailid);

        controller.pause().stop().destroy();

        // After destroy the manager must no longer point at the destroyed screen's e-mail field.
        assertNull(served.get(imm));
        assertFalse(login.emailid.isCursorVisible());
    }

    @Test
    public void aDialogShownWithoutTagGetsOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // No setRadixTag call here, so any tag found must come from the framework.
        DialogUtils.with(login).setTitle("Alert").setMessage("Try again").show();
        // Commits the queued fragment transaction now, so the dialog is in the fragment manager
        // before the loop looks.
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
        // Robolectric's connectivity manager starts with an active network, so the first broadcast
        // finds the device online.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        new NetworkState().onReceive(app, change);
        // The default false means only a true written by onReceive passes; the default true below
        // works the same way for false.
        assertTrue(PrefUtils.getBoolean(app, "key_network_state", false));

        // With no active network the same broadcast reports the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkState().onReceive(app, change);
        assertFalse(PrefUtils.getBoolean(app, "key_network_state", true));
    }

    @Test
    public void dialogsWithPromptsCloseAfterRecreation() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Two dialogs with their own tags: one with a single prompt and the default type, one
        // multi-input with two prompts.
        DialogUtils.with(controller.get()).setPrompts("Name").setTitle("Sure?").setRadixTag("confirm").show();
        DialogUtils.with(controller.get()).setPrompts("Name", "Email").setDialogType(RadixDialogs.TYPE_MULTI_INPUT_DIALOG)
                .setRadixTag("multi").show();
        controller.get().getFragmentManager().executePendingTransactions();

        ((RadixDialogs) controller.get().findFragmentByTag("confirm")).dismiss();
        // The confirm dialog's dismissal is committed before recreate, so the new instance must
        // not bring it back.
        controller.get().getFragmentManager().executePendingTransactions();
        controller.recreate();
        ((RadixDialogs) controller.get().findFragmentByTag("multi")).dismiss();
        // The multi dialog is dismissed only on the recreated screen; both a dialog closed before
        // and one closed after recreation must be gone.
        controller.get().getFragmentManager().executePendingTransactions();

        assertNull(controller.get().findFragmentByTag("confirm"));
        assertNull(controller.get().findFragmentByTag("multi"));
    }

    @Test
    public void aListDialogShowsItsCancelButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        DialogUtils.with(login).setListItems("Edit", "Upload").setDialogType(RadixDialogs.TYPE_LIST_DIALOG)
                .setNegativeText("Cancel").setRadixTag("choose").show();
        login.getFragmentManager().executePendingTransactions();

        // getDialog returns the AlertDialog the fragment built; its Cancel must be visible next to
        // the list items.
        AlertDialog dialog = (AlertDialog) ((RadixDialogs) login.findFragmentByTag("choose")).getDialog();
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    // ---- requests (volley/) --------------------------------------------------------------------

    /** Names each callback a request makes, in order. */
    private static RadixResponseListener noting(final List<String> heard) {
        // Records only each callback's name, dropping tags and payloads: a request queued and then
        // answered gives queued, success.
        return new RadixResponseListener() {
            public void isQueued(String tag) { heard.add("queued"); }
            public void isSuccess(String tag, Object response) { heard.add("success"); }
            public void isFailure(String tag, String message) { heard.add("failure"); }
            public void isNetFailure(String tag) { heard.add("net failure"); }
        };
    }

    /** Runs the main looper until Volley has finished the requests with these tags. */
    private static void untilFinished(String... tags) {
        final List<Object> finished = new ArrayList<>();
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished.add(request.getTag());
        // The listener goes on the queue CustomVolleyRequestQueue returns for the application.
        queue.addRequestFinishedListener(listener);
        // containsAll only checks that each tag is present, so extra finished requests or repeated
        // tags do not stop the wait.
        Host.idleUntil("requests " + Arrays.toString(tags), () -> finished.containsAll(Arrays.asList(tags)));
        // Removed afterwards so the listener does not keep adding to a list nobody reads.
        queue.removeRequestFinishedListener(listener);
    }

    @Test
    public void aReplyWaitingOutARotationIsStillDelivered() throws IOException {
        Host.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> heard = new ArrayList<>();

        GET.with(login, Host.SUNNY.logo).setTag("rotating").setResponseListner(noting(heard)).execute();
        // mChangingConfigurations is the field Activity.isChangingConfigurations reads; setting it
        // makes the screen look mid-rotation while the reply comes in.
        ReflectionHelpers.setField(login, "mChangingConfigurations", true);
        untilFinished("rotating");
        // A short idle runs anything posted for the reply while the screen still reports a
        // rotation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Clearing the flag and idling longer lets a delivery that waited out the rotation run.
        ReflectionHelpers.setField(login, "mChangingConfigurations", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Exactly one success after queued: the reply is neither lost during the rotation nor
        // delivered twice.
        assertEquals(Arrays.asList("queued", "success"), heard);
    }

    @Test
    public void aManagedRequestWithItsOwnListenerReachesIt() throws IOException {
        Host.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> heard = new ArrayList<>();

        // The third argument true marks what these tests call a managed request; the listener
        // given here, not the screen, must get the callbacks.
        GET.with(login, Host.SUNNY.logo, true).setTag("own").setResponseListner(noting(heard)).execute();
        untilFinished("own");
        Host.idle();

        assertEquals(Arrays.asList("queued", "success"), heard);
    }

    @Test
    public void managedRequestsEndingAfterTheirScreenClosedAreDropped() throws IOException {
        Host.startServer();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        // Both requests use the destroyed LoginActivity itself as their listener.
        GET.with(login, "http://sunny.example/pa_designer/none", true).setTag("gone").setResponseListner(login).execute();
        GETIMAGE.with(login, Host.SUNNY.logo).setTag("goneImage").withActivity().setResponseListner(login).execute();
        // With withActivity, a fragment under the request's tag is on the screen while the request
        // runs.
        assertNotNull(login.findFragmentByTag("goneImage"));
        controller.pause().stop().destroy();
        // No assertion follows: the test passes when both requests finish after the screen's
        // destroy and delivering their results throws nothing.
        untilFinished("gone", "goneImage");
        Host.idle();
    }
}
