/*
 * Drives the app's account screens under Robolectric. It checks what the user sees, what is kept
 * in preferences and the database, and whether the server still accepts the session. Before each
 * test, configuredStore starts Host's server and stores a store's settings, so every screen opens
 * already configured. Tests click views and type into fields, take the screens that clicks open
 * from Host, and find dialogs through User. They wait with Host.idle or idleUntil before
 * asserting. The drawer helpers draw frames by hand, because the drawer slides only as frames are
 * drawn.
 */
package com.lormevel.photoalbum_lite;

import UI.RadixDialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormevel.photoalbum_lite.UI.Activity.ContactUsActivity;
import com.lormevel.photoalbum_lite.UI.Activity.DashboardActivity;
import com.lormevel.photoalbum_lite.UI.Activity.DirectoryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.HelpActivity;
import com.lormevel.photoalbum_lite.UI.Activity.LoggedInDashboardActivity;
import com.lormevel.photoalbum_lite.UI.Activity.MyCreationPhotoActivity;
import com.lormevel.photoalbum_lite.UI.Activity.RegisterActivity;
import com.lormevel.photoalbum_lite.UI.Activity.SwipeTabActivity;
import com.lormevel.photoalbum_lite.UI.View.HackyDrawerLayout;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.AppConstantDeserializer;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.DataAppconstant;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.GetAppConstants;
import com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration.Getconfiguration;
import com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration.Storeconfiguration;
import com.lormevel.photoalbum_lite.services.AppKillDetectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dashboard, register, log in, forgot password, help, contact us, the logged-in dashboard and its
 * drawer, log out and reconfiguring while logged in, each run through the app's screens against
 * the stand-in server, starting from a configured store.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The Robolectric application, used to read the app's preferences and its external files
     * directory.
     */
    private Context app;

    @Before
    public void configuredStore() throws IOException {
        // The server has to be running before configure fetches from it.
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Every test begins on the same store. Only the reconfigure test moves on to another code.
        configure("SUN100");
    }

    // ---- set-up and the user's hands -----------------------------------------------------------

    /** Keeps what ConfigureFragment keeps for this store code, taken from the stand-in servers. */
    private void configure(String code) throws IOException {
        // The configuration URL is filled with the literal key "code" and the store code, then
        // parsed with only @Expose fields read.
        Getconfiguration reply = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
                Host.fetch(String.format(CommonUtils.CONFIGURE_URL, "code", code)), Getconfiguration.class);
        Storeconfiguration c = reply.getData().getStoreconfiguration();
        // The reply's fields go in as name, URL, unique code, auth key, tagline and logo URL.
        Host.configure(new Host.Store(c.getName(), c.getUrl(), c.getUniquecode(), c.getAuthkey(), c.getTagline(), c.getLogourl()));
        new GsonBuilder().registerTypeAdapter(DataAppconstant.class, new AppConstantDeserializer()).create()
                .fromJson(Host.fetch(CommonUtils.APPCONSTANTS_URL), GetAppConstants.class);
    }

    /** Whether Sunny Prints' server still takes this user's token (a signed-in call). */
    private static boolean tokenWorks(long userId, String token) throws IOException {
        // Makes a signed-in directory-list request with the user id, token, an e-mail and the
        // device id.
        JsonObject reply = JsonParser.parseString(Host.fetch("http://sunny.example/pa_designer/pa_mobapp/directories.php?servicename=getUserDirectory&userid="
                + userId + "&access_token=" + token + "&email=ann@sunny.example&device_id=" + CommonUtils.ANDROID_ID)).getAsJsonObject();
        // Only status 1 counts as accepted. A reply with no status field makes get return null,
        // which throws here.
        return reply.get("status").getAsInt() == 1;
    }

    private static Activity dashboard() {
        // setup runs the activity through create, start and resume. visible attaches its window so
        // views get a size, which slide needs for its bitmap.
        return Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
    }

    /**
     * Sets the text directly rather than through a keyboard.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity a, int id) {
        // This is the error the screen set on the field, or null when the field passed.
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Ann, logged in from the dashboard. */
    private static Activity annLoggedIn() {
        // Each call starts from a fresh dashboard, so the test gets the screen the login lands on.
        return User.logIn(User.openLogin(dashboard()), "ann@sunny.example", "sunny123");
    }

    private static void press(AlertDialog d, int which) {
        // Idling after the click lets its requests and any started screens settle before the next
        // assertion.
        d.getButton(which).performClick();
        Host.idle();
    }

    private static String className(Intent i) {
        // Only explicit intents have a component. The browser intent is checked through its action
        // instead, since this would throw on it.
        return i.getComponent().getClassName();
    }

    private static HackyDrawerLayout openDrawer(Activity home) {
        // The menu button opens the drawer from the end side, which is why every drawer check uses
        // Gravity.END.
        home.findViewById(R.id.btnMyMenu).performClick();
        HackyDrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // If 120 frames are not enough, the assertion below fails instead of the test hanging.
        slide(home, () -> drawer.isDrawerOpen(Gravity.END));
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        return drawer;
    }

    /** Runs screen frames, as a device would, until the drawer has slid in or out. */
    private static void slide(Activity a, BooleanSupplier done) {
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's size, and createBitmap throws for a width or height of
        // 0, so the activity must be visible.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // This allows at most 120 frames of 16 ms each, about 1.9 s of clock time, and stops as
        // soon as done returns true.
        for (int frame = 0; frame < 120 && !done.getAsBoolean(); frame++) {
            // Advances the main looper by about one 60 Hz frame, so posted work and timed
            // callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing calls computeScroll down the view tree, which is how the drawer's slide
            // advances.
            root.draw(canvas);
        }
    }

    /** Taps a drawer row, scrolling the drawer's list to it. */
    private static void tapDrawerItem(Activity home, int itemId) {
        // The wifi and account rows leave the drawer open, so for them the wait below ends at
        // once. This also lets the drawer test tap them back to back without reopening.
        boolean closes = itemId != R.id.wifi && itemId != R.id.account;
        // This is the design library's id for the RecyclerView inside NavigationView.
        RecyclerView list = home.findViewById(android.support.design.R.id.design_navigation_view);
        // The large negative scroll jumps to the top, so each search starts from the first row.
        list.scrollBy(0, -100000);
        // This makes up to 20 half-page steps. If the row is still not found, the error names its
        // resource entry, for example logout.
        for (int step = 0; step < 20; step++) {
            // A RecyclerView only has children for rows that are laid out, so a row off screen is
            // found only after scrolling.
            NavigationMenuItemView row = User.find(list, NavigationMenuItemView.class, v -> v.getItemData().getItemId() == itemId);
            if (row != null) {
                row.performClick();
                HackyDrawerLayout drawer = home.findViewById(R.id.drawer_layout);
                slide(home, () -> !closes || !drawer.isDrawerVisible(Gravity.END));
                return;
            }
            // Half-page steps overlap, so a row cut off at the bottom edge shows whole on the next
            // step.
            list.scrollBy(0, list.getHeight() / 2);
        }
        throw new AssertionError("no drawer row for " + home.getResources().getResourceEntryName(itemId));
    }

    private static String shownHtml(Activity a, int webViewId) {
        WebView web = a.findViewById(webViewId);
        // Only loadDataWithBaseURL calls count. A screen that has loaded nothing that way gives
        // null.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    // ---- dashboards ---------------------------------------------------------------------------

    @Test
    public void dashboardShowsTheStoreAndFetchesItsLogo() {
        Activity dash = dashboard();

        assertEquals("Sunny Prints", String.valueOf(((Toolbar) dash.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("Your photos, bound to last", String.valueOf(((TextView) dash.findViewById(R.id.taglline)).getText()));
        assertEquals("Log In", String.valueOf(((TextView) dash.findViewById(R.id.logiin)).getText()));
        assertEquals("Register", String.valueOf(((TextView) dash.findViewById(R.id.registertext)).getText()));
        // The first visit to the dashboard stores false for this flag. The default of true means
        // the check fails unless false was written.
        assertFalse(PrefUtils.getBoolean(app, "isFirstTimeIn", true));
        File logo = new File(app.getExternalFilesDir(null), "Photo Album/companylogo/companylogo.jpg");
        // The logo file is checked only after the image shows, by which time the download has been
        // saved.
        Host.idleUntil("logo", () -> ((ImageView) dash.findViewById(R.id.logo)).getDrawable() != null);
        assertTrue(logo.length() > 0);

        dash.findViewById(R.id.configure).performClick();
        // The configure button on the dashboard opens the configuration tabs.
        assertEquals(SwipeTabActivity.class.getName(), className(Host.started("store configuration")));
    }

    @Test
    public void loggedInDashboardShowsTheStoreAndOpensItsScreens() {
        Activity home = annLoggedIn();

        assertEquals("Your photos, bound to last", String.valueOf(((TextView) home.findViewById(R.id.CompanyNamehome)).getText()));
        assertEquals("My Creations", String.valueOf(((TextView) home.findViewById(R.id.albumtext)).getText()));
        // Waits for the logo, since the logged-in home fetches it too.
        Host.idleUntil("logo", () -> ((ImageView) home.findViewById(R.id.Companylogohome)).getDrawable() != null);
        home.findViewById(R.id.myalbum).performClick();
        assertEquals(MyCreationPhotoActivity.class.getName(), className(Host.started("my creations")));
        home.findViewById(R.id.upload).performClick();
        assertEquals(DirectoryActivity.class.getName(), className(Host.started("upload photos")));
    }

    // ---- register ------------------------------------------------------------------------------

    @Test
    public void registerFromTheDashboardReturnsToTheDashboard() {
        dashboard().findViewById(R.id.register).performClick();
        // Host gives back the register activity that the click opened, so the test can type into
        // it.
        Activity register = Host.follow("register screen");
        type(register, R.id.fname, "Dora");
        type(register, R.id.lname, "Dale");
        type(register, R.id.emailid, "dora@sunny.example");
        type(register, R.id.password, "dora1234");
        type(register, R.id.mobile, "07700900123");
        register.findViewById(R.id.submit).performClick();

        Intent next = Host.started("dashboard after register");
        assertEquals(DashboardActivity.class.getName(), className(next));
        // Registering clears the task and returns to the dashboard without logging in.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", false));
    }

    @Test
    public void registerChecksEachFieldBeforeSending() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        View submit = register.findViewById(R.id.submit);

        // Each press reports only the first field that fails. Fields are then fixed one at a time
        // in the screen's order: first name, last name, e-mail, password, mobile.
        submit.performClick();
        assertEquals("Please enter your first name.", String.valueOf(error(register, R.id.fname)));
        type(register, R.id.fname, "Dora");
        submit.performClick();
        assertEquals("Please enter your last name.", String.valueOf(error(register, R.id.lname)));
        type(register, R.id.lname, "Dale");
        submit.performClick();
        assertEquals("Please enter your email.", String.valueOf(error(register, R.id.emailid)));
        type(register, R.id.emailid, "dora.sunny.example");
        submit.performClick();
        assertEquals("Please enter a valid e-mail", String.valueOf(error(register, R.id.emailid)));
        type(register, R.id.emailid, "dora@sunny.example");
        submit.performClick();
        assertEquals("Please enter a password.", String.valueOf(error(register, R.id.password)));
        type(register, R.id.password, "dora1234");
        submit.performClick();
        assertEquals("Please enter your mobile number.", String.valueOf(error(register, R.id.mobile)));
        // Nine digits are refused, while the eleven-digit number in the register test is taken.
        type(register, R.id.mobile, "077009001");
        submit.performClick();
        assertEquals("Please enter a valid mobile number.", String.valueOf(error(register, R.id.mobile)));

        Host.idle();
        // Since every press failed validation, no screen was started.
        assertNull(Host.nextStarted());
    }

    @Test
    public void registerRefusedShowsTheServersMessage() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.fname, "Ann");
        type(register, R.id.lname, "Again");
        type(register, R.id.emailid, "ann@sunny.example");
        type(register, R.id.password, "another1");
        type(register, R.id.mobile, "07700900999");
        register.findViewById(R.id.submit).performClick();

        // The refusal comes in a dialog tagged with the RadixDialogs class name, and it shows the
        // server's message as sent.
        AlertDialog refusal = User.dialog(register, RadixDialogs.class.getName());
        assertEquals("An account with this e-mail already exists.", User.message(refusal));
        assertNull(Host.nextStarted());
    }

    // ---- log in --------------------------------------------------------------------------------

    @Test
    public void logInKeepsTheUserAndOpensTheWelcomeDashboard() throws IOException {
        Activity home = annLoggedIn();

        assertTrue(home instanceof LoggedInDashboardActivity);
        // The title puts two spaces between the store name and the user's full name.
        assertEquals("Welcome to Sunny Prints  Ann Baker", String.valueOf(((Toolbar) home.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("Welcome, Ann!", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtils.getBoolean(app, "isLoggedIn", false));
        assertEquals("ann@sunny.example", PrefUtils.getString(app, "email", ""));
        assertEquals("Ann Baker", PrefUtils.getString(app, "username", ""));
        // The token kept in preferences must still pass a signed-in request.
        assertTrue(tokenWorks(PrefUtils.getLong(app, "userId", -1), PrefUtils.getString(app, "access_token", "")));
    }

    @Test
    public void logInChecksTheFieldsAndOffersRetryAfterAWrongPassword() {
        Activity login = User.openLogin(dashboard());
        View button = login.findViewById(R.id.loginlogin);

        button.performClick();
        // The checks run as empty e-mail, then e-mail format, then empty password.
        assertEquals("Please enter your e-mail", String.valueOf(error(login, R.id.login_id)));
        type(login, R.id.login_id, "ann-at-sunny.example");
        button.performClick();
        assertEquals("Please enter a valid e-mail", String.valueOf(error(login, R.id.login_id)));
        type(login, R.id.login_id, "ann@sunny.example");
        button.performClick();
        assertEquals("Please enter your password", String.valueOf(error(login, R.id.login_passwd)));

        type(login, R.id.login_passwd, "wrong-one");
        button.performClick();
        AlertDialog refusal = User.dialog(login, "LOGIN_RETRY_TAG");
        assertEquals("Wrong e-mail or password.", User.message(refusal));
        assertEquals("Retry", String.valueOf(refusal.getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", false));

        // The password is corrected before Retry is pressed, which shows that Retry resends with
        // the field's current text.
        type(login, R.id.login_passwd, "sunny123");
        press(refusal, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoggedInDashboardActivity.class.getName(), className(Host.started("logged-in dashboard after Retry")));
        assertTrue(PrefUtils.getBoolean(app, "isLoggedIn", false));
    }

    // ---- forgot password -----------------------------------------------------------------------

    @Test
    public void forgotPasswordOpensTheStoresLinkInTheBrowser() {
        Activity login = User.openLogin(dashboard());
        login.findViewById(R.id.forgetpass).performClick();

        Intent browser = Host.started("browser");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The reset link is the configured store URL followed by a fixed path.
        assertEquals("http://sunny.example/account/reset-password", String.valueOf(browser.getData()));
    }

    // ---- help and contact us -------------------------------------------------------------------

    @Test
    public void helpAndContactShowTheStorePagesAndKeepThemForOffline() throws IOException {
        String contactHtml = "<html><body><h2>Sunny Prints</h2><p>12 High Street, Brighton</p><p>Phone: 01632 960123</p><p>E-mail: help@sunny.example</p></body></html>";
        String helpHtml = "<html><body><h2>Help</h2><p>Upload your photos into a folder, then design your album on our website.</p></body></html>";

        // Contact us can be opened from the logged-out dashboard. Help is opened from the
        // logged-in home.
        dashboard().findViewById(R.id.contactus).performClick();
        Activity contact = Host.follow("contact us");
        Host.idleUntil("contact page", () -> contactHtml.equals(shownHtml(contact, R.id.webViewcontactus)));

        Activity home = annLoggedIn();
        home.findViewById(R.id.help).performClick();
        Activity help = Host.follow("help");
        Host.idleUntil("help page", () -> helpHtml.equals(shownHtml(help, R.id.webViewHelp)));

        // No network: the store's server cannot be reached, so the kept copies show.
        Host.serverUnreachable();
        // A null network, together with an unreachable server, leaves only the copies kept from
        // the visits above.
        Host.network(null);
        try {
            home.findViewById(R.id.help).performClick();
            Activity helpOffline = Host.follow("help offline");
            Host.idleUntil("kept help page", () -> helpHtml.equals(shownHtml(helpOffline, R.id.webViewHelp)));
            // The logged-in home uses its own view id, contactUs, for this button, not the
            // dashboard's contactus.
            home.findViewById(R.id.contactUs).performClick();
            Activity contactOffline = Host.follow("contact us offline");
            Host.idleUntil("kept contact page", () -> contactHtml.equals(shownHtml(contactOffline, R.id.webViewcontactus)));
        } finally {
            // Reachability is restored even if an assertion above fails.
            Host.serverReachable();
        }
    }

    // ---- the logged-in dashboard's drawer -----------------------------------------------------

    @Test
    public void drawerItemsDoWhatTheySay() {
        Activity home = annLoggedIn();
        HackyDrawerLayout drawer = openDrawer(home);

        tapDrawerItem(home, R.id.nav_home);
        // The home row starts no screen and keeps the current home open.
        assertNull(Host.nextStarted());
        assertFalse(home.isFinishing());
        // The two arrays pair up by position, so any new row needs its screen added at the same
        // index.
        int[] items = {R.id.nav_creation, R.id.nav_uploadphotos, R.id.nav_contact, R.id.nav_help, R.id.serverconfig};
        Class<?>[] screens = {MyCreationPhotoActivity.class, DirectoryActivity.class, ContactUsActivity.class, HelpActivity.class, SwipeTabActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each of these rows closes the drawer, so it is opened again before every tap.
            openDrawer(home);
            tapDrawerItem(home, items[i]);
            assertEquals(screens[i].getName(), className(Host.started(screens[i].getSimpleName())));
            assertFalse(drawer.isDrawerOpen(Gravity.END));
        }

        openDrawer(home);
        // The switch is the wifi row's action view, so it can be read without tapping it.
        SwitchCompat wifiOnly = (SwitchCompat) ((NavigationView) home.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.wifi).getActionView();
        tapDrawerItem(home, R.id.wifi);
        assertTrue(wifiOnly.isChecked());
        assertTrue(PrefUtils.getBoolean(app, "wifiOnly", false));
        tapDrawerItem(home, R.id.wifi);
        // A default of true makes this check fail unless false was stored.
        assertFalse(PrefUtils.getBoolean(app, "wifiOnly", true));

        tapDrawerItem(home, R.id.account);
        // The profile dialog also uses the RadixDialogs tag, and its message ends with the user's
        // e-mail.
        AlertDialog account = User.dialog(home, RadixDialogs.class.getName());
        assertEquals("Profile", String.valueOf(shadowOf(account).getTitle()));
        assertTrue(User.message(account).endsWith("ann@sunny.example"));
        press(account, AlertDialog.BUTTON_POSITIVE);

        // The drawer is still open because the account row kept it open, so logout is tapped
        // without reopening.
        tapDrawerItem(home, R.id.logout);
        // With nothing queued, log out asks the plain question. The logout test queues an upload
        // and gets the longer warning.
        assertEquals("Do you want to log out?", User.message(User.dialog(home, "LOGOUT_TAG")));
    }

    // ---- log out -------------------------------------------------------------------------------

    @Test
    public void logOutEndsTheSessionAndClearsTheUploadQueue() throws IOException {
        Activity home = annLoggedIn();
        long userId = PrefUtils.getLong(app, "userId", -1);
        String token = PrefUtils.getString(app, "access_token", "");
        // One queued upload for this user makes log out warn about the queue and then empty it.
        ImagesUpload queued = new ImagesUpload();
        queued.setUser_id(userId);
        queued.setDir_id(1);
        queued.setImage_id(7);
        queued.setImage_name("beach.jpg");
        queued.setImage_path("/sdcard/DCIM/beach.jpg");
        queued.setQueueId(1);
        new ImageUploadModel().save(queued);

        home.findViewById(R.id.Logout).performClick();
        AlertDialog confirm = User.dialog(home, "LOGOUT_TAG");
        assertEquals("Some photos are still waiting to upload. Logging out removes them from the queue. Log out anyway?", User.message(confirm));
        // Confirming should end the session on the server, clear the queue, and go back to the
        // dashboard.
        press(confirm, AlertDialog.BUTTON_POSITIVE);

        Intent next = Host.started("dashboard after logout");
        assertEquals(DashboardActivity.class.getName(), className(next));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        // A default of true makes this check fail unless log out wrote false.
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", true));
        assertTrue(new ImageUploadModel().loadAll().isEmpty());
        assertFalse(tokenWorks(userId, token));
        // Log out also starts AppKillDetectService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppKillDetectService.class.getName(), className(service));
        // After log out, the dashboard still shows the configured store's name.
        Activity loggedOut = Host.start(next);
        assertEquals("Sunny Prints", String.valueOf(((Toolbar) loggedOut.findViewById(R.id.toolbar)).getTitle()));
    }

    // ---- reconfigure while logged in -----------------------------------------------------------

    @Test
    public void reconfiguringWhileLoggedInLogsOutThenConfiguresTheNewStore() throws IOException {
        Activity home = annLoggedIn();
        long userId = PrefUtils.getLong(app, "userId", -1);
        String token = PrefUtils.getString(app, "access_token", "");
        openDrawer(home);
        tapDrawerItem(home, R.id.serverconfig);
        Activity configure = Host.start(Host.started("store configuration"));
        // Idle so the configuration screen finishes loading before the new code is typed.
        Host.idle();

        type(configure, R.id.enterotp, "MAP200");
        configure.findViewById(R.id.configure).performClick();
        // Two confirmations come in order: first the data-loss warning, then the log-out question.
        // The new store is configured only after both.
        AlertDialog warning = User.dialog(configure, "DATA_DELETE_DIALOG");
        assertEquals("A store is already configured. Configuring another store removes the current data. Continue?", User.message(warning));
        press(warning, AlertDialog.BUTTON_POSITIVE);
        AlertDialog logOut = User.dialog(configure, "LOGOUT_DIALOG");
        assertEquals("Changing the store will log you out. Do you want to continue?", User.message(logOut));
        press(logOut, AlertDialog.BUTTON_POSITIVE);

        Intent next = Host.started("dashboard of the new store");
        assertEquals(DashboardActivity.class.getName(), className(next));
        // The old session is ended on the server before the new store is kept.
        assertFalse(tokenWorks(userId, token));
        assertFalse(PrefUtils.getBoolean(app, "isLoggedIn", false));
        // The new store's URL replaces the old one in preferences.
        assertEquals("http://maple.example", PrefUtils.getString(app, "storeurl", ""));
        Activity maple = Host.start(next);
        assertEquals("Maple Photo Lab", String.valueOf(((Toolbar) maple.findViewById(R.id.toolbar)).getTitle()));
    }
}
