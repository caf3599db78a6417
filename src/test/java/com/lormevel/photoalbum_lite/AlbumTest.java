/*
 * Robolectric tests that drive the album screens from login onward. Each test configures a store
 * and logs its user in, then acts on the screens with synthesized touches, menu items and pulls.
 * It checks views, rendered pixel colours, saved page files, database rows and the URLs of the
 * Volley requests that finished. setUp starts the server, gives the storage 1024 MB free, reports
 * Wi-Fi and hooks the recorder into the shared queue; tearDown unhooks it, so requests holds only
 * the current test's URLs. The helpers build on one another: logIn, then openAlbums, then albums
 * or list, which wait until rows are laid out. A preview test must download an album first,
 * because only a downloaded row's button reads Preview and opens the preview.
 */
package com.lormevel.photoalbum_lite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lormevel.photoalbum_lite.CurlView.CurlView;
import com.lormevel.photoalbum_lite.UI.Activity.CurlViewActivity;
import com.lormevel.photoalbum_lite.UI.Activity.GalleryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.Launcher3DViewActivity;
import com.lormevel.photoalbum_lite.UI.Activity.MyCreationPhotoActivity;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.database.myCreation.ImageUrlDetail;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum;
import com.lormevel.photoalbum_lite.photoview.PhotoView;
import com.lormevel.photoalbum_lite.services.AppKillDetectService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import volley.CustomVolleyRequestQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's albums ("my creations"): the list, grid and search, reloading, downloading an album
 * (and the checks that refuse it), refreshing it, previewing it as swipe pages (portrait) and as a
 * book (landscape) with the page strip and thumbnail strip, the 360 view, adding photos, and the
 * app swiped away while a download runs. The user's store is configured as its configuration
 * leaves the preferences; the user logs in from the launcher through the dashboard's login and
 * opens the albums with the logged-in dashboard's button (once with its drawer), against the
 * stand-in server. The server's pages of "Summer at the Lake" carry their number at the top left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    /**
     * Path of the server's image files, relative to the working directory; colourOf decodes them
     * and the add-photos test copies one as a phone photo.
     */
    private static final String IMAGES = "stubs/server/data/images/";

    /**
     * Assigned in setUp; used for preferences, storage paths, the shared Volley queue and granting
     * permissions.
     */
    private Application app;
    /** URLs of the requests the app's Volley queue finished, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The app's queue may add to the list while a test counts or loops over it; copy-on-write
     * iteration works on a snapshot and never throws ConcurrentModificationException.
     */
    private final RequestQueue.RequestFinishedListener<Object> recorder = new RequestQueue.RequestFinishedListener<Object>() {
        @Override
        public void onRequestFinished(Request<Object> request) {
            // The URL includes the query string, so count can match parts such as
            // servicename=getAlbumList.
            requests.add(request.getUrl());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens, because the launcher and the albums screen send
        // requests to it at once.
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Robolectric reports no free space, so without this every download would be refused as
        // too large; one test lowers it to 9 MB.
        freeSpace(1024);
        // Wi-Fi by default, so the Wi-Fi-only check passes unless a test changes the network.
        Host.announceNetwork(ConnectivityManager.TYPE_WIFI);
        // The listener must be on the queue that CustomVolleyRequestQueue.getInstance hands out,
        // the same one the app's requests go through.
        CustomVolleyRequestQueue.getInstance(app).getRequestQueue().addRequestFinishedListener(recorder);
    }

    @After
    public void tearDown() {
        // Removed so that a later test's requests are never added to this test's list.
        CustomVolleyRequestQueue.getInstance(app).getRequestQueue().removeRequestFinishedListener(recorder);
        // Makes the server reachable again after tests that called Host.offline, so the next test
        // starts online.
        Host.serverReachable();
    }

    // ---- the device ----------------------------------------------------------------------------

    /** The free space of the storage the albums go to, in MB (Robolectric's has none). */
    private void freeSpace(int mb) {
        // The arguments are block counts, and Robolectric's StatFs uses 4 KB blocks, so 256 blocks
        // make 1 MB; freeSpace(9) gives 2304 free blocks, 9 MB.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, mb * 256, mb * 256);
    }

    // ---- getting to the albums -----------------------------------------------------------------

    /** The store as its configuration leaves it, then the user logged in from the launcher. */
    private Activity logIn(Host.Store store, String email, String password) {
        // The order matters. The store is configured and the first-run flag cleared before launch,
        // so the launcher reads them as it starts. The dashboard is followed and its login used,
        // and the activity returned is the logged-in dashboard.
        Host.configure(store);
        PrefUtils.putBoolean(app, "isFirstTimeIn", false);
        Host.launch();
        return User.logIn(User.openLogin(Host.follow("dashboard")), email, password);
    }

    private MyCreationPhotoActivity openAlbums(Activity home) {
        // The click only starts the screen; Host.follow then gives the started activity, and the
        // cast fails at once if another screen opened.
        home.findViewById(R.id.myalbum).performClick();
        return (MyCreationPhotoActivity) Host.follow("my albums");
    }

    /** Ann's albums, listed. */
    private RecyclerView annsAlbums() {
        // The Sunny store's user has three albums; the first, album 101, has 8 page images.
        return albums(openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123")), 3);
    }

    private static RecyclerView albums(Activity a, int count) {
        return list(a, R.id.rvMycreationList, count);
    }

    /** The screen's list once it shows count items. */
    private static RecyclerView list(Activity a, int id, int count) {
        // Waits for both the item count and a laid-out first row. An adapter can report its items
        // before the layout manager has attached any row, and row(rv, 0) would then be null.
        Host.idleUntil(count + " items", () -> {
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                    && rv.getLayoutManager().findViewByPosition(0) != null;
        });
        // Looked up again so the caller gets the view the screen holds at this moment.
        return a.findViewById(id);
    }

    private static View row(RecyclerView rv, int position) {
        // Null for a position that is off screen or not yet laid out, so callers check before
        // reading from it.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String button(RecyclerView rv, int position) {
        // The row's state label: "Download" before a download, "Preview" once it has finished,
        // "Reload" when the list asks for a fresh copy.
        return text(row(rv, position), R.id.album_state_icon);
    }

    private static void awaitButton(RecyclerView rv, int position, String label) {
        // The null check covers a row that is rebinding or being laid out again while the wait
        // polls.
        Host.idleUntil(label + " on row " + position, () -> row(rv, position) != null && label.equals(button(rv, position)));
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads only the attached child rows, not the adapter, so the result lists exactly the
        // rows on screen; with the three albums here every row fits.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.albumtitle));
        }
        return names;
    }

    /** A finger's tap on the visible part of the row. */
    private static void tapRow(RecyclerView rv, int position) {
        View row = row(rv, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        // Takes the middle of the part of the row inside the list, so a partly scrolled row is
        // still hit; a row from -20 to 100 in an 800-pixel list gives y = (0 + 100) / 2 = 50.
        float y = (Math.max(row.getTop(), 0) + Math.min(row.getBottom(), rv.getHeight())) / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up follows 50 ms after down at the same point, well inside the tap timeout, so the list
        // reads a click and not a long press.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(down);
        rv.dispatchTouchEvent(up);
        // The events are pooled objects, so they are returned once dispatched.
        down.recycle();
        up.recycle();
    }

    /**
     * A finger pulling the list down from its top. The layout starts its spinner; it tells its
     * listener when the spinner's animation ends in a drawn frame, which Robolectric never draws,
     * so that call is made here as the layout makes it.
     */
    private static void pull(Activity a) throws Exception {
        SwipeRefreshLayout srl = a.findViewById(R.id.swipeRefreshLayout);
        float x = srl.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Starts 5 pixels below the top. Twenty moves of 20 pixels each reach y = 405 over 200 ms,
        // a drag far enough past the layout's trigger distance to start a refresh.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 20, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, 405, 0));
        // Checked first, so a pull that did not trigger fails here and not with a missing
        // listener.
        assertTrue("the pull starts the spinner", srl.isRefreshing());
        // mListener is the support library's private field for the OnRefreshListener, reached by
        // reflection; renaming the field in a library update would break every pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** Lets the main looper's clock run on (for the app's delayed messages and animations). */
    private static void idleFor(long ms) {
        // Advances the main looper's clock by the given time and runs every message that falls due
        // within it.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int count(List<String> urls, String part) {
        // A plain substring match, so a part such as "a101_p" counts every page request of album
        // 101.
        int n = 0;
        for (String u : urls) {
            if (u.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** The folder an album's pages are saved to. */
    private File albumDir(long albumId) {
        // The user id comes from the preferences, defaulting to -1, so the path is only meaningful
        // after login; album 101 of user 7 goes to "Photo Album/medium/7/101".
        return new File(app.getExternalFilesDir(null), "Photo Album/medium/" + PrefUtils.getLong(app, "userId", -1) + "/" + albumId);
    }

    /** Downloads Ann's first album ("Summer at the Lake", 8 page images) from the list. */
    private void downloadFirst(RecyclerView rv) {
        // A tap on a row showing "Download" starts the download; the row's label turns to
        // "Preview" once every page is saved.
        tapRow(rv, 0);
        awaitButton(rv, 0, "Preview");
    }

    /** Pulls the list, whose first album now asks to be reloaded, and downloads it again, recording only that download's requests. */
    private void reloadAndDownloadFirstAgain(MyCreationPhotoActivity a) throws Exception {
        // The pull reloads the list from the server, and the first row must then show "Reload"
        // before it is tapped again.
        pull(a);
        RecyclerView reloaded = albums(a, 3);
        awaitButton(reloaded, 0, "Reload");
        // Cleared only after the list has reloaded, so the list request is dropped and only the
        // second download's requests remain.
        requests.clear();
        downloadFirst(reloaded);
    }

    // ---- what the screen shows -----------------------------------------------------------------

    private static Bitmap render(View v) {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and all of its children into the bitmap, as the screen would show
        // them.
        v.draw(new Canvas(b));
        return b;
    }

    /** The colour the screen shows at the view's centre. */
    private static int centre(View v) {
        // The view's position in its window, used as an offset into a render of the whole window.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Renders the root view rather than the view alone, so whatever lies on top of it counts
        // too. A view at (40, 100) that is 200 by 80 is sampled at (140, 140).
        return render(v.getRootView()).getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** The background colour of one of the server's images (its digit, if any, is at the top left). */
    private static int colourOf(String image) {
        // decodeFile returns null for a missing file, and the next line then throws.
        Bitmap b = BitmapFactory.decodeFile(IMAGES + image);
        // Sampled 8 pixels in from the bottom right corner, away from the digit at the top left,
        // so the colour is the background's.
        return b.getPixel(b.getWidth() - 8, b.getHeight() - 8);
    }

    private static boolean near(int a, int b) {
        // Each channel may differ by up to 15, which allows for the scaling and filtering an image
        // goes through on its way to the screen.
        return Math.abs(Color.red(a) - Color.red(b)) < 16 && Math.abs(Color.green(a) - Color.green(b)) < 16
                && Math.abs(Color.blue(a) - Color.blue(b)) < 16;
    }

    /**
     * Waits, letting the clock run on as well (a page slides into place while the screen draws),
     * until the view shows the colour at its centre.
     */
    private static void awaitColour(String what, View v, int colour) {
        Host.idleUntil(what, () -> {
            // Advances the clock 20 ms on each poll, so a page that is still sliding into place
            // keeps moving while the test waits.
            idleFor(20);
            return v.getWidth() > 0 && near(centre(v), colour);
        });
    }

    private static String toast() {
        // The text of the latest toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> labels(LinearLayout strip) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each tab of the strip is a ViewGroup whose second child is the TextView holding its
            // label.
            labels.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    private static LinearLayout strip(Activity a) {
        // The strip is the single child of the horizontal scroll view.
        return (LinearLayout) ((HorizontalScrollView) a.findViewById(R.id.pagenumber_layout)).getChildAt(0);
    }

    private static int selectedTab(LinearLayout strip) {
        // Returns the index of the first selected tab, or -1 when none is selected.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private static Gallery thumbnails(Activity a) {
        View container = a.findViewById(R.id.gallery_container);
        // The container exists only once the thumbnail strip has been opened, so this returns null
        // before that and callers check for it.
        return container == null ? null : (Gallery) container.findViewById(R.id.thumb_gallery);
    }

    /** A tap on a thumbnail of the strip. */
    private static void tapThumbnail(Gallery g, int position) {
        // Gallery children are indexed from the first visible position. Position 5 with position 3
        // first visible is child 2, and the wait lasts until that child is laid out.
        Host.idleUntil("thumbnail " + position, () -> g.getChildAt(position - g.getFirstVisiblePosition()) != null);
        View item = g.getChildAt(position - g.getFirstVisiblePosition());
        // performItemClick runs the gallery's item click listener with the adapter's id for that
        // position, as a finger's tap would.
        g.performItemClick(item, position, g.getAdapter().getItemId(position));
    }

    // ---- 1. the list ---------------------------------------------------------------------------

    @Test
    public void myAlbumsListTheStoresAlbumsAndKeepThemForOffline() throws Exception {
        // This test, like most of the others, uses the Sunny store's user.
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        RecyclerView rv = albums(a, 3);
        assertEquals("My creations", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("Summer at the Lake", "Family Poster", "Birthday Card"), names(rv));
        View first = row(rv, 0);
        // These texts come from the server's album list, formatted by the row.
        assertEquals("Updated: May 3, 2016", text(first, R.id.updated));
        assertEquals("Pages: 4", text(first, R.id.pages));
        assertEquals("Photos: 6", text(row(rv, 1), R.id.photosCount));
        assertEquals("Download", button(rv, 0));
        // The cover loads after the row is shown, so the test waits until the rendered thumbnail
        // has the cover image's colour.
        awaitColour("the cover", first.findViewById(R.id.thumbimage), colourOf("a101_cover.png"));

        // Offline, a pull to reload shows the albums kept from the last load.
        Host.offline();
        pull(a);
        // The failed reload still shows its message as a toast.
        Host.idleUntil("the offline message", () -> "Unable to load data. Tap to try again.".equals(toast()));
        // The list is looked up again after the reload, and it must hold the three albums kept
        // from the first load.
        rv = albums(a, 3);
        assertEquals(Arrays.asList("Summer at the Lake", "Family Poster", "Birthday Card"), names(rv));
        // The empty screen stays hidden, because kept albums were available to show.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rlErrorView).getVisibility());
    }

    @Test
    public void withNoAlbumsLoadedTheEmptyScreenOffersARetry() throws Exception {
        Activity home = logIn(Host.SUNNY, "ann@sunny.example", "sunny123");
        // Going offline before the screen opens makes the first load fail with nothing kept, which
        // brings up the empty screen.
        Host.offline();
        MyCreationPhotoActivity a = openAlbums(home);
        Host.idleUntil("the empty screen", () -> a.findViewById(R.id.rlErrorView) != null
                && a.findViewById(R.id.rlErrorView).getVisibility() == View.VISIBLE);
        assertEquals("Unable to load data. Tap to try again.", ((TextView) a.findViewById(R.id.lblNoData)).getText().toString());
        View retry = a.findViewById(R.id.ivNoData);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The retry only succeeds once the server is reachable again.
        Host.online();
        retry.performClick();
        RecyclerView rv = albums(a, 3);
        assertEquals("Summer at the Lake", text(row(rv, 0), R.id.albumtitle));
        // A successful retry hides the empty screen again.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rlErrorView).getVisibility());
    }

    @Test
    public void aUserWithoutAlbumsIsToldWhereToMakeThem() {
        // The Maple store's user has no albums at all.
        MyCreationPhotoActivity a = openAlbums(logIn(Host.MAPLE, "ben@maple.example", "maple123"));
        Host.idleUntil("the empty screen", () -> a.findViewById(R.id.rlErrorView) != null
                && a.findViewById(R.id.rlErrorView).getVisibility() == View.VISIBLE);
        assertEquals("You have no albums yet. Create one at:\nhttp://maple.example",
                ((TextView) a.findViewById(R.id.lblNoData)).getText().toString());
        // Unlike the offline case, the retry icon stays hidden, since loading again would not
        // help.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ivNoData).getVisibility());
    }

    /** Holds the stand-in server, which answers one request at a time, with a request it never ends. */
    private static Socket holdServer() throws Exception {
        // Connects to the port held in the http.proxyPort system property, which this test treats
        // as the server's port.
        Socket hold = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort")));
        // Sends only a request line, with no blank line to end the headers, so the server keeps
        // waiting on this request and the app's requests stay queued until the socket closes.
        hold.getOutputStream().write("GET http://sunny.example/ HTTP/1.1\r\n".getBytes());
        hold.getOutputStream().flush();
        return hold;
    }

    @Test
    public void theListReachesTheScreenRecreatedWhileItLoads() throws Exception {
        // Starts the albums screen; the test then builds its own instance from the started intent,
        // so it can control its lifecycle.
        logIn(Host.SUNNY, "ann@sunny.example", "sunny123").findViewById(R.id.myalbum).performClick();
        ActivityController<MyCreationPhotoActivity> c;
        try (Socket hold = holdServer()) {
            // With the server held, setup and recreate both finish before the list reply can
            // arrive; the reply then reaches a recreated activity.
            c = Robolectric.buildActivity(MyCreationPhotoActivity.class, Host.started("my albums")).setup();
            c.recreate();
        }
        // Runs after the socket has closed, when the reply can come; it must still reach the
        // recreated screen's list.
        albums(c.get(), 3);
    }

    @Test
    public void theListLoadedAfterTheUserLeftIsKept() throws Exception {
        logIn(Host.SUNNY, "ann@sunny.example", "sunny123").findViewById(R.id.myalbum).performClick();
        try (Socket hold = holdServer()) {
            // The activity is paused, stopped and destroyed while its list request still waits
            // behind the held one.
            Robolectric.buildActivity(MyCreationPhotoActivity.class, Host.started("my albums")).setup().pause().stop().destroy();
        }
        // Once the socket closes, the list request finishes after its screen is gone.
        Host.idleUntil("the list's reply", () -> count(requests, "servicename=getAlbumList") == 1);
        // The albums from that late reply must still be stored for the user in the database.
        assertEquals(3, new AlbumListDetail().getAlbumList(PrefUtils.getLong(app, "userId", -1)).size());
    }

    // ---- 2. grid, search, pull to reload -------------------------------------------------------

    @Test
    public void theListTurnsIntoAGridIsSearchedAndPulledToReload() throws Exception {
        // This time from the drawer's "My creations".
        Activity home = logIn(Host.SUNNY, "ann@sunny.example", "sunny123");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_creation, 0);
        // The drawer item opens the same albums screen as the dashboard button.
        MyCreationPhotoActivity a = (MyCreationPhotoActivity) Host.follow("my albums");
        albums(a, 3);
        // The menu item switches the list to a grid.
        User.menu(a, R.id.action_change_mycreation);
        Host.idleUntil("the grid", () -> ((RecyclerView) a.findViewById(R.id.rvMycreationList)).getLayoutManager() instanceof GridLayoutManager);
        RecyclerView grid = albums(a, 3);
        // The grid has two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The item's title now names the list view that it switches back to.
        assertEquals("List", bar.getMenu().findItem(R.id.action_change_mycreation).getTitle().toString());

        SearchView search = (SearchView) bar.getMenu().findItem(R.id.search).getActionView();
        search.setIconified(false);
        // Sets the query without submitting it; the list filters as the text changes and ignores
        // case, so "BIRTH" keeps only "Birthday Card".
        search.setQuery("BIRTH", false);
        grid = albums(a, 1);
        assertEquals(Arrays.asList("Birthday Card"), names(grid));

        // The number of list loads so far, so the wait below can tell when exactly one more load
        // has finished.
        int loads = count(requests, "servicename=getAlbumList");
        pull(a);
        // Waits until the reload has finished and the spinner has stopped.
        Host.idleUntil("a reload", () -> count(requests, "servicename=getAlbumList") == loads + 1
                && !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        grid = albums(a, 1);
        // The search filter still applies to the reloaded list.
        assertEquals(Arrays.asList("Birthday Card"), names(grid));

        User.menu(a, R.id.action_change_mycreation);
        // Switching back to the list keeps the filter as well.
        Host.idleUntil("the list", () -> !(((RecyclerView) a.findViewById(R.id.rvMycreationList)).getLayoutManager() instanceof GridLayoutManager));
        assertEquals(Arrays.asList("Birthday Card"), names(albums(a, 1)));
    }

    // ---- 3. download ---------------------------------------------------------------------------

    @Test
    public void downloadSavesThePagesWhileTheRingTurnsThenOffersPreview() {
        RecyclerView rv = annsAlbums();
        // The third row is album 103, which albumDir(103) below refers to.
        tapRow(rv, 2);
        // The progress ring is visible while the download runs.
        Host.idleUntil("the ring", () -> row(rv, 2).findViewById(R.id.customCircularRingView).getVisibility() == View.VISIBLE);
        awaitButton(rv, 2, "Preview");
        // Once the download has finished, the ring is hidden again.
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById(R.id.customCircularRingView).getVisibility());

        File dir = albumDir(103);
        for (String page : new String[]{"a103_p01.png", "a103_p02.png"}) {
            Bitmap saved = BitmapFactory.decodeFile(new File(dir, page).getPath());
            assertNotNull(page, saved);
            // Each saved page must decode and must show the same background colour as the server's
            // copy.
            assertTrue(page, near(saved.getPixel(60, 40), colourOf(page)));
        }
        // A finished download leaves state 3 in the database; the failed and interrupted downloads
        // in later tests leave state 2.
        assertEquals(3, new AlbumListDetail().getAlbum(103).getState());
        // Downloading one album leaves the other rows as they were.
        assertEquals("Download", button(rv, 0));
    }

    @Test
    public void downloadIsRefusedOnTooLittleSpaceWifiOnlyOffWifiAndNoNetwork() {
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        RecyclerView rv = albums(a, 3);

        // 9 MB is too little for the album, so the tap brings up a dialog instead of a download.
        freeSpace(9);
        tapRow(rv, 0);
        Host.idleUntil("the low space dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog low = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Not enough free storage to download this album.", shadowOf(low).getMessage().toString());
        low.dismiss();
        // Space is restored, so that the network checks below are the ones that refuse the
        // download.
        freeSpace(1024);

        // Wi-Fi only, set with the drawer's switch, while on mobile data.
        SwitchCompat wifiOnly = (SwitchCompat) ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.wifi).getActionView();
        wifiOnly.performClick();
        assertTrue(PrefUtils.getBoolean(app, "wifiOnly", false));
        // Mobile data is reported while Wi-Fi-only is on.
        Host.announceNetwork(ConnectivityManager.TYPE_MOBILE);
        tapRow(rv, 0);
        // The toast is read at once, since the refusal happens during the tap itself.
        assertEquals("Wi-Fi only is on. Connect to Wi-Fi to download.", toast());

        wifiOnly.performClick();
        // A null network type means no connection at all.
        Host.announceNetwork(null);
        tapRow(rv, 0);
        assertEquals("No network connection. Please check your connection and try again.", toast());

        Host.idleUntil("the list", () -> row(rv, 0) != null);
        assertEquals("Download", button(rv, 0));
        // None of the refusals sent the album detail request or created the album's folder.
        assertEquals(0, count(requests, "servicename=getAlbumDetail"));
        assertFalse(albumDir(101).exists());
    }

    @Test
    public void aFourthDownloadIsRefusedWhileThreeRun() {
        // The Harbour store's user has four albums.
        MyCreationPhotoActivity a = openAlbums(logIn(Host.HARBOUR, "cara@harbour.example", "harbour123"));
        RecyclerView rv = albums(a, 4);
        // Three taps in a row: no reply can arrive in between, so all three are still running.
        tapRow(rv, 0);
        tapRow(rv, 1);
        tapRow(rv, 2);
        tapRow(rv, 3);
        // The fourth tap is refused while three downloads run.
        assertEquals("Three albums are already downloading. Please wait.", toast());
        awaitButton(rv, 0, "Preview");
        awaitButton(rv, 1, "Preview");
        awaitButton(rv, 2, "Preview");
        assertEquals("Download", button(rv, 3));
        // Only three album detail requests were ever made.
        assertEquals(3, count(requests, "servicename=getAlbumDetail"));
    }

    @Test
    public void aPageThatCannotBeSavedFailsTheDownload() throws Exception {
        RecyclerView rv = annsAlbums();
        File dir = albumDir(101);
        // Storage that refuses the pages: a file where the album's folder goes.
        dir.getParentFile().mkdirs();
        // A plain file sits where the album's folder should go, so no page can be saved there.
        assertTrue(dir.createNewFile());
        tapRow(rv, 0);
        // Waits until the first page has been fetched, which is when saving fails.
        Host.idleUntil("the first page", () -> count(requests, "a101_p01.png") == 1);
        // The page that could not be saved gets no image row in the database.
        assertNull(new ImageUrlDetail().getImage(101, "a101_p01.png"));
        // A failed download leaves state 2.
        assertEquals(2, new AlbumListDetail().getAlbum(101).getState());
        // Only one page was requested, so the download stopped at the first page it could not
        // save.
        assertEquals(1, count(requests, "/pa_designer/images/a101_p"));
    }

    // ---- 4. refresh ----------------------------------------------------------------------------

    @Test
    public void refreshFetchesOnlyTheMissingPage() throws Exception {
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        RecyclerView rv = albums(a, 3);
        downloadFirst(rv);
        File dir = albumDir(101);
        // One page is deleted to make it missing.
        assertTrue(new File(dir, "a101_p03.png").delete());
        for (File f : dir.listFiles()) {
            // Every remaining file gets an old timestamp of 1000 ms, so any file written again can
            // be told apart.
            assertTrue(f.setLastModified(1000L));
        }

        reloadAndDownloadFirstAgain(a);

        List<String> images = new ArrayList<>();
        for (String u : requests) {
            if (u.contains("/pa_designer/images/")) {
                images.add(u);
            }
        }
        // Only the missing page was fetched again.
        assertEquals(Arrays.asList("http://sunny.example/pa_designer/images/a101_p03.png"), images);
        assertEquals(8, dir.list().length);
        for (File f : dir.listFiles()) {
            // For each file the two sides match: only a101_p03.png has a new timestamp, so no
            // other page was written again.
            assertEquals(f.getName(), f.getName().equals("a101_p03.png"), f.lastModified() != 1000L);
        }
    }

    @Test
    public void aPageTheAlbumNoLongerHasIsDeletedAlone() throws Exception {
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        downloadFirst(albums(a, 3));
        File dir = albumDir(101);
        // An extra page, a101_p09.png, is copied into the folder although the album does not have
        // it.
        Files.copy(new File(dir, "a101_p08.png").toPath(), new File(dir, "a101_p09.png").toPath());

        reloadAndDownloadFirstAgain(a);
        // The second download fetched nothing, because every page of the album was already saved.
        assertEquals(0, count(requests, "/pa_designer/images/"));
        assertEquals(8, dir.list().length);
        // Only the extra page was deleted; the album's 8 pages remain.
        assertFalse(new File(dir, "a101_p09.png").exists());
    }

    @Test
    public void anAlbumGoneFromTheServerLosesItsPages() throws Exception {
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        downloadFirst(albums(a, 3));
        long user = PrefUtils.getLong(app, "userId", -1);
        // An album 999 is saved into the database for this user as though it had been listed
        // before.
        Datum gone = new Datum();
        gone.setAlbumId(999);
        new AlbumListDetail().save1(gone, user);
        File dir = albumDir(999);
        dir.mkdirs();
        // Album 999 gets a folder holding a page.
        Files.copy(new File(albumDir(101), "a101_p01.png").toPath(), new File(dir, "a101_p01.png").toPath());

        // The reloaded list from the server does not contain album 999.
        pull(a);
        albums(a, 3);
        // The pages of an album that is gone from the server are deleted along with its folder.
        assertFalse(dir.exists());
    }

    // ---- 5. preview ----------------------------------------------------------------------------

    @Test
    public void portraitPreviewSwipesThePagesAndTheStripsJumpToAPage() {
        RecyclerView rv = annsAlbums();
        downloadFirst(rv);
        // Tapping the row, now showing "Preview", opens the preview.
        tapRow(rv, 0);
        Activity preview = Host.follow("the preview");
        assertTrue(preview instanceof CurlViewActivity);
        assertEquals("Summer at the Lake", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPager pager = preview.findViewById(R.id.pager);
        // One pager page per page image.
        assertEquals(8, pager.getAdapter().getCount());
        awaitColour("page 1", pager, colourOf("a101_p01.png"));
        // A double tap zooms into the page.
        PhotoView page = null;
        // The child whose left edge matches the pager's scroll is the page currently on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = (PhotoView) pager.getChildAt(i);
            }
        }
        // Before the taps, the page is at its normal scale.
        assertEquals(1f, page.getScale(), 0.01f);
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        // Two taps 150 ms apart at the same point make a double tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // The clock runs on so that the zoom animation finishes.
        idleFor(1000);
        assertTrue(page.getScale() > 1.5f);

        LinearLayout strip = strip(preview);
        // The strip's tab indices follow the pager's positions, as the selectedTab checks below
        // show: the tab at index i is selected while page i is shown.
        assertEquals(Arrays.asList("Front", "", " 1", " 2", " 3", " 4", "", "Back", ""), labels(strip));
        idleFor(1000);
        assertEquals(0, selectedTab(strip));

        // flip_left moves forward one page here; flip_right, at the end of the test, moves back.
        preview.findViewById(R.id.flip_left).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedTab(strip));
        awaitColour("page 2", pager, colourOf("a101_p02.png"));

        // A page number opens the thumbnail strip; a thumbnail opens its page and closes it.
        strip.getChildAt(4).performClick();
        Host.idleUntil("the thumbnails", () -> thumbnails(preview) != null && thumbnails(preview).isShown());
        Gallery thumbs = thumbnails(preview);
        assertEquals(8, thumbs.getCount());
        // Thumbnail 5 opens pager position 5, the sixth image, and closes the strip.
        tapThumbnail(thumbs, 5);
        idleFor(1000);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(5, selectedTab(strip));
        assertFalse(thumbs.isShown());
        awaitColour("page 6", pager, colourOf("a101_p06.png"));

        // flip_right goes back one page, from 5 to 4.
        preview.findViewById(R.id.flip_right).performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePreviewIsABookWithTurnButtonsAndStrips() {
        RecyclerView rv = annsAlbums();
        downloadFirst(rv);
        tapRow(rv, 0);
        Activity preview = Host.follow("the preview");
        CurlView book = preview.findViewById(R.id.curl);
        assertNotNull(book);
        // In landscape the preview shows the book, and it has no pager.
        assertNull(preview.findViewById(R.id.pager));
        LinearLayout strip = strip(preview);
        // In landscape the labels list spreads, so two facing pages share one tab.
        assertEquals(Arrays.asList("Front", " 1", " 2-3", " 4", "Back"), labels(strip));
        idleFor(1000);
        assertEquals(0, selectedTab(strip));
        // Closed, the book shows its front cover on the right.
        int w = book.getWidth();
        int h = book.getHeight();
        Bitmap shown = render(book);
        // At the three-quarter point of the width, the closed book's right half shows the first
        // page.
        assertTrue(near(shown.getPixel(w * 3 / 4, h / 2), colourOf("a101_p01.png")));

        // Turning forward opens spread 1, which shows pages 2 and 3 side by side.
        preview.findViewById(R.id.flip_left).performClick();
        idleFor(100);
        assertEquals(1, book.getCurrentIndex());
        assertEquals(1, selectedTab(strip));
        shown = render(book);
        assertTrue(near(shown.getPixel(w * 3 / 8, h / 2), colourOf("a101_p02.png")));
        assertTrue(near(shown.getPixel(w * 3 / 4, h / 2), colourOf("a101_p03.png")));
        // The left page reads the right way round: its digit is in its left half, as printed.
        int left = 0;
        int right = 0;
        // Scans the left page's area, h/8 to 7h/8 down and from w/10 + 1 to w/2 - 1 across, split
        // at its middle. With w = 1000, x runs from 101 to 498 and splits at 300.
        for (int y = h / 8; y < h * 7 / 8; y++) {
            for (int x = w / 10 + 1; x < w / 2 - 1; x++) {
                int c = shown.getPixel(x, y);
                // A pixel whose three channels are all below 90 counts as the digit's dark ink.
                if (Color.red(c) < 90 && Color.green(c) < 90 && Color.blue(c) < 90) {
                    if (x < (w / 10 + w / 2) / 2) {
                        left++;
                    } else {
                        right++;
                    }
                }
            }
        }
        assertTrue(left > 0);
        // Ink only in the left half means the left page is not drawn mirrored.
        assertEquals(0, right);

        // A page number opens the spreads' thumbnails; one opens its spread.
        strip.getChildAt(2).performClick();
        Host.idleUntil("the thumbnails", () -> thumbnails(preview) != null && thumbnails(preview).isShown());
        Gallery thumbs = thumbnails(preview);
        assertEquals(5, thumbs.getCount());
        // Thumbnail 3 opens spread 3, which shows pages 6 and 7.
        tapThumbnail(thumbs, 3);
        Host.idleUntil("spread 3", () -> book.getCurrentIndex() == 3);
        idleFor(1000);
        assertEquals(3, selectedTab(strip));
        assertFalse(thumbs.isShown());
        shown = render(book);
        assertTrue(near(shown.getPixel(w * 3 / 8, h / 2), colourOf("a101_p06.png")));
        assertTrue(near(shown.getPixel(w * 3 / 4, h / 2), colourOf("a101_p07.png")));

        // flip_right turns back one spread, from 3 to 2.
        preview.findViewById(R.id.flip_right).performClick();
        idleFor(100);
        assertEquals(2, book.getCurrentIndex());
        assertEquals(2, selectedTab(strip));
    }

    @Test
    public void aTwoPageCardsThumbnailsInLandscapeShowItsLastPageAlone() {
        RecyclerView rv = annsAlbums();
        // Album 103 has two pages.
        tapRow(rv, 2);
        awaitButton(rv, 2, "Preview");
        // Switching to landscape before the tap makes the preview open in landscape.
        RuntimeEnvironment.setQualifiers("land");
        tapRow(rv, 2);
        Activity preview = Host.follow("the preview");
        strip(preview).getChildAt(0).performClick();
        Host.idleUntil("the thumbnails", () -> thumbnails(preview) != null && thumbnails(preview).isShown());
        Gallery thumbs = thumbnails(preview);
        // Two thumbnails for the two-page card.
        assertEquals(2, thumbs.getCount());
        Host.idleUntil("thumbnail 1", () -> thumbs.getChildAt(1 - thumbs.getFirstVisiblePosition()) != null);
        View last = thumbs.getChildAt(1 - thumbs.getFirstVisiblePosition());
        assertEquals("2", text(last, R.id.left_pagenumber));
        // The second thumbnail holds page 2 alone: its left number is 2 and its right half is
        // hidden.
        assertEquals(View.GONE, last.findViewById(R.id.right_container).getVisibility());
    }

    @Test
    public void theOpenThumbnailStripStillTurnsThePageAfterThePhoneTurns() {
        RecyclerView rv = annsAlbums();
        downloadFirst(rv);
        tapRow(rv, 0);
        // The test builds its own controller from the started intent, so that it can later apply a
        // configuration change; visible() attaches the views.
        ActivityController<CurlViewActivity> c = Robolectric.buildActivity(CurlViewActivity.class, Host.started("the preview")).setup().visible();
        // The thumbnails are opened while the phone is still in portrait.
        strip(c.get()).getChildAt(4).performClick();
        Host.idleUntil("the thumbnails", () -> thumbnails(c.get()) != null && thumbnails(c.get()).isShown());

        RuntimeEnvironment.setQualifiers("land");
        // The configuration change recreates the activity in landscape.
        Activity turned = c.configurationChange().visible().get();
        Host.idleUntil("the thumbnails", () -> thumbnails(turned) != null && thumbnails(turned).isShown());
        Gallery thumbs = thumbnails(turned);
        // After the turn, the strip is still open and now lists the 5 spreads.
        assertEquals(5, thumbs.getCount());
        tapThumbnail(thumbs, 3);
        CurlView book = turned.findViewById(R.id.curl);
        // A thumbnail in the strip carried over from portrait still turns the book to its spread.
        Host.idleUntil("spread 3", () -> book.getCurrentIndex() == 3);
    }

    // ---- 6. 360 view ---------------------------------------------------------------------------

    @Test
    public void view360StepsThroughThePagesWithASidewaysDrag() {
        RecyclerView rv = annsAlbums();
        downloadFirst(rv);
        tapRow(rv, 0);
        Activity preview = Host.follow("the preview");
        // The 360 view opens from the preview's menu.
        User.menu(preview, R.id.menu_view_360);
        Activity view = Host.follow("the 360 view");
        assertTrue(view instanceof Launcher3DViewActivity);
        View image = view.findViewById(R.id.santafe3dview);
        awaitColour("frame 1", image, colourOf("a101_p01.png"));

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A drag 10 pixels to the right shows the next frame.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 110, 200, 0));
        awaitColour("frame 2", image, colourOf("a101_p02.png"));
        // Dragging back to the start point shows the first frame again.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        awaitColour("frame 1 again", image, colourOf("a101_p01.png"));
        // Dragging 10 pixels left of the start wraps around to the last frame, the eighth page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 90, 200, 0));
        awaitColour("the last frame", image, colourOf("a101_p08.png"));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 200, 0));
    }

    // ---- 7. add photos -------------------------------------------------------------------------

    @Test
    public void addPhotosPicksFromThePhoneGalleryAndQueuesThemForThatAlbum() throws Exception {
        File photo = new File(app.getExternalFilesDir(null), "DCIM/Camera/lake.png");
        photo.getParentFile().mkdirs();
        // A copy of one of the server's images becomes the phone photo.
        Files.copy(new File(IMAGES + "a103_p01.png").toPath(), photo.toPath());
        // Registers the test's content provider class under the MediaStore authority, so the app's
        // gallery queries reach it.
        Robolectric.setupContentProvider(Host.PhoneMedia.class, MediaStore.AUTHORITY);
        Host.PhoneMedia.add(photo, "Camera", 1470000000L);
        // Storage permissions are granted up front, so the gallery does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        RecyclerView rv = annsAlbums();
        downloadFirst(rv);
        tapRow(rv, 0);
        Activity preview = Host.follow("the preview");
        User.menu(preview, R.id.menu_upload_image);
        Activity gallery = Host.follow("the phone's gallery");
        assertTrue(gallery instanceof GalleryActivity);
        assertEquals("Summer at the Lake", ((Toolbar) gallery.findViewById(R.id.toolbarGallery)).getTitle().toString());
        // The phone has one folder, holding the one photo.
        RecyclerView folders = list(gallery, R.id.rvDirectoryList, 1);
        tapRow(folders, 0);
        Activity photos = Host.follow("the folder's photos");
        list(photos, R.id.rvDirectoryList, 1);
        // Select mode first, then upload, as the menu's order requires.
        User.menu(photos, R.id.action_select);
        User.menu(photos, R.id.action_upload_images);
        // Before uploading, the app asks about the network; the positive button goes ahead.
        Host.idleUntil("the network question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The photo is queued in the database and not sent at once, so the test waits for that
        // row.
        Host.idleUntil("the queued photo", () -> new ImageUploadModel().getLatestImage() != null);
        ImagesUpload queued = new ImageUploadModel().getLatestImage();
        // The queued photo belongs to the album whose preview opened the gallery.
        assertEquals(101L, queued.getAlbum_id());
        assertEquals(photo.getPath(), queued.getImage_path());
    }

    // ---- 8. app swiped away --------------------------------------------------------------------

    @Test
    public void swipingTheAppAwayStopsTheDownloadAndMarksItForRefresh() throws Exception {
        MyCreationPhotoActivity a = openAlbums(logIn(Host.SUNNY, "ann@sunny.example", "sunny123"));
        // The albums screen started AppKillDetectService; its intent is used to build the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppKillDetectService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand run the service as a started one.
        ServiceController<AppKillDetectService> service = Robolectric.buildService(AppKillDetectService.class, started).create().startCommand(0, 1);
        RecyclerView rv = albums(a, 3);
        File dir = albumDir(101);
        tapRow(rv, 0);
        // Waits until at least one page is saved, so the download is still in progress.
        Host.idleUntil("the first page", () -> dir.list() != null && dir.list().length >= 1);

        // onTaskRemoved is what the service receives when the app is swiped away.
        service.get().onTaskRemoved(new Intent());
        // The service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The number of pages saved when the app went away.
        int saved = dir.list().length;
        // The interrupted download leaves state 2.
        assertEquals(2, new AlbumListDetail().getAlbum(101).getState());

        idleFor(1000);
        Host.idleUntil("the list", () -> row(rv, 0) != null);
        // The download stopped before all 8 pages were saved, and no page was added after the app
        // went away.
        assertTrue(saved < 8);
        assertEquals(saved, dir.list().length);
        pull(a);
        // After a pull, the interrupted album's row asks to be reloaded.
        awaitButton(albums(a, 3), 0, "Reload");
    }

    // ---- the page strip's labels ---------------------------------------------------------------

    @Test
    public void pageStripLabelsSinglePagesInPortraitAndSpreadsInLandscape() {
        RuntimeEnvironment.setQualifiers("port");
        assertEquals(Configuration.ORIENTATION_PORTRAIT, app.getResources().getConfiguration().orientation);
        // getPageNumberLayout is called directly with a page count, an album type and a number,
        // without any screen.
        LinearLayout cover = CommonUtils.getPageNumberLayout(app, 6, "Flipbook", 3, null);
        assertEquals(Arrays.asList("Front", "", " 1", " 2", "", "Back", ""), labels(cover));
        // The trailing blank tab cannot be clicked.
        assertFalse(cover.getChildAt(6).isClickable());
        // A "Posters" album has no Front or Back tabs.
        assertEquals(Arrays.asList(" 1", " 2", " 3", ""), labels(CommonUtils.getPageNumberLayout(app, 3, "Posters", 5, null)));

        RuntimeEnvironment.setQualifiers("land");
        // In landscape, a Flipbook's middle pages are paired into spreads.
        assertEquals(Arrays.asList("Front", " 1", " 2-3", " 4-5", " 6", "Back"),
                labels(CommonUtils.getPageNumberLayout(app, 5, "Flipbook", 3, null)));
        LinearLayout spreads = CommonUtils.getPageNumberLayout(app, 3, "Greeting Cards", 1, null);
        // Greeting Cards pair their pages into spreads too, with no Front or Back tabs.
        assertEquals(Arrays.asList(" 1", " 2-3", " 4-5", " 6"), labels(spreads));
        // The first tab's view id is 1.
        assertEquals(1, spreads.getChildAt(0).getId());
    }
}
