/*
 * Drives the directory screens end to end under Robolectric. Each test logs a user in through the
 * login screen, opens DirectoryActivity with the dashboard's upload button, and then acts with
 * User's taps, menu picks, pulls and long presses, letting the main looper run between steps.
 * Results are checked three ways: the rows drawn in the RecyclerView, the rows DirectoryModel
 * keeps for the user id stored at login, and what the server returns when asked directly. The
 * helpers at the bottom call the server through Host.call as a second device to create users,
 * sessions, directories and uploads, which the app only sees after it reloads.
 */
package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.UI.Activity.DirectoryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.DisplayDirectoryImageActivity;
import com.lormevel.photoalbum_lite.UI.Activity.GalleryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.LoginActivity;
import com.lormevel.photoalbum_lite.UI.Dialog.AddDirectoryDialog;
import com.lormevel.photoalbum_lite.UI.Dialog.UpdateDirectoryDialog;
import com.lormevel.photoalbum_lite.UI.Fragment.DirectoryGridFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.DirectoryListFragment;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import volley.CustomVolleyRequestQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's photo directories, from the logged-in dashboard's upload button against the
 * stand-in server: list, list/grid switch and pull to refresh, create, rename, open a directory,
 * and choose photos for one.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Base URL of the server's PHP services. users.php, directories.php or upload.php is appended
     * to it on each call.
     */
    private static final String API = Host.SUNNY.url + "/pa_designer/pa_mobapp/";
    /**
     * Shared by every test in the run. Together with the nanosecond time it keeps the e-mails from
     * newUser apart.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    /**
     * Set again in setUp before each test, which runs on a fresh Robolectric application.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Must run before logIn and the other-device helpers, since all of them call the server.
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- jobs ------------------------------------------------------------------------------------

    @Test
    public void listsTheDirectoriesAndKeepsThem() {
        // The account already has one directory holding one photo. A row's text is the name
        // followed by the photo count in brackets.
        DirectoryActivity screen = openDirectories(logIn("ann@sunny.example", "sunny123"));

        assertEquals(Collections.singletonList("Holidays (1)"), rows(screen));
        // kept() reads DirectoryModel for the logged-in user id, so this checks the loaded list
        // was also written to the database, names only.
        assertEquals(Collections.singletonList("Holidays"), kept());
    }

    @Test
    public void aPlusInTheEmailReachesTheServerAndComingBackKeepsTheList() throws Exception {
        // The '+' makes it possible to check that the e-mail is encoded in the request URL.
        // nanoTime keeps the address new on each run.
        String email = "dee+" + System.nanoTime() + "@sunny.example";
        Host.call(API + "users.php", "POST", "servicename", "createUser", "firstname", "Dee", "lastname", "Rowe",
                "email", email, "password", "pw123456", "mobile", "07700900999");
        List<String> sent = new CopyOnWriteArrayList<>();
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(app).getRequestQueue();
        // Records the still-encoded e-mail parameter of each getUserDirectory request, so
        // sent.size() counts the directory loads. The list is a copy-on-write one because the
        // queue's listener adds to it while the test reads it.
        RequestQueue.RequestFinishedListener<Object> recorder = r -> {
            Matcher m = Pattern.compile("servicename=getUserDirectory.*&email=([^&]*)").matcher(r.getUrl());
            if (m.find()) {
                sent.add(m.group(1));
            }
        };
        queue.addRequestFinishedListener(recorder);
        try {
            logIn(email, "pw123456");
            // Built through an ActivityController instead of the dashboard, so the test can drive
            // pause, stop, restart and resume below. logIn still runs first to store the session.
            ActivityController<DirectoryActivity> c = Robolectric.buildActivity(DirectoryActivity.class, new Intent(app, DirectoryActivity.class)).setup();
            DirectoryActivity screen = c.get();
            Host.idleUntil("directories shown", () -> screen.findFragmentByTag(DirectoryListFragment.TAG) != null && !loading(screen));
            // The server reads the query as a form: '+' would be a space.
            assertEquals(email, URLDecoder.decode(sent.get(0), "UTF-8"));

            // Back from another screen: the list reloads into the fragment shown.
            Object shown = screen.findFragmentByTag(DirectoryListFragment.TAG);
            // One full trip away from the screen and back. The test expects it to send a second
            // getUserDirectory request and to keep the same fragment instance, so the reload must
            // fill the fragment already shown.
            c.pause().stop().restart().resume();
            Host.idleUntil("the reload", () -> sent.size() == 2);
            settle();
            assertSame(shown, screen.findFragmentByTag(DirectoryListFragment.TAG));
        } finally {
            // The queue comes from getInstance and can outlive this test. The listener is removed
            // even if an assert fails, so that it does not record requests made by later tests.
            queue.removeRequestFinishedListener(recorder);
        }
    }

    @Test
    public void switchesListAndGridAndPullRefreshesEither() throws Exception {
        // A fresh user has no directories, so after the first pull the grid shows only Beach.
        String email = newUser();
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        // action_change swaps the list and grid fragments. The item's title then names the other
        // mode, "List" while the grid is shown.
        User.menu(screen, R.id.action_change);
        settle();
        assertNotNull(screen.findFragmentByTag(DirectoryGridFragment.TAG));
        assertNull(screen.findFragmentByTag(DirectoryListFragment.TAG));
        assertEquals("List", menuItemTitle(screen, R.id.action_change));

        // Created as another device, so the app learns of it only through the pull that follows.
        createElsewhere(email, "Beach");
        User.pull(screen.findViewById(R.id.swipeRefreshLayout));
        Host.idleUntil("grid refreshed", () -> rows(screen).equals(Collections.singletonList("Beach (0)")));
        // Confirms that the grid really uses GridLayoutManager. rows() reads either layout through
        // its own title view.
        assertTrue(((RecyclerView) screen.findViewById(R.id.rvDirectoryList)).getLayoutManager()
                instanceof android.support.v7.widget.GridLayoutManager);

        User.menu(screen, R.id.action_change);
        settle();
        assertNotNull(screen.findFragmentByTag(DirectoryListFragment.TAG));
        assertEquals("Grid", menuItemTitle(screen, R.id.action_change));
        // Switching back to the list keeps Beach without another pull.
        assertEquals(Collections.singletonList("Beach (0)"), rows(screen));

        createElsewhere(email, "Snow");
        User.pull(screen.findViewById(R.id.swipeRefreshLayout));
        // The second pull, this time in list mode. The rows are expected in creation order.
        Host.idleUntil("list refreshed", () -> rows(screen).equals(Arrays.asList("Beach (0)", "Snow (0)")));
    }

    @Test
    public void createsADirectoryFromTheEmptyScreen() throws Exception {
        String email = newUser();
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));
        TextView label = screen.findViewById(R.id.lblNoData);
        // With no directories, lblNoData shows the no-directory text. Tapping ivNoData next to it
        // opens the create dialog.
        assertEquals(screen.getString(R.string.PA_NO_DIRECTORY_ERROR), label.getText().toString());

        screen.findViewById(R.id.ivNoData).performClick();
        android.support.v7.app.AlertDialog dialog = User.dialog(screen, AddDirectoryDialog.class.getName());
        ((EditText) dialog.findViewById(R.id.txtAddDirectoryName)).setText("  Trips 2016 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Host.idleUntil("new directory listed", () -> rows(screen).equals(Collections.singletonList("Trips 2016 (0)")));
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("Trips 2016"), kept());
        assertEquals(Collections.singletonList("Trips 2016"), onServer(email));
    }

    @Test
    public void renamesADirectoryFromTheListAndFromTheGrid() throws Exception {
        String email = newUser();
        createElsewhere(email, "Trips");
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        rowView(screen, 0).findViewById(R.id.ibEditDirectoryName).performClick();
        android.support.v7.app.AlertDialog dialog = User.dialog(screen, UpdateDirectoryDialog.class.getName());
        EditText name = dialog.findViewById(R.id.txtAddDirectoryName);
        // The rename dialog is filled with the current name, and OK stays disabled until the text
        // changes.
        assertEquals("Trips", name.getText().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        name.setText("Road trips");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil("renamed in the list", () -> rows(screen).equals(Collections.singletonList("Road trips (0)")));
        assertEquals(Collections.singletonList("Road trips"), kept());

        User.menu(screen, R.id.action_change);
        settle();
        User.longPress(screen.findViewById(R.id.rvDirectoryList), 0);
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        android.support.v7.app.AlertDialog again = User.dialog(screen, UpdateDirectoryDialog.class.getName());
        ((EditText) again.findViewById(R.id.txtAddDirectoryName)).setText("Summer");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil("renamed in the grid", () -> rows(screen).equals(Collections.singletonList("Summer (0)")));

        // Only the last name is on the server, which shows that both renames reached it.
        assertEquals(Collections.singletonList("Summer"), onServer(email));
    }

    @Test
    public void opensADirectoryAndShowsItsPhotos() throws Exception {
        String email = newUser();
        // The server's id for the directory is kept so that uploadElsewhere can put the photo into
        // it.
        long party = createElsewhere(email, "Party");
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        rowView(screen, 0).performClick();
        DisplayDirectoryImageActivity photos = (DisplayDirectoryImageActivity) Host.follow("directory photos");
        RecyclerView grid = photos.findViewById(R.id.rvDirectoryList);
        TextView empty = photos.findViewById(R.id.lblNoData);
        // A new directory has no photos, so the label appears once loading ends. The toolbar title
        // uses the same "name (count)" form as the rows.
        Host.idleUntil("empty label", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(photos.getString(R.string.PA_PHOTOS_NOT_AVAILABLE_LABEL), empty.getText().toString());
        assertEquals("Party (0)", ((Toolbar) photos.findViewById(R.id.toolbar)).getTitle().toString());

        uploadElsewhere(email, party, "cake.png");
        User.pull(photos.findViewById(R.id.swipeRefreshLayoutDirectoryImages));
        // The wait ends only when the tile's ImageView holds something other than a
        // GradientDrawable. A tile still showing that drawable does not count as showing the
        // photo.
        Host.idleUntil("photo shown", () -> grid.getChildCount() == 1 && !(((ImageView) grid.getChildAt(0)
                .findViewById(R.id.thumbImage)).getDrawable() instanceof GradientDrawable));
        assertEquals(View.GONE, empty.getVisibility());
        // The tile's selection checkbox is expected to be hidden on this screen.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.itemCheckBox).getVisibility());
        assertEquals("Party (1)", ((Toolbar) photos.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void choosesPhotosForTheDirectoryFromEachEntry() throws Exception {
        String email = newUser();
        long trips = createElsewhere(email, "Trips");
        // The directories are listed in creation order, row 0 Trips and row 1 Party, and the
        // positions below rely on that.
        long party = createElsewhere(email, "Party");
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        rowView(screen, 1).findViewById(R.id.ibUploadPhotoDirectory).performClick();
        // Each way in must start GalleryActivity with the directory's id and name stored under
        // dirId and dirName.
        assertGalleryFor(party, "Party");

        User.menu(screen, R.id.action_change);
        settle();
        User.longPress(screen.findViewById(R.id.rvDirectoryList), 0);
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertGalleryFor(trips, "Trips");

        // The grid tile is opened with a raw touch down and up at its centre. Position 1 is Party,
        // so the upload menu on the photos screen should choose Party.
        tap(screen, 1);
        Activity photos = Host.follow("directory photos");
        Host.idleUntil("photos loaded", () -> !loading(photos));
        User.menu(photos, R.id.action_upload_dir);
        assertGalleryFor(party, "Party");
    }

    // ---- branches --------------------------------------------------------------------------------

    @Test
    public void anEmptyNameCannotBeSentAndARefusalShowsInTheDialog() throws Exception {
        String email = newUser();
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        User.menu(screen, R.id.action_add);
        settle();
        android.support.v7.app.AlertDialog dialog = User.dialog(screen, AddDirectoryDialog.class.getName());
        EditText name = dialog.findViewById(R.id.txtAddDirectoryName);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        name.setText("   ");
        assertFalse(ok.isEnabled());

        name.setText("Trips");
        assertTrue(ok.isEnabled());
        // The session ends meanwhile (the user logged out on another device), so the server refuses.
        Host.call(API + "users.php", "POST", "servicename", "logout", "userid", String.valueOf(PrefUtils.getLong(app, "userId", -1L)));
        ok.performClick();
        TextView error = dialog.findViewById(R.id.tvError);
        Host.idleUntil("refusal shown", () -> error.getText().length() > 0);
        // The refusal shows as PA_SERVER_MSG in the dialog's tvError, the dialog stays open, and
        // nothing is kept locally.
        assertEquals(screen.getString(R.string.PA_SERVER_MSG), error.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(Collections.emptyList(), kept());
    }

    @Test
    public void aRefusedRenameShowsInTheDialog() throws Exception {
        String email = newUser();
        createElsewhere(email, "Trips");
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));

        rowView(screen, 0).findViewById(R.id.ibEditDirectoryName).performClick();
        android.support.v7.app.AlertDialog dialog = User.dialog(screen, UpdateDirectoryDialog.class.getName());
        ((EditText) dialog.findViewById(R.id.txtAddDirectoryName)).setText("Road trips");
        // The session ends meanwhile (the user logged out on another device), so the server refuses.
        Host.call(API + "users.php", "POST", "servicename", "logout", "userid", String.valueOf(PrefUtils.getLong(app, "userId", -1L)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView error = dialog.findViewById(R.id.tvError);
        Host.idleUntil("refusal shown", () -> error.getText().length() > 0);
        assertEquals(screen.getString(R.string.PA_SERVER_MSG), error.getText().toString());
        assertTrue(dialog.isShowing());
        // After a refused rename, the kept row still has the old name.
        assertEquals(Collections.singletonList("Trips"), kept());
    }

    @Test
    public void renameIsRefusedWhilePhotosForTheDirectoryWaitInTheQueue() throws Exception {
        String email = newUser();
        long trips = createElsewhere(email, "Trips");
        DirectoryActivity screen = openDirectories(logIn(email, "pw123456"));
        // One queued upload row for this directory blocks renaming. Both the list's edit button
        // and the grid's rename item should only show a toast and open no dialog.
        queuePhotoFor(trips);

        rowView(screen, 0).findViewById(R.id.ibEditDirectoryName).performClick();
        assertRefused(screen);

        User.menu(screen, R.id.action_change);
        settle();
        User.longPress(screen.findViewById(R.id.rvDirectoryList), 0);
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertRefused(screen);
    }

    @Test
    public void withoutNetworkTheKeptListShowsWithItsMessage() {
        Activity dashboard = logIn("ann@sunny.example", "sunny123");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        DirectoryActivity first = openDirectories(dashboard);
        // With no connection and nothing kept yet, the same message appears as a toast and in
        // lblNoData, with no rows.
        assertEquals(first.getString(R.string.PA_UNABLE_TO_LOAD_DATA), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), rows(first));
        TextView label = first.findViewById(R.id.lblNoData);
        assertEquals(first.getString(R.string.PA_UNABLE_TO_LOAD_DATA), label.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is back, tapping ivNoData retries the load.
        first.findViewById(R.id.ivNoData).performClick();
        Host.idleUntil("loaded on retry", () -> rows(first).equals(Collections.singletonList("Holidays (1)")));

        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears the earlier toast, so the assert below sees only the toast from this second
        // opening.
        ShadowToast.reset();
        DirectoryActivity again = openDirectories(dashboard);
        assertEquals(again.getString(R.string.PA_UNABLE_TO_LOAD_DATA), ShadowToast.getTextOfLatestToast());
        // Offline again, the second screen shows the rows kept from the successful retry, along
        // with the toast.
        assertEquals(Collections.singletonList("Holidays (1)"), rows(again));
    }

    // ---- the device and the user's hands -----------------------------------------------------------

    /** Writes what configuring the store writes, then logs in through the login screen. */
    private Activity logIn(String email, String password) {
        Host.configure(Host.SUNNY);
        return User.logIn(Host.start(new Intent(app, LoginActivity.class)), email, password);
    }

    /** Taps the dashboard's upload button and waits for the directories to be shown. */
    private static DirectoryActivity openDirectories(Activity dashboard) {
        dashboard.findViewById(R.id.upload).performClick();
        DirectoryActivity screen = (DirectoryActivity) Host.follow("directories");
        // Ready means the list fragment is attached and the progress dialog is gone.
        Host.idleUntil("directories shown", () -> screen.findFragmentByTag(DirectoryListFragment.TAG) != null
                && !loading(screen));
        return screen;
    }

    private static void settle() {
        // Runs two seconds of main-looper time so posted work and animations finish. It is called
        // after user actions, before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String menuItemTitle(Activity screen, int id) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id).getTitle().toString();
    }

    /** The shown rows (list or grid), "name (count)" each. */
    private static List<String> rows(Activity screen) {
        // Only attached children are read, so rows that have not been laid out are left out.
        settle();
        RecyclerView list = screen.findViewById(R.id.rvDirectoryList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.lblDirectoryTitle);
            // A list row has lblDirectoryTitle, and a grid tile falls back to
            // ivGridDirectoryTitle.
            if (title == null) {
                title = row.findViewById(R.id.ivGridDirectoryTitle);
            }
            texts.add(title.getText().toString());
        }
        return texts;
    }

    private static View rowView(Activity screen, int position) {
        settle();
        RecyclerView list = screen.findViewById(R.id.rvDirectoryList);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. The
        // test then fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** True while the app's progress dialog is up. */
    private static boolean loading(Activity screen) {
        // Searches the framework fragment manager, not the support one, for the tag "DIALOG_TAG".
        return screen.getFragmentManager().findFragmentByTag("DIALOG_TAG") != null;
    }

    private static float[] centre(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvDirectoryList);
        View tile = list.findViewHolderForAdapterPosition(position).itemView;
        // The tile's left and top are in the RecyclerView's coordinates. A tile at left 200 and
        // width 100 gives x 250.
        return new float[]{tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f};
    }

    private static void tap(Activity screen, int position) {
        settle();
        RecyclerView list = screen.findViewById(R.id.rvDirectoryList);
        float[] c = centre(screen, position);
        // Both events share one down time, so they form a single gesture, and the up comes
        // straight away so it reads as a tap rather than a long press.
        long down = SystemClock.uptimeMillis();
        User.touch(list, MotionEvent.ACTION_DOWN, c[0], c[1], down);
        User.touch(list, MotionEvent.ACTION_UP, c[0], c[1], down);
        settle();
    }

    private void assertGalleryFor(long dirId, String dirName) {
        // Only the intent is inspected; nothing is done with the gallery activity itself.
        Intent started = Host.nextStarted();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(dirId, PrefUtils.getLong(app, "dirId", -1L));
        assertEquals(dirName, PrefUtils.getString(app, "dirName", ""));
    }

    private void assertRefused(DirectoryActivity screen) {
        settle();
        assertEquals(screen.getString(R.string.PA_UPLOAD_PROCESS_DIRCHANGE_MSG), ShadowToast.getTextOfLatestToast());
        // No update dialog may be attached. The toast is reset so that the next call sees only its
        // own toast.
        assertNull(screen.findFragmentByTag(UpdateDirectoryDialog.class.getName()));
        ShadowToast.reset();
    }

    /** The directory names the app keeps for the logged-in user. */
    private List<String> kept() {
        List<String> names = new ArrayList<>();
        // -1 is the default when no user id is stored.
        for (Datum d : new DirectoryModel().loadAll(PrefUtils.getLong(app, "userId", -1L))) {
            names.add(d.getDirectoryname());
        }
        return names;
    }

    /** A row as the gallery's upload writes it for one photo chosen for the directory. */
    private void queuePhotoFor(long dirId) {
        ImagesUpload row = new ImagesUpload();
        // The row ties the photo to the directory and to the logged-in user, with -1 as the album
        // id, queue 1 and fromWifi 0.
        row.setAlbum_id(-1);
        row.setDir_id(dirId);
        row.setUser_id(PrefUtils.getLong(app, "userId", -1L));
        row.setImage_id(41);
        row.setImage_path("/sdcard/DCIM/Camera/IMG_0041.jpg");
        row.setImage_name("IMG_0041.jpg");
        row.setFromWifi(0);
        row.setQueueId(1);
        row.save();
    }

    // ---- other devices, straight to the stand-in server --------------------------------------------

    /** Registers a new user of the store and returns the e-mail. */
    private static String newUser() throws Exception {
        // The counter and the time together keep each address new.
        String email = "dir" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@sunny.example";
        Host.call(API + "users.php", "POST", "servicename", "createUser", "firstname", "Dee", "lastname", "Rowe",
                "email", email, "password", "pw123456", "mobile", "07700900999");
        return email;
    }

    /** Logs the user in on another device and returns userid and access_token. */
    private static String[] session(String email) throws Exception {
        // Uses its own device_id, so this login is a separate device. Its userid and token sign
        // the directory and upload calls below.
        JsonObject data = Host.call(API + "users.php", "POST", "servicename", "authenticateUser", "email", email,
                "password", "pw123456", "device_id", "other").getAsJsonObject("data");
        return new String[]{data.get("userid").getAsString(),
                data.getAsJsonObject("token_data").get("access_token").getAsString()};
    }

    /** Creates a directory from another device and returns its id. */
    private static long createElsewhere(String email, String name) throws Exception {
        String[] s = session(email);
        // The id is read from data.directoryid in the response.
        return Host.call(API + "directories.php", "POST", "servicename", "createUserDirectory", "directoryname", name,
                "userid", s[0], "email", email, "access_token", s[1], "device_id", "other")
                .getAsJsonObject("data").get("directoryid").getAsLong();
    }

    /** The user's directory names on the server. */
    private static List<String> onServer(String email) throws Exception {
        String[] s = session(email);
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement d : Host.call(API + "directories.php", "POST", "servicename", "getUserDirectory",
                "userid", s[0], "email", email, "access_token", s[1]).getAsJsonArray("data")) {
            names.add(d.getAsJsonObject().get("directoryname").getAsString());
        }
        return names;
    }

    /** Uploads a photo into the directory from another device, the way the app's upload does. */
    private static void uploadElsewhere(String email, long dirId, String file) throws Exception {
        String[] s = session(email);
        String[] who = {"userid", s[0], "email", email, "access_token", s[1], "imagename", file};
        // Reads the photo from a path relative to the working directory.
        byte[] photo = Files.readAllBytes(Paths.get("stubs/server/data/images/dir_holiday_1.png"));
        // Three calls in order: init, then the whole file as one Base64 chunk at offset 0, then
        // the end call with album 0 and the directory id.
        Host.call(API + "upload.php", "POST", concat(who, "servicename", "uploadImageInit"));
        Host.call(API + "upload.php", "POST", concat(who, "servicename", "uploadImageBytes", "offset", "0",
                "bytesarray", Base64.getEncoder().encodeToString(photo)));
        Host.call(API + "upload.php", "POST", concat(who, "servicename", "uploadImageEnd", "filename", file, "albumid", "0",
                "directoryid", String.valueOf(dirId), "uploadverify", "true"));
    }

    private static String[] concat(String[] a, String... b) {
        // copyOf pads the copy with nulls and arraycopy fills that tail. For example, 8 + 2 gives
        // 10 elements, with b at positions 8 and 9.
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
