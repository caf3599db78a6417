/*
 * Each test drives the app from the launcher as a user would, through Host and User. Host.launch
 * starts the splash screen, and Host.follow waits for each activity the app starts and then starts
 * it. Fields and buttons are found with shownView, so only on-screen copies are used. Network
 * failures are made by pointing the JVM proxy port elsewhere: either at a closed port, or at
 * holdLine's relay, which holds requests until its latch opens. Every test that moves the port
 * restores it in a finally block, because the proxy properties are JVM-wide and outlive the test.
 */
package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import com.lormevel.photoalbum_lite.UI.Activity.SplashScreenActivity;
import com.lormevel.photoalbum_lite.UI.Activity.SwipeTabActivity;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.dbModel.CommonAppConstantsModel;
import com.android.volley.RequestQueue;

import volley.CustomVolleyRequestQueue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run, later runs and configuring a store, driven from the launcher as a user meets them,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSetupTest {

    /**
     * The Robolectric application of the running test, used to read and write the preferences the
     * app keeps.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunKeepsTheCommonTextsAndShowsThem() {
        // A first run: with no store kept, the splash screen goes on to the connect / browse
        // screen.
        Host.launch();
        Activity connect = Host.follow("connect / browse screen");
        assertTrue(connect instanceof ConnectUsBrowseStoreActivity);
        // The common text must be readable from the model by its key as well as shown on the
        // button, so it was kept and not only displayed.
        assertEquals("Connect to Store", new CommonAppConstantsModel().getValue("PA_CONNECT_STORE"));
        assertEquals("Connect to Store", text(connect, R.id.ConnecttoStore));
        assertEquals("Pick a store by country", text(connect, R.id.BrowseStorestag));
    }

    @Test
    public void configureByCodeOpensTheStoresDashboard() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        // SUN100 is Host.SUNNY's code, so the dashboard that follows must show Sunny Prints with
        // its tagline.
        Activity dashboard = configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);
        assertDashboardOf(dashboard, "Sunny Prints", "Your photos, bound to last");
        assertEquals("http://sunny.example", PrefUtils.getString(app, "storeurl", ""));
        assertEquals("Log In", text(dashboard, R.id.logiin));
    }

    @Test
    public void codeTabRefusesAnEmptyAndAnUnknownCode() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        // The tab's views appear only after the looper runs, so the test waits for the code field
        // before clicking.
        Host.idleUntil("the code tab", () -> shownView(tabs, R.id.enterotp) != null);
        shownView(tabs, R.id.configure).performClick();
        // With the field left empty the app refuses with a toast.
        assertEquals("Enter unique number", ShadowToast.getTextOfLatestToast());

        ((EditText) shownView(tabs, R.id.enterotp)).setText("NOPE42");
        shownView(tabs, R.id.configure).performClick();
        // An unknown code reaches the server, and the refusal comes back as a dialog found under
        // the RadixDialogs class name.
        AlertDialog refused = User.dialog(tabs, RadixDialogs.class.getName());
        assertEquals("No store has this code.", User.message(refused));
        // The refusal starts no activity and keeps no store URL.
        assertNull(Host.nextStarted());
        assertEquals("", PrefUtils.getString(app, "storeurl", ""));
    }

    @Test
    public void configureByUrlOpensTheStoresDashboard() {
        // Tab index 1 is the URL tab; configureWith then waits for its field to be shown.
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        Activity dashboard = configureWith(tabs, R.id.editurl, "http://maple.example", R.id.configureurl);
        assertDashboardOf(dashboard, "Maple Photo Lab", "Prints and albums since 1987");
    }

    @Test
    public void urlTabRefusesTextThatIsNoWebAddress() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        // The tab is selected before the wait, so the URL field becomes the shown one.
        Host.idleUntil("the URL tab", () -> shownView(tabs, R.id.editurl) != null);
        ((EditText) shownView(tabs, R.id.editurl)).setText("my store please");
        shownView(tabs, R.id.configureurl).performClick();
        // Text that is no web address is refused with a toast, and no activity is started.
        assertEquals("Enter your store's web address", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void browseStoresConfiguresTheChosenStore() {
        Activity tabs = openConfigureTabs(R.id.BrowseStores);
        // The countries come from the server, so the wait lasts until the spinner holds both of
        // them.
        Host.idleUntil("the countries", () -> shownView(tabs, R.id.selectcountry) != null
                && ((Spinner) shownView(tabs, R.id.selectcountry)).getCount() == 2);
        Spinner countries = (Spinner) shownView(tabs, R.id.selectcountry);
        assertEquals("United Kingdom", countries.getItemAtPosition(0).toString());
        // Index 0 is the United Kingdom, so index 1 is the other country; choosing it makes the
        // store spinner load that country's stores, here one: Harbour Albums.
        countries.setSelection(1);
        Spinner stores = (Spinner) shownView(tabs, R.id.selectstore);
        Host.idleUntil("Australia's stores", () -> stores.getCount() == 1);
        assertEquals("Harbour Albums", stores.getSelectedItem().toString());
        shownView(tabs, R.id.storeconfiguration).performClick();
        assertDashboardOf(Host.follow("dashboard"), "Harbour Albums", "Memories made by the sea");
    }

    @Test
    public void browseStoresKeepsTheChosenStoreWhenTheScreenTurns() {
        Host.launch();
        Host.follow("connect / browse screen").findViewById(R.id.BrowseStores).performClick();
        // The tabs are built with their own controller, not Host.start, so that the test can
        // recreate them later.
        ActivityController<SwipeTabActivity> turning = Robolectric.buildActivity(SwipeTabActivity.class,
                Host.started("configure tabs")).setup().visible();
        Activity tabs = turning.get();
        // The first country's stores fill the spinner with two entries, and index 1 picks the
        // second, which after the turn must read Maple Photo Lab.
        Host.idleUntil("the UK's stores", () -> shownView(tabs, R.id.selectstore) != null
                && ((Spinner) shownView(tabs, R.id.selectstore)).getCount() == 2);
        ((Spinner) shownView(tabs, R.id.selectstore)).setSelection(1);
        // Lets the selection's listener run before the screen turns, so the choice is kept.
        Host.idle();

        // The landscape qualifier plus recreate turns the screen. The new instance must load the
        // stores again and keep the chosen one.
        RuntimeEnvironment.setQualifiers("+land");
        turning.recreate();
        Activity turned = turning.get();
        Host.idleUntil("the stores again", () -> shownView(turned, R.id.selectstore) != null
                && ((Spinner) shownView(turned, R.id.selectstore)).getCount() == 2);
        assertEquals("Maple Photo Lab", ((Spinner) shownView(turned, R.id.selectstore)).getSelectedItem().toString());
        shownView(turned, R.id.storeconfiguration).performClick();
        assertDashboardOf(Host.follow("dashboard"), "Maple Photo Lab", "Prints and albums since 1987");
    }

    @Test
    public void firstRunWithoutNetworkOffersRetry() throws Exception {
        // The server is unreachable before launch, so the splash screen's first request fails to
        // connect.
        Host.serverUnreachable();
        AlertDialog netError;
        Activity splash;
        try {
            splash = Host.launch();
            netError = User.dialog(splash, "NET_ERROR_TAG");
        } finally {
            // Restored even if no dialog is found, so the retry below and later tests reach the
            // server.
            Host.serverReachable();
        }
        assertEquals("No network connection. Please check your connection and try again.", User.message(netError));
        // The dialog's positive button retries. With the server back, the app goes on to the
        // connect screen.
        netError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.follow("connect / browse screen") instanceof ConnectUsBrowseStoreActivity);
    }

    @Test
    public void laterRunsCheckTheStoreAndOpenItsDashboard() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);

        // After configuring, a launch checks the kept store and opens its dashboard.
        Host.launch();
        Activity dashboard = Host.follow("dashboard");
        assertDashboardOf(dashboard, "Sunny Prints", "Your photos, bound to last");

        // With isLoggedIn set, the next launch starts the logged-in dashboard instead. Only its
        // intent is checked.
        PrefUtils.putBoolean(app, "isLoggedIn", true);
        Host.launch();
        Intent next = Host.started("the next screen");
        assertEquals(LoggedInDashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunClosedOrTurnedWhileTheStoreIsCheckedStillGoesOn() throws Exception {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);
        // Counts finished requests on the app's Volley queue. The listener is added after
        // configuring, so earlier requests are not counted.
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(app).getRequestQueue();
        AtomicInteger answered = new AtomicInteger();
        queue.addRequestFinishedListener(r -> answered.incrementAndGet());

        // The system closes the stopped splash screen before the store's answer comes.
        CountDownLatch letGo = new CountDownLatch(1);
        // The relay holds the splash screen's store check unanswered, so the screen can be
        // destroyed while it is pending.
        try (ServerSocket line = holdLine(letGo)) {
            Robolectric.buildActivity(SplashScreenActivity.class, Host.launcherIntent()).setup().pause().stop().destroy();
            letGo.countDown();
            // Opening the latch lets the answer through. The wait lasts until one request has
            // finished, then idle runs what the answer posted against the destroyed screen.
            Host.idleUntil("the answer", () -> answered.get() == 1);
            Host.idle();
        } finally {
            // Closing the relay at the end of the try block ends its accept loop, and this points
            // the proxy back at the server.
            Host.serverReachable();
        }

        // The screen turns while the store is checked.
        letGo = new CountDownLatch(1);
        try (ServerSocket line = holdLine(letGo)) {
            // Recreating while the check is held makes the answer arrive after the turn. Since no
            // one is logged in, it must still start DashboardActivity.
            Robolectric.buildActivity(SplashScreenActivity.class, Host.launcherIntent()).setup().recreate();
            letGo.countDown();
            Intent next = Host.started("the next screen");
            assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Host.serverReachable();
        }
    }

    @Test
    public void laterRunWithoutServerLeftDuringTheWaitOpensNothing() throws Exception {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);

        ActivityController<SplashScreenActivity> splash;
        // With the server unreachable, the store check fails and the progress dialog the splash
        // screen showed is hidden.
        Host.serverUnreachable();
        try {
            splash = Robolectric.buildActivity(SplashScreenActivity.class, Host.launcherIntent()).setup();
            Dialog spinner = ShadowDialog.getLatestDialog();
            Host.idleUntil("the spinner to go", () -> !spinner.isShowing());
        } finally {
            Host.serverReachable();
        }
        // The user backs out and the screen is destroyed. Advancing the main looper's clock by
        // four seconds brings any delayed work due, and no activity may start.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(Host.nextStarted());
    }

    @Test
    public void aStoreReportedGoneAsksToReconfigureAndLogsOut() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);
        // The store has closed since: the central server no longer knows its address.
        PrefUtils.putString(app, "storeurl", "http://closed-store.example");
        PrefUtils.putBoolean(app, "isLoggedIn", true);

        Activity splash = Host.launch();
        AlertDialog reconfigure = User.dialog(splash, "RECONFIGURE_DIALOG");
        assertEquals("We could not reach your store. Please configure the store again.", User.message(reconfigure));
        reconfigure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity dashboard = Host.follow("dashboard");
        assertTrue(dashboard instanceof DashboardActivity);
        // The default passed is true, so reading false means the app wrote false.
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", true));
    }

    @Test
    public void dashboardsConfigureButtonReplacesTheStore() {
        Activity tabs = openConfigureTabs(R.id.ConnecttoStore);
        Activity sunny = configureWith(tabs, R.id.enterotp, "SUN100", R.id.configure);

        // The dashboard's configure button reopens the configure tabs.
        sunny.findViewById(R.id.configure).performClick();
        Activity again = Host.follow("configure tabs");
        assertTrue(again instanceof SwipeTabActivity);
        Host.idleUntil("the code tab", () -> shownView(again, R.id.enterotp) != null);
        // The third child of the RL layout shows the store kept now.
        ViewGroup current = (ViewGroup) shownView(again, R.id.RL);
        assertEquals("Sunny Prints", ((TextView) current.getChildAt(2)).getText().toString());
        ((EditText) shownView(again, R.id.enterotp)).setText("MAP200");
        shownView(again, R.id.configure).performClick();
        // Replacing a kept store first asks for confirmation, and its positive button goes ahead.
        AlertDialog confirm = User.dialog(again, "CONFIGURE_DIALOG");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertDashboardOf(Host.follow("dashboard"), "Maple Photo Lab", "Prints and albums since 1987");
        assertEquals("http://maple.example", PrefUtils.getString(app, "storeurl", ""));
    }

    /** The phone's line to the server, held: requests wait unanswered until let go, then pass. */
    private static ServerSocket holdLine(CountDownLatch letGo) throws IOException {
        // Port 0 gives a free port for the relay.
        ServerSocket line = new ServerSocket(0);
        Host.serverReachable();
        // The server's port is read back from the proxy property, which serverReachable just set
        // to it.
        int server = Integer.parseInt(System.getProperty("http.proxyPort"));
        // Accepts connections until the socket is closed, when accept throws and the thread ends.
        new Thread(() -> {
            try {
                while (true) {
                    Socket phone = line.accept();
                    // Each connection gets its own thread: it connects to the server at once, but
                    // copies nothing until the latch opens.
                    new Thread(() -> {
                        try (Socket in = phone; Socket out = new Socket("127.0.0.1", server)) {
                            letGo.await();
                            // Copies both ways: the phone's side on a new thread, the server's
                            // side on this one. Closing both sockets ends the exchange.
                            new Thread(() -> pipe(in, out)).start();
                            pipe(out, in);
                        } catch (Exception e) {
                            // the phone or the server hung up
                        }
                    }).start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        // From here the app's requests go through the relay. Callers point the proxy back with
        // Host.serverReachable.
        System.setProperty("http.proxyPort", String.valueOf(line.getLocalPort()));
        return line;
    }

    /**
     * Copies until the stream ends, then shuts down only the output. The other side sees the end,
     * while the opposite direction stays open for the reply.
     */
    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = from.getInputStream().read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    /** From the launcher's first run to the configure tabs, through the given button. */
    private Activity openConfigureTabs(int button) {
        // Each call is a fresh first run from the launcher, through the connect / browse screen.
        Host.launch();
        Activity connect = Host.follow("connect / browse screen");
        connect.findViewById(button).performClick();
        Activity tabs = Host.follow("configure tabs");
        assertTrue(tabs instanceof SwipeTabActivity);
        return tabs;
    }

    /** Types the value into the field of the tab shown, clicks its button, follows the dashboard. */
    private Activity configureWith(Activity tabs, int field, String value, int button) {
        // The field may appear only after the looper runs, so the test waits for it.
        Host.idleUntil("the tab's field", () -> shownView(tabs, field) != null);
        ((EditText) shownView(tabs, field)).setText(value);
        shownView(tabs, button).performClick();
        return Host.follow("dashboard");
    }

    /**
     * Checks the dashboard's title and tagline, and that the store's logo file was saved under the
     * app's external files directory. It then waits until the logo view has a drawable, since the
     * logo loads off the main thread.
     */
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
        // Searches the whole window and matches on both id and visibility. findViewById alone
        // could return a copy on a tab that is kept but not shown.
        return User.find(a.getWindow().getDecorView(), View.class, v -> v.getId() == id && v.isShown());
    }

    /**
     * Uses findViewById, so it fits screens without a pager.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
