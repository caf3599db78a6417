package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part around the app under Robolectric, for the tests and AppStart: starts the
 * stand-in server once and points the JVM's HTTP proxy at it, runs the main looper while replies
 * arrive on other threads, and starts the activities the app asks for, as the system would. It also
 * sets the device's network and the server's reachability, keeps the phone's MediaStore, and leaves
 * the preferences as configuring a store leaves them.
 */
public final class Host {

    private static StandInServer server;

    private Host() {
    }

    public static void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent started(String what) {
        final Intent[] next = new Intent[1];
        idleUntil(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits for the app to start an activity and starts it. */
    public static Activity follow(String what) {
        return start(started(what));
    }

    /** The intent the launcher starts the app with. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app from the launcher. */
    public static Activity launch() {
        return start(launcherIntent());
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the network ---------------------------------------------------------------------------

    /** Connects the phone to Wi-Fi or mobile data (a ConnectivityManager.TYPE_*), or (null) to no network. */
    public static void network(Integer type) {
        NetworkInfo info = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /** The same, announced as the system does (a sticky connectivity broadcast). */
    public static void announceNetwork(Integer type) {
        network(type);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** No server reachable: the JVM's proxy points at a closed port, so requests fail to connect. */
    public static void serverUnreachable() throws IOException {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
    }

    /** The JVM's proxy points at the stand-in server again. */
    public static void serverReachable() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** No network (announced), and no server reachable: requests fail to connect, as they do offline. */
    public static void offline() throws IOException {
        announceNetwork(null);
        serverUnreachable();
    }

    /** Back on Wi-Fi (announced), with the server reachable. */
    public static void online() {
        serverReachable();
        announceNetwork(ConnectivityManager.TYPE_WIFI);
    }

    // ---- straight to the stand-in server -------------------------------------------------------

    /** A connection straight to the stand-in server, as another device's, whatever the JVM's proxy points at. */
    public static HttpURLConnection open(String url) throws IOException {
        Proxy straight = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        return (HttpURLConnection) new URL(url).openConnection(straight);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The body of a GET straight to the stand-in server. */
    public static String fetch(String url) throws IOException {
        HttpURLConnection c = open(url);
        try {
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** A form call (GET or POST) straight to the stand-in server; its reply, which must say status 1. */
    public static JsonObject call(String url, String method, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = open(url + (method.equals("GET") ? "?" + form : ""));
        if (method.equals("POST")) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject reply = JsonParser.parseString(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply;
    }

    // ---- the store -----------------------------------------------------------------------------

    /** A store of the stand-in server, as its configuration describes it. */
    public static final class Store {
        public final String name;
        public final String url;
        public final String code;
        public final String authkey;
        public final String tagline;
        public final String logo;

        public Store(String name, String url, String code, String authkey, String tagline, String logo) {
            this.name = name;
            this.url = url;
            this.code = code;
            this.authkey = authkey;
            this.tagline = tagline;
            this.logo = logo;
        }
    }

    public static final Store SUNNY = new Store("Sunny Prints", "http://sunny.example", "SUN100", "sunny-auth-7f3a",
            "Your photos, bound to last", "http://sunny.example/pa_designer/images/sunny_logo.png");
    public static final Store MAPLE = new Store("Maple Photo Lab", "http://maple.example", "MAP200", "maple-auth-2c91",
            "Prints and albums since 1987", "http://maple.example/pa_designer/images/maple_logo.png");
    public static final Store HARBOUR = new Store("Harbour Albums", "http://harbour.example", "HAR300", "harbour-auth-5d08",
            "Memories made by the sea", "http://harbour.example/pa_designer/images/harbour_logo.png");

    /** Keeps what ConfigureFragment keeps for the store, and makes the app's URLs for it. */
    public static void configure(Store store) {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "storename", store.name);
        PrefUtils.putString(app, "storeurl", store.url);
        PrefUtils.putString(app, "storelogo", store.logo);
        PrefUtils.putString(app, "storetagline", store.tagline);
        PrefUtils.putString(app, "Authkey", store.authkey);
        PrefUtils.putString(app, "uniquecode", store.code);
        CommonUtils.createMainUrl();
    }

    // ---- the phone's photos --------------------------------------------------------------------

    /**
     * The phone's MediaStore (Robolectric's has none): image rows in a table; no thumbnails made yet.
     * Set up with Robolectric.setupContentProvider(Host.PhoneMedia.class, MediaStore.AUTHORITY).
     */
    public static class PhoneMedia extends ContentProvider {
        private SQLiteDatabase db;

        /** Adds the row of a photo file on the phone, as the MediaStore's scanner would. */
        public static void add(File file, String bucket, long modified) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
            values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, date_modified INTEGER, mime_type TEXT)");
            return true;
        }

        private static boolean images(Uri uri) {
            return uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!images(uri)) {
                return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            }
            if (uri.getPathSegments().size() > 3) {
                selection = "_id = " + ContentUris.parseId(uri);
            }
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
