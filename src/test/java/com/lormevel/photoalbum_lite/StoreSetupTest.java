package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import UI.RadixDialogs;

import com.lormevel.photoalbum_lite.UI.Activity.ConnectUsBrowseStoreActivity;
import com.lormevel.photoalbum_lite.UI.Activity.DashboardActivity;
import com.lormevel.photoalbum_lite.UI.Activity.LoggedInDashboardActivity;
import com.lormevel.photoalbum_lite.UI.Activity.SwipeTabActivity;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.dbModel.CommonAppConstantsModel;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * First run, later runs and configuring a store, driven from the launcher as a user meets them,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSetupTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private Activity launch() {
        return Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstRunKeepsTheCommonTextsAndShowsThem() {
        launch();
        Activity connect = Host.follow("connect / browse screen");
        assertTrue(connect instanceof ConnectUsBrowseStoreActivity);
        assertEquals("Connect to Store", new CommonAppConstantsModel().getValue("PA_CONNECT_STORE"));
        assertEquals("Connect to Store", text(connect, R.id.ConnecttoStore));
        assertEquals("Pick a store by country", text(connect, R.id.BrowseStorestag));
    }

    @Test
    public void configureByCodeOpensTheStoresDashboard() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        Activity dashboard = configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);
        assertDashboardOf(dashboard, "Sunny Prints", "Your photos, bound to last");
        assertEquals("http://sunny.example", PrefUtils.getString(app, "storeurl", ""));
        assertEquals("Log In", text(dashboard, R.id.logiin));
    }

    @Test
    public void codeTabRefusesAnEmptyAndAnUnknownCode() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        Host.idleUntil("the code tab", () -> shownView(tabs, R.id.enterotp) != null);
        shownView(tabs, R.id.configure).performClick();
        assertEquals("Enter unique number", ShadowToast.getTextOfLatestToast());

        ((EditText) shownView(tabs, R.id.enterotp)).setText("NOPE42");
        shownView(tabs, R.id.configure).performClick();
        AlertDialog refused = awaitDialog(tabs, RadixDialogs.class.getName());
        assertEquals("No store has this code.", message(refused));
        assertNull(Host.nextStarted());
        assertEquals("", PrefUtils.getString(app, "storeurl", ""));
    }

    @Test
    public void configureByUrlOpensTheStoresDashboard() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        Activity dashboard = configureWith(tabs, R.id.editurl, "http://maple.example", R.id.configureurl);
        assertDashboardOf(dashboard, "Maple Photo Lab", "Prints and albums since 1987");
    }

    @Test
    public void urlTabRefusesTextThatIsNoWebAddress() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        Host.idleUntil("the URL tab", () -> shownView(tabs, R.id.editurl) != null);
        ((EditText) shownView(tabs, R.id.editurl)).setText("my store please");
        shownView(tabs, R.id.configureurl).performClick();
        assertEquals("Enter your store's web address", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void browseStoresConfiguresTheChosenStore() {
        Activity tabs = openConfigureTabs(R.id.BrowseStores);
        Host.idleUntil("the countries", () -> shownView(tabs, R.id.selectcountry) != null
                && ((Spinner) shownView(tabs, R.id.selectcountry)).getCount() == 2);
        Spinner countries = (Spinner) shownView(tabs, R.id.selectcountry);
        assertEquals("United Kingdom", countries.getItemAtPosition(0).toString());
        countries.setSelection(1);
        Spinner stores = (Spinner) shownView(tabs, R.id.selectstore);
        Host.idleUntil("Australia's stores", () -> stores.getCount() == 1);
        assertEquals("Harbour Albums", stores.getSelectedItem().toString());
        shownView(tabs, R.id.storeconfiguration).performClick();
        assertDashboardOf(Host.follow("dashboard"), "Harbour Albums", "Memories made by the sea");
    }

    @Test
    public void firstRunWithoutNetworkOffersRetry() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        AlertDialog netError;
        Activity splash;
        try {
            splash = launch();
            netError = awaitDialog(splash, "NET_ERROR_TAG");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("No network connection. Please check your connection and try again.", message(netError));
        netError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.follow("connect / browse screen") instanceof ConnectUsBrowseStoreActivity);
    }

    @Test
    public void laterRunsCheckTheStoreAndOpenItsDashboard() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);

        launch();
        Activity dashboard = Host.follow("dashboard");
        assertDashboardOf(dashboard, "Sunny Prints", "Your photos, bound to last");

        PrefUtils.putBoolean(app, "isLoggedIn", true);
        launch();
        Intent next = awaitStarted();
        assertEquals(LoggedInDashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoreReportedGoneAsksToReconfigureAndLogsOut() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);
        // The store has closed since: the central server no longer knows its address.
        PrefUtils.putString(app, "storeurl", "http://closed-store.example");
        PrefUtils.putBoolean(app, "isLoggedIn", true);

        Activity splash = launch();
        AlertDialog reconfigure = awaitDialog(splash, "RECONFIGURE_DIALOG");
        assertEquals("We could not reach your store. Please configure the store again.", message(reconfigure));
        reconfigure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity dashboard = Host.follow("dashboard");
        assertTrue(dashboard instanceof DashboardActivity);
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", true));
    }

    @Test
    public void dashboardsConfigureButtonReplacesTheStore() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        Activity sunny = configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);

        sunny.findViewById(R.id.configure).performClick();
        Activity again = Host.follow("configure tabs");
        assertTrue(again instanceof SwipeTabActivity);
        Host.idleUntil("the code tab", () -> shownView(again, R.id.enterotp) != null);
        ViewGroup current = (ViewGroup) shownView(again, R.id.RL);
        assertEquals("Sunny Prints", ((TextView) current.getChildAt(2)).getText().toString());
        ((EditText) shownView(again, R.id.enterotp)).setText("MAP200");
        shownView(again, R.id.configure).performClick();
        AlertDialog confirm = awaitDialog(again, "CONFIGURE_DIALOG");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertDashboardOf(Host.follow("dashboard"), "Maple Photo Lab", "Prints and albums since 1987");
        assertEquals("http://maple.example", PrefUtils.getString(app, "storeurl", ""));
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        Host.idleUntil("the next screen", () -> (next[0] = Host.nextStarted()) != null);
        return next[0];
    }

    /** From the launcher's first run to the configure tabs, through the given button. */
    private Activity openConfigureTabs(int button) {
        launch();
        Activity connect = Host.follow("connect / browse screen");
        connect.findViewById(button).performClick();
        Activity tabs = Host.follow("configure tabs");
        assertTrue(tabs instanceof SwipeTabActivity);
        return tabs;
    }

    /** Types the value into the field of the tab shown, clicks its button, follows the dashboard. */
    private Activity configureWith(Activity tabs, int field, String value, int button) {
        Host.idleUntil("the tab's field", () -> shownView(tabs, field) != null);
        ((EditText) shownView(tabs, field)).setText(value);
        shownView(tabs, button).performClick();
        return Host.follow("dashboard");
    }

    private void assertDashboardOf(Activity dashboard, String name, String tagline) {
        assertTrue(dashboard instanceof DashboardActivity);
        assertEquals(name, ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(tagline, text(dashboard, R.id.taglline));
        assertTrue(new File(app.getExternalFilesDir(null), "Photo Album/companylogo/companylogo.jpg").isFile());
        ImageView logo = dashboard.findViewById(R.id.logo);
        Host.idleUntil("the logo", () -> logo.getDrawable() != null);
    }

    /** The view with this id that is on screen (the pager keeps neighbouring tabs too). */
    private static View shownView(Activity a, int id) {
        return shownView(a.getWindow().getDecorView(), id);
    }

    private static View shownView(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog the app shows under this fragment tag, once it is on screen. */
    private static AlertDialog awaitDialog(Activity a, String tag) {
        Host.idleUntil("dialog " + tag, () -> {
            DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
