package com.lormevel.photoalbum_lite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lormevel.photoalbum_lite.UI.Activity.DirectoryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.DisplayImageActivity;
import com.lormevel.photoalbum_lite.UI.Activity.GalleryActivity;
import com.lormevel.photoalbum_lite.UI.Activity.ImageUploadStatusActivity;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.GetUserDirectory;
import com.lormevel.photoalbum_lite.services.ImageUploadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the phone's photos (GalleryActivity, DisplayImageActivity), queueing them, the
 * background upload (ImageUploadService) to the stand-in server, resuming it, and the upload status
 * screen. The phone's photos are real image files in the app's external storage with their rows in
 * a MediaStore provider; the user is logged in to the "sunny" store with a directory of their own
 * chosen, as the directory screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static final int CHUNK = 1024 * 1024;

    private Application app;
    private Wire wire;
    private String realProxyPort;
    private long dirId;
    private String dirName;
    private ServiceController<ImageUploadService> running;
    private final List<Activity> statusScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        realProxyPort = System.getProperty("http.proxyPort");
        wire = new Wire(Integer.parseInt(realProxyPort));
        System.setProperty("http.proxyPort", String.valueOf(wire.port()));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Host.PhoneMedia.class, MediaStore.AUTHORITY);
        Host.network(ConnectivityManager.TYPE_WIFI);
        logInWithOwnDirectory();
    }

    @After
    public void tearDown() {
        if (running != null) {
            running.destroy();
        }
        // The event bus outlives the test's application: its screens leave it as a closed app would.
        for (Activity a : statusScreens) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        wire.stop();
        System.setProperty("http.proxyPort", realProxyPort);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** Job 1: the phone's folders newest first with a cover; a folder's photos to pick from. */
    @Test
    public void picksPhotosFromThePhonesFolders() throws Exception {
        File oldest = photo("Camera", "IMG_1.jpg", 100);
        photo("Camera", "IMG_2.jpg", 300);
        photo("Camera", "IMG_3.jpg", 500);
        photo("Screenshots", "SHOT_1.jpg", 400);

        GalleryActivity gallery = galleryFromDirectories();
        RecyclerView folders = gallery.findViewById(R.id.rvDirectoryList);
        Host.idleUntil("the phone's folders", () -> laidOut(folders) == 2);
        assertEquals(dirName, ((Toolbar) gallery.findViewById(R.id.toolbarGallery)).getTitle().toString());
        assertEquals("Camera (3)", rowText(folders, 0, R.id.lblGalleryDirectoryName));
        assertEquals("Screenshots (1)", rowText(folders, 1, R.id.lblGalleryDirectoryName));
        Host.idleUntil("the folders' covers", () -> cover(folders, 0) instanceof GlideDrawable
                && cover(folders, 1) instanceof GlideDrawable);

        tap(folders, 0);
        DisplayImageActivity grid = (DisplayImageActivity) Host.follow("the folder's photos");
        RecyclerView photos = grid.findViewById(R.id.rvDirectoryList);
        Host.idleUntil("the folder's photos", () -> laidOut(photos) == 3);
        assertEquals("Camera", ((TextView) grid.findViewById(R.id.lblMainTitle)).getText().toString());
        assertEquals(app.getString(R.string.gallery_subtitle), ((TextView) grid.findViewById(R.id.lblSubTitle)).getText().toString());

        tap(photos, 0);
        tap(photos, 1);
        tap(photos, 1);
        assertTrue(checked(photos, 0));
        assertFalse(checked(photos, 1));
        assertEquals(app.getString(R.string.imagesselected) + " 1", ((TextView) grid.findViewById(R.id.lblSubTitle)).getText().toString());

        // Reverse order: the newest photo goes last and keeps its check.
        User.menu(grid, R.id.action_sort);
        assertFalse(checked(photos, 0));
        assertTrue(checked(photos, 2));

        // Select all, then unselect.
        User.menu(grid, R.id.action_select);
        assertEquals(app.getString(R.string.imagesselected) + " 3", ((TextView) grid.findViewById(R.id.lblSubTitle)).getText().toString());
        assertTrue(checked(photos, 0) && checked(photos, 1));
        User.menu(grid, R.id.action_select);
        assertFalse(checked(photos, 0) || checked(photos, 1) || checked(photos, 2));
        assertEquals(app.getString(R.string.gallery_subtitle), ((TextView) grid.findViewById(R.id.lblSubTitle)).getText().toString());

        User.longPress(photos, 0);
        Intent shown = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(Uri.fromFile(oldest), shown.getData());
        assertEquals("image/*", shown.getType());
    }

    /** Job 1: at most 50 photos are chosen, by select all or one by one. */
    @Test
    public void choosesAtMostFiftyPhotos() throws Exception {
        PrefUtils.putBoolean(app, "wifiOnly", true);
        for (int i = 1; i <= 52; i++) {
            photo("Camera", "IMG_" + i + ".jpg", i);
        }
        DisplayImageActivity grid = openFolder(0, 52);
        RecyclerView photos = grid.findViewById(R.id.rvDirectoryList);
        User.menu(grid, R.id.action_select);
        assertEquals(app.getString(R.string.imagesselected) + " 50", ((TextView) grid.findViewById(R.id.lblSubTitle)).getText().toString());
        assertEquals(app.getString(R.string.PA_MAX_PHOTO), ShadowToast.getTextOfLatestToast());

        photos.scrollToPosition(51);
        Host.idleUntil("the last photos", () -> photos.getLayoutManager().findViewByPosition(51) != null);
        ShadowToast.reset();
        tap(photos, 51);
        assertFalse(checked(photos, 51));
        assertEquals(app.getString(R.string.PA_MAX_PHOTO), ShadowToast.getTextOfLatestToast());

        User.menu(grid, R.id.action_upload_images);
        assertEquals(50, new ImageUploadModel().loadAll().size());
    }

    /** Job 2: the chosen photos are queued and the upload service started; on Wi-Fi with the Wi-Fi-only setting, at once. */
    @Test
    public void queuesTheChoiceAndStartsTheUpload() throws Exception {
        File a = photo("Camera", "IMG_1.jpg", 100);
        File b = photo("Camera", "IMG_2.jpg", 200);
        photo("Camera", "IMG_3.jpg", 300);
        DisplayImageActivity grid = openFolder(0, 3);
        RecyclerView photos = grid.findViewById(R.id.rvDirectoryList);

        User.menu(grid, R.id.action_upload_images);
        assertEquals(app.getString(R.string.PA_SELECT_ONE_IMAGE), ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());

        PrefUtils.putBoolean(app, "wifiOnly", true);
        grid = openFolder(0, 3);
        photos = grid.findViewById(R.id.rvDirectoryList);
        tap(photos, 1);
        tap(photos, 2);
        User.menu(grid, R.id.action_upload_images);

        assertTrue(grid.isFinishing());
        assertEquals(app.getString(R.string.PA_UPLOAD_START_TITLE), ShadowToast.getTextOfLatestToast());
        List<ImagesUpload> rows = new ImageUploadModel().loadAll();
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), paths(rows));
        for (ImagesUpload row : rows) {
            assertEquals(dirId, row.getDir_id());
            assertEquals(-1, row.getAlbum_id());
            assertEquals(PrefUtils.getLong(app, "userId", -1), row.getUser_id());
            assertEquals(0, row.getFromWifi());
            assertEquals(1, row.getQueueId());
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ImageUploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("ImageList", 0));
    }

    /** Job 2: otherwise a dialog asks; any network starts the upload, Wi-Fi only waits for Wi-Fi. */
    @Test
    public void asksWhichNetworkToUploadOn() throws Exception {
        photo("Camera", "IMG_1.jpg", 100);
        photo("Camera", "IMG_2.jpg", 200);
        Host.network(ConnectivityManager.TYPE_MOBILE);

        DisplayImageActivity grid = openFolder(0, 2);
        tap(grid.findViewById(R.id.rvDirectoryList), 0);
        User.menu(grid, R.id.action_upload_images);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.PA_MOBILE_CONNECTION_MSG), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.PA_WIFI_ONLY), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(grid.isFinishing());
        assertEquals(0, new ImageUploadModel().loadAll().get(0).getFromWifi());
        assertNull(shadowOf(app).getNextStartedService());

        grid = openFolder(0, 2);
        tap(grid.findViewById(R.id.rvDirectoryList), 1);
        User.menu(grid, R.id.action_upload_images);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.PA_BUTTON_OK), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        List<ImagesUpload> rows = new ImageUploadModel().loadAll();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(1).getFromWifi());
        assertEquals(2, rows.get(1).getQueueId());
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("ImageList", 0));
    }

    /** Job 3: each photo goes in the four steps, a big one in 1 MiB chunks, and lands in its directory. */
    @Test
    public void uploadsThePhotosIntoTheirDirectory() throws Exception {
        File big = bigPhoto("Camera", "IMG_big.png", 100);
        File small = photo("Camera", "IMG_small.jpg", 200);
        queue(0, 2, 0, 1);

        runUpload();
        Host.idleUntil("the upload", this::uploadStopped);

        assertEquals(0, new ImageUploadModel().loadAll().size());
        assertEquals(Arrays.asList("uploadImageInit", "uploadImageBytes", "uploadGetImageinfo", "uploadImageEnd"),
                wire.services(small.getName()));
        List<String> bytes = wire.values(big.getName(), "uploadImageBytes", "offset");
        assertEquals(Arrays.asList("0", String.valueOf(CHUNK), String.valueOf(2 * CHUNK)), bytes);
        assertEquals(Collections.singletonList("true"), wire.values(big.getName(), "uploadImageEnd", "uploadverify"));
        List<byte[]> onServer = directoryPhotos();
        assertEquals(2, onServer.size());
        assertArrayEquals(Files.readAllBytes(small.toPath()), onServer.get(0));
        assertArrayEquals(Files.readAllBytes(big.toPath()), onServer.get(1));
        assertNull("the notification is gone", notifications().getNotification(CommonUtils.NOTIFICATION_ID));
    }

    /** Job 4: pending uploads start again when the network comes back, after boot and at app start. */
    @Test
    public void resumesPendingUploads() throws Exception {
        photo("Camera", "IMG_1.jpg", 100);
        Host.network(null);
        DisplayImageActivity grid = openFolder(0, 1);
        tap(grid.findViewById(R.id.rvDirectoryList), 0);
        User.menu(grid, R.id.action_upload_images);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(app.getString(R.string.PA_UPLOAD_NETCOME), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        Host.network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idleUntil("the network's return", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("ImageList", 0));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idleUntil("the boot", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("ImageList", 0));

        // The app's process starts again with the queue left as it was.
        app.onCreate();
        runUpload();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(0, new ImageUploadModel().loadAll().size());
        assertEquals(1, directoryPhotos().size());
    }

    /** Job 5: the notification opens the queue with live progress; finished photos leave it. */
    @Test
    public void showsTheUploadsLiveProgress() throws Exception {
        File big = bigPhoto("Camera", "IMG_big.png", 300);
        File second = photo("Camera", "IMG_2.jpg", 200);
        File third = photo("Camera", "IMG_3.jpg", 100);
        queue(0, 3, 0, 1, 2);
        wire.hold(p -> "uploadImageBytes".equals(p.get("servicename")) && String.valueOf(CHUNK).equals(p.get("offset")));

        runUpload();
        Host.idleUntil("the second chunk", wire::holding);
        Notification uploading = notifications().getNotification(CommonUtils.NOTIFICATION_ID);
        assertEquals(dirName, uploading.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.PA_UPLOAD_PROGRESS) + "\t1/3", uploading.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ImageUploadStatusActivity status = tapNotification();
        assertEquals(dirName, ((Toolbar) status.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView rows = status.findViewById(R.id.rvImageUploadStatus);
        Host.idleUntil("the queue's rows", () -> laidOut(rows) == 3);
        assertEquals(big.getName(), rowText(rows, 0, R.id.lblUploadImageName));
        assertEquals(second.getName(), rowText(rows, 1, R.id.lblUploadImageName));
        assertEquals(third.getName(), rowText(rows, 2, R.id.lblUploadImageName));

        wire.hold(p -> "uploadImageBytes".equals(p.get("servicename")) && String.valueOf(2 * CHUNK).equals(p.get("offset")));
        Host.idleUntil("the last chunk", wire::holding);
        int sent = (int) ((float) CHUNK / (float) big.length() * 100);
        Host.idleUntil("the live progress", () -> progress(rows, 0) == sent);
        assertEquals(0, progress(rows, 1));

        wire.hold(p -> "uploadImageInit".equals(p.get("servicename")) && third.getName().equals(p.get("imagename")));
        Host.idleUntil("two photos sent", wire::holding);
        Host.idleUntil("the finished rows to leave", () -> laidOut(rows) == 1);
        assertEquals(third.getName(), rowText(rows, 0, R.id.lblUploadImageName));

        wire.release();
        Host.idleUntil("the upload", this::uploadStopped);
        assertTrue(status.isFinishing());
        assertEquals(3, directoryPhotos().size());
    }

    /** Job 5: delete all removes the waiting photos; the one being sent goes on. */
    @Test
    public void deletesTheWaitingUploads() throws Exception {
        File big = bigPhoto("Camera", "IMG_big.png", 300);
        photo("Camera", "IMG_2.jpg", 200);
        photo("Camera", "IMG_3.jpg", 100);
        queue(0, 3, 0, 1, 2);
        wire.hold(p -> "uploadImageBytes".equals(p.get("servicename")));

        runUpload();
        Host.idleUntil("the first chunk", wire::holding);
        ImageUploadStatusActivity status = tapNotification();
        User.menu(status, R.id.action_deleteall);
        assertTrue(status.isFinishing());
        assertEquals(Collections.singletonList(big.getPath()), paths(new ImageUploadModel().loadAll()));

        wire.release();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(Collections.singletonList(big.getName()), wire.imageNames());
        assertEquals(0, new ImageUploadModel().loadAll().size());
        assertEquals(1, directoryPhotos().size());
    }

    // ---- failure paths -------------------------------------------------------------------------

    /** An md5 from the server that does not match keeps the row, which is sent again. */
    @Test
    public void keepsThePhotoWhenTheMd5DoesNotMatch() throws Exception {
        File big = bigPhoto("Camera", "IMG_big.png", 100);
        queue(0, 1, 0);
        wire.corruptNextMd5();
        // Holds the photo's second start, after its first four steps.
        wire.hold(p -> "uploadImageInit".equals(p.get("servicename")) && wire.services(big.getName()).size() > 1);

        runUpload();
        Host.idleUntil("the second try", wire::holding);
        assertEquals(Collections.singletonList("false"), wire.values(big.getName(), "uploadImageEnd", "uploadverify"));
        assertEquals(Collections.singletonList(big.getPath()), paths(new ImageUploadModel().loadAll()));
        assertEquals(0, directoryPhotos().size());

        wire.release();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(Arrays.asList("false", "true"), wire.values(big.getName(), "uploadImageEnd", "uploadverify"));
        assertEquals(0, new ImageUploadModel().loadAll().size());
        assertEquals(1, directoryPhotos().size());
    }

    /** A photo whose file is gone or empty leaves the queue without being sent. */
    @Test
    public void dropsMissingAndEmptyFiles() throws Exception {
        File gone = photo("Camera", "IMG_gone.jpg", 100);
        File empty = photo("Camera", "IMG_empty.jpg", 200);
        File kept = photo("Camera", "IMG_kept.jpg", 300);
        queue(0, 3, 2, 1, 0);
        assertTrue(gone.delete());
        Files.write(empty.toPath(), new byte[0]);

        runUpload();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(0, new ImageUploadModel().loadAll().size());
        assertEquals(Collections.singletonList(kept.getName()), wire.imageNames());
        assertEquals(1, directoryPhotos().size());
    }

    /** Without network the batch stops at its first photo, says so, and keeps every row. */
    @Test
    public void stopsTheBatchWithoutNetwork() throws Exception {
        File first = photo("Camera", "IMG_1.jpg", 200);
        photo("Camera", "IMG_2.jpg", 100);
        DisplayImageActivity grid = openFolder(0, 2);
        RecyclerView photos = grid.findViewById(R.id.rvDirectoryList);
        tap(photos, 1);
        tap(photos, 0);
        User.menu(grid, R.id.action_upload_images);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();

        Host.network(null);
        wire.offline();
        runUpload();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(2, new ImageUploadModel().loadAll().size());
        assertEquals(Collections.singletonList(first.getName()), wire.imageNames());
        Notification failed = notifications().getNotification(CommonUtils.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.PA_UPLOAD_FAILED), failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, failed.flags & Notification.FLAG_ONGOING_EVENT);
    }

    /** Photos for Wi-Fi only wait when Wi-Fi is gone: the batch stops, sends nothing and keeps the rows. */
    @Test
    public void waitsForWifiWhenWifiIsGone() throws Exception {
        photo("Camera", "IMG_1.jpg", 200);
        photo("Camera", "IMG_2.jpg", 100);
        queue(0, 2, 0, 1);

        Host.network(ConnectivityManager.TYPE_MOBILE);
        runUpload();
        Host.idleUntil("the upload", this::uploadStopped);
        assertEquals(2, new ImageUploadModel().loadAll().size());
        assertEquals(Collections.emptyList(), wire.imageNames());
        assertNull(notifications().getNotification(CommonUtils.NOTIFICATION_ID));
    }

    // ---- the app's screens ---------------------------------------------------------------------

    /** The directory screen, as the dashboard's upload button opens it, and its row's upload button for the user's directory. */
    private GalleryActivity galleryFromDirectories() {
        Activity directories = Host.start(new Intent(app, DirectoryActivity.class));
        Host.idleUntil("the user's directories", () -> {
            View list = directories.findViewById(R.id.rvDirectoryList);
            return list instanceof RecyclerView && laidOut((RecyclerView) list) > 0;
        });
        RecyclerView list = directories.findViewById(R.id.rvDirectoryList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle();
            if (rowText(list, i, R.id.lblDirectoryTitle).startsWith(dirName + " ")) {
                row(list, i).findViewById(R.id.ibUploadPhotoDirectory).performClick();
                return (GalleryActivity) Host.follow("the gallery");
            }
        }
        throw new AssertionError("no row for " + dirName);
    }

    /** Opens the gallery (as the directory screen does for the chosen directory) and one of its folders. */
    private DisplayImageActivity openFolder(int folder, int photos) {
        GalleryActivity gallery = (GalleryActivity) Host.start(new Intent(app, GalleryActivity.class));
        RecyclerView folders = gallery.findViewById(R.id.rvDirectoryList);
        Host.idleUntil("the phone's folders", () -> laidOut(folders) > folder);
        tap(folders, folder);
        DisplayImageActivity grid = (DisplayImageActivity) Host.follow("the folder's photos");
        RecyclerView cells = grid.findViewById(R.id.rvDirectoryList);
        Host.idleUntil("the folder's photos", () -> cells.getAdapter() != null && cells.getAdapter().getItemCount() == photos);
        Host.idleUntil("the grid", () -> laidOut(cells) > 0);
        return grid;
    }

    /** Picks these photos of a folder and queues them on Wi-Fi with the Wi-Fi-only setting. */
    private void queue(int folder, int count, int... picks) {
        PrefUtils.putBoolean(app, "wifiOnly", true);
        DisplayImageActivity grid = openFolder(folder, count);
        RecyclerView photos = grid.findViewById(R.id.rvDirectoryList);
        for (int p : picks) {
            tap(photos, p);
        }
        User.menu(grid, R.id.action_upload_images);
        assertTrue(grid.isFinishing());
    }

    /** Runs the upload service the app started, as the system would. */
    private void runUpload() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the app started the upload", started);
        running = Robolectric.buildService(ImageUploadService.class, started).create().startCommand(0, 1);
    }

    private boolean uploadStopped() {
        return shadowOf(running.get()).isStoppedBySelf();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private ImageUploadStatusActivity tapNotification() throws Exception {
        Host.idleUntil("the notification", () -> notifications().getNotification(CommonUtils.NOTIFICATION_ID) != null);
        notifications().getNotification(CommonUtils.NOTIFICATION_ID).contentIntent.send();
        ImageUploadStatusActivity status = (ImageUploadStatusActivity) Host.follow("the upload status");
        statusScreens.add(status);
        return status;
    }

    private static int laidOut(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getChildCount();
    }

    private static View row(RecyclerView rv, int position) {
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is shown", v);
        return v;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static Object cover(RecyclerView rv, int position) {
        return ((android.widget.ImageView) row(rv, position).findViewById(R.id.ivGalleryPhoto)).getDrawable();
    }

    private static boolean checked(RecyclerView rv, int position) {
        return ((CheckBox) row(rv, position).findViewById(R.id.itemCheckBox)).isChecked();
    }

    private static int progress(RecyclerView rv, int position) {
        return ((ProgressBar) row(rv, position).findViewById(R.id.pbUploadProgress)).getProgress();
    }

    private static void tap(RecyclerView rv, int position) {
        View child = row(rv, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    private static List<String> paths(List<ImagesUpload> rows) {
        List<String> out = new ArrayList<>();
        for (ImagesUpload r : rows) {
            out.add(r.getImage_path());
        }
        return out;
    }

    // ---- the device ----------------------------------------------------------------------------

    /** A small JPEG taken at that time, in a folder of the app's external storage, and its MediaStore row. */
    private File photo(String bucket, String name, long modified) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(name.hashCode());
        int color = random.nextInt(0xffffff);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, y < 24 ? color : ~color);
            }
        }
        return addToPhone(bucket, name, modified, image, "jpg");
    }

    /** A PNG of noise of about 2.6 MiB, so it goes in three chunks. */
    private File bigPhoto(String bucket, String name, long modified) throws IOException {
        BufferedImage image = new BufferedImage(1024, 900, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 1024; x++) {
            for (int y = 0; y < 900; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = addToPhone(bucket, name, modified, image, "png");
        assertTrue(file.length() > 2 * CHUNK && file.length() < 3 * CHUNK);
        return file;
    }

    private File addToPhone(String bucket, String name, long modified, BufferedImage image, String format) throws IOException {
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bucket);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        assertTrue(ImageIO.write(image, format, file));
        Host.PhoneMedia.add(file, bucket, modified);
        return file;
    }

    // ---- the store's server --------------------------------------------------------------------

    /**
     * Logs ann in and gives her a new directory, writing what the store's configuration, the login
     * and the directory screen write.
     */
    private void logInWithOwnDirectory() throws IOException {
        Host.configure(Host.SUNNY);
        JsonObject login = Host.call(CommonUtils.MAIN_URL + "users.php", "POST", "servicename", "authenticateUser", "email", "ann@sunny.example",
                "password", "sunny123", "device_id", CommonUtils.ANDROID_ID).getAsJsonObject("data");
        PrefUtils.putString(app, "email", login.get("email").getAsString());
        PrefUtils.putString(app, "username", login.get("fullname").getAsString());
        PrefUtils.putLong(app, "userId", login.get("userid").getAsLong());
        PrefUtils.putBoolean(app, "isLoggedIn", true);
        PrefUtils.putString(app, "access_token", login.getAsJsonObject("token_data").get("access_token").getAsString());

        dirName = "Upload " + System.nanoTime();
        dirId = Long.parseLong(Host.call(CommonUtils.MAIN_URL + "directories.php", "POST", user("servicename", "createUserDirectory", "directoryname", dirName))
                .getAsJsonObject("data").get("directoryid").getAsString());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        GetUserDirectory list = gson.fromJson(Host.call(CommonUtils.MAIN_URL + "directories.php", "GET", user("servicename", "getUserDirectory")), GetUserDirectory.class);
        new DirectoryModel().saveAll(list.getData(), PrefUtils.getLong(app, "userId", -1));
        PrefUtils.putLong(app, "dirId", dirId);
        PrefUtils.putString(app, "dirName", dirName);
    }

    /** The files of the photos in the user's directory on the server, in their order there. */
    private List<byte[]> directoryPhotos() throws IOException {
        List<byte[]> out = new ArrayList<>();
        for (JsonElement e : Host.call(CommonUtils.MAIN_URL + "directories.php", "GET", user("servicename", "getDirectoryPhotos", "directoryid", String.valueOf(dirId)))
                .getAsJsonArray("data")) {
            HttpURLConnection c = Host.open(e.getAsJsonObject().get("image_name").getAsString());
            out.add(Host.readAll(c.getInputStream()));
        }
        return out;
    }

    private String[] user(String... more) {
        List<String> p = new ArrayList<>(Arrays.asList(more));
        p.addAll(Arrays.asList("userid", String.valueOf(PrefUtils.getLong(app, "userId", -1)), "email", PrefUtils.getString(app, "email", ""),
                "access_token", PrefUtils.getString(app, "access_token", ""), "device_id", CommonUtils.ANDROID_ID));
        return p.toArray(new String[0]);
    }

    /**
     * The phone's line to the stand-in server, as the app's HTTP proxy: it passes every request on
     * and notes the upload steps. It can hold the next request that matches until released, answer
     * the next md5 request with a wrong md5, or go offline (the connection closes unanswered).
     */
    private static final class Wire {
        private final HttpServer http;
        private final ExecutorService threads = Executors.newCachedThreadPool();
        private final int serverPort;
        private final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());
        private Predicate<Map<String, String>> holdWhen;
        private boolean holding;
        private boolean corruptMd5;
        private volatile boolean offline;

        Wire(int serverPort) throws IOException {
            this.serverPort = serverPort;
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.setExecutor(threads);
            http.createContext("/", this::pass);
            http.start();
        }

        int port() {
            return http.getAddress().getPort();
        }

        void stop() {
            release();
            http.stop(0);
            threads.shutdownNow();
        }

        synchronized void hold(Predicate<Map<String, String>> when) {
            holdWhen = when;
            holding = false;
            notifyAll();
        }

        synchronized boolean holding() {
            return holding;
        }

        synchronized void release() {
            holdWhen = null;
            holding = false;
            notifyAll();
        }

        synchronized void corruptNextMd5() {
            corruptMd5 = true;
        }

        void offline() {
            offline = true;
        }

        /** The upload steps sent for this image, in order. */
        List<String> services(String imageName) {
            List<String> out = new ArrayList<>();
            synchronized (uploads) {
                for (Map<String, String> p : uploads) {
                    if (imageName.equals(p.get("imagename")) && !(out.size() > 0 && p.get("servicename").equals("uploadImageBytes")
                            && out.get(out.size() - 1).equals("uploadImageBytes"))) {
                        out.add(p.get("servicename"));
                    }
                }
            }
            return out;
        }

        List<String> values(String imageName, String service, String key) {
            List<String> out = new ArrayList<>();
            synchronized (uploads) {
                for (Map<String, String> p : uploads) {
                    if (imageName.equals(p.get("imagename")) && service.equals(p.get("servicename"))) {
                        out.add(p.get(key));
                    }
                }
            }
            return out;
        }

        /** The images the app began to send, in order. */
        List<String> imageNames() {
            List<String> out = new ArrayList<>();
            synchronized (uploads) {
                for (Map<String, String> p : uploads) {
                    if (!out.contains(p.get("imagename"))) {
                        out.add(p.get("imagename"));
                    }
                }
            }
            return out;
        }

        private void pass(HttpExchange ex) throws IOException {
            byte[] body = Host.readAll(ex.getRequestBody());
            Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
            boolean upload = ex.getRequestURI().getPath().endsWith("/upload.php");
            if (upload) {
                p.remove("bytesarray");
                uploads.add(p);
                synchronized (this) {
                    while (holdWhen != null && holdWhen.test(p)) {
                        holding = true;
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                }
            }
            if (offline) {
                ex.close();
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(ex.getRequestURI().toString())
                    .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", serverPort)));
            c.setRequestMethod(ex.getRequestMethod());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                c.setRequestProperty("Content-Type", type);
            }
            if (body.length > 0) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            byte[] reply = Host.readAll(code >= 400 ? c.getErrorStream() : c.getInputStream());
            synchronized (this) {
                if (upload && corruptMd5 && "uploadGetImageinfo".equals(p.get("servicename"))) {
                    corruptMd5 = false;
                    JsonObject o = JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject();
                    o.addProperty("data", "00000000000000000000000000000000");
                    reply = o.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (c.getContentType() != null) {
                ex.getResponseHeaders().set("Content-Type", c.getContentType());
            }
            ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
            ex.close();
        }

        private static Map<String, String> form(String body) throws IOException {
            Map<String, String> p = new HashMap<>();
            for (String part : body.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
            return p;
        }
    }
}
