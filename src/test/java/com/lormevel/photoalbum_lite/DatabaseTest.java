/*
 * Exercises the app's storage and server-text parsing directly, with no screens shown. Each test
 * writes rows through the app's own models, deserializers or preferences and then reads them back
 * through a model or utility, so each assert checks both the write and the query that reads it.
 * FetchImageUploadingList is called after Host.network sets the connection type, because the test
 * expects the list it returns to depend on the network active at the moment of the call. The
 * helpers at the end build rows holding only the fields each test varies.
 */
package com.lormevel.photoalbum_lite;

import android.app.Application;
import android.net.ConnectivityManager;

import com.google.gson.GsonBuilder;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.data.FetchImageUploadingList;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.database.myCreation.ImageUrlDetail;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.gsonModel.AppConstant;
import com.lormevel.photoalbum_lite.gsonModel.AppConstantDeserializer;
import com.lormevel.photoalbum_lite.gsonModel.MainAppConstants;
import com.lormevel.photoalbum_lite.gsonModel.ResultDeserializer;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.DataAppconstant;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.GetAppConstants;
import com.lormevel.photoalbum_lite.gsonModel.getSingleAlbumDetails.Url;
import com.lormevel.photoalbum_lite.gsonModel.getUserDirectory.Datum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's tables, through its own models and DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Robolectric's application for the running test. It is the Context handed to the text
     * utilities, to the preferences and to the upload-list fetcher.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appTextsComeFromTheServersRowsElseFromStringResources() {
        // The parsed object is thrown away. The assert for PA_BROWSE_STORE passes only if
        // deserializing the AppConstants object leaves its entries where CommAppConstUtils reads
        // them.
        new GsonBuilder().registerTypeAdapter(AppConstant.class, new ResultDeserializer()).create()
                .fromJson("{\"status\":1,\"data\":{\"AppConstants\":{\"PA_BROWSE_STORE\":\"Find a shop\"}}}", MainAppConstants.class);
        // Here the keys sit directly under data, not under AppConstants. The text is read back
        // through AppConstantsUtils rather than CommAppConstUtils.
        new GsonBuilder().registerTypeAdapter(DataAppconstant.class, new AppConstantDeserializer()).create()
                .fromJson("{\"status\":1,\"data\":{\"PA_LOGIN\":\"Sign in here\"}}", GetAppConstants.class);

        assertEquals("Find a shop", CommAppConstUtils.with(app).getAppConstValue("PA_BROWSE_STORE"));
        assertEquals("Sign in here", AppConstantsUtils.with(app).getAppConstValue("PA_LOGIN"));
        // PA_REGISTER appears in neither JSON, so the expected value is the string resource with
        // the same name. The PA_BROWSE_MSG line checks the same fallback through the other
        // utility.
        assertEquals(app.getString(R.string.PA_REGISTER), AppConstantsUtils.with(app).getAppConstValue("PA_REGISTER"));
        assertEquals(app.getString(R.string.PA_BROWSE_MSG), CommAppConstUtils.with(app).getAppConstValue("PA_BROWSE_MSG"));
    }

    @Test
    public void uploadQueueTakesTheLowestQueueForTheNetworkAtHand() {
        // Two rows are on queue 1 with fromWifi 0, and one is on queue 2 with fromWifi 1. Mobile
        // data should give only image 21, Wi-Fi should give 11 and 12 in saved order, and no
        // network should give nothing.
        new ImageUploadModel().saveAll(new ArrayList<>(Arrays.asList(row(11, 0, 1), row(12, 0, 1), row(21, 1, 2))));

        Host.network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(Arrays.asList(21L), imageIds(new FetchImageUploadingList(app).getImagesUploadList()));

        Host.network(ConnectivityManager.TYPE_WIFI);
        assertEquals(Arrays.asList(11L, 12L), imageIds(new FetchImageUploadingList(app).getImagesUploadList()));

        // Null means there is no active connection, and the expected list is then empty.
        Host.network(null);
        assertTrue(new FetchImageUploadingList(app).getImagesUploadList().isEmpty());
    }

    @Test
    public void wifiOnlySettingOnMobileDataTakesTheQueueForAnyNetwork() {
        new ImageUploadModel().saveAll(new ArrayList<>(Arrays.asList(row(11, 0, 1), row(21, 1, 2))));
        PrefUtils.putBoolean(app, "wifiOnly", true);

        Host.network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(Arrays.asList(21L), imageIds(new FetchImageUploadingList(app).getImagesUploadList()));
    }

    @Test
    public void appTextsWithANullValueKeepTheOtherTexts() {
        // PA_REGISTER is null and sits between two strings. The asserts expect PA_LOGOUT, the
        // entry after it, to be stored all the same.
        new GsonBuilder().registerTypeAdapter(DataAppconstant.class, new AppConstantDeserializer()).create()
                .fromJson("{\"status\":1,\"data\":{\"PA_LOGIN\":\"Sign in here\",\"PA_REGISTER\":null,\"PA_LOGOUT\":\"Sign out\"}}", GetAppConstants.class);

        assertEquals("Sign in here", AppConstantsUtils.with(app).getAppConstValue("PA_LOGIN"));
        assertEquals("Sign out", AppConstantsUtils.with(app).getAppConstValue("PA_LOGOUT"));
    }

    @Test
    public void anAlbumEmptiedOnTheServerLosesItsStoredUrls() {
        ImageUrlDetail urls = new ImageUrlDetail();
        // The second argument of saveAll, 31 or 32, is the album id that getImage and
        // deleteAllFromTable take later. The rows differ only in their URL.
        urls.saveAll(Arrays.asList(new Url(0, "http://sunny.example/a/1.jpg", 1), new Url(0, "http://sunny.example/a/2.jpg", 1)), 31);
        urls.saveAll(Arrays.asList(new Url(0, "http://sunny.example/b/3.jpg", 1)), 32);

        // Only album 31 is cleared, and album 32's row must survive it.
        urls.deleteAllFromTable(31, 0);

        // The lookups pass only the file name, such as "1.jpg" for ".../a/1.jpg". The not-null
        // check on "3.jpg" shows that this is enough to find a stored URL.
        assertNull(urls.getImage(31, "1.jpg"));
        assertNull(urls.getImage(31, "2.jpg"));
        assertNotNull(urls.getImage(32, "3.jpg"));
    }

    @Test
    public void runningAlbumDownloadsAreCountedAndTurnToRefresh() {
        AlbumListDetail albums = new AlbumListDetail();
        // States 4, 3 and 4 give an expected running count of 2, so only state 4 counts as
        // running. After the update, album 101 is expected to move from 4 to 2, while 102 keeps 3.
        albums.saveAll(Arrays.asList(album(101, 4), album(102, 3), album(103, 4)), 1);
        assertEquals(2, albums.getAlbumDownloadRunningCount());

        albums.updateAlbumRunningState();

        assertEquals(0, albums.getAlbumDownloadRunningCount());
        assertEquals(2, albums.getAlbum(101).getState());
        assertEquals(3, albums.getAlbum(102).getState());
    }

    @Test
    public void directoriesAreKeptPerUserAndRenamedAfterASerializedTrip() throws Exception {
        DirectoryModel model = new DirectoryModel();
        // The rows are saved under user 7. loadAll(8) must come back empty, which shows the rows
        // are kept per user, and loadAll(7) returns them in saved order.
        model.saveAll(Arrays.asList(directory(5, "Holidays"), directory(6, "Pets")), 7);

        ArrayList<Datum> kept = model.loadAll(7);
        assertEquals("Holidays", kept.get(0).getDirectoryname());
        assertEquals("Pets", kept.get(1).getDirectoryname());
        assertTrue(model.loadAll(8).isEmpty());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Datum round-trips through Java serialization, so it must be Serializable. The
        // deserialized copy is what gets renamed, and updateDirectory must match it to the stored
        // row for id 6 and change that row, leaving the count at 2.
        new ObjectOutputStream(bytes).writeObject(kept.get(1));
        Datum back = (Datum) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        back.setDirectoryname("Cats");
        model.updateDirectory(back);

        assertEquals("Cats", model.getDirName(6));
        assertEquals(2, model.loadAll(7).size());
    }

    /**
     * fromWifi and queueId are the two values the queue selection is tested on. The name comes
     * from the id, so 11 gives "11.jpg".
     */
    private static ImagesUpload row(long imageId, long fromWifi, int queueId) {
        ImagesUpload row = new ImagesUpload();
        row.setImage_id(imageId);
        row.setImage_name(imageId + ".jpg");
        row.setFromWifi(fromWifi);
        row.setQueueId(queueId);
        return row;
    }

    /**
     * Keeps the returned order, so assertEquals on the ids also checks the order.
     */
    private static List<Long> imageIds(List<ImagesUpload> rows) {
        List<Long> ids = new ArrayList<>();
        for (ImagesUpload row : rows) {
            ids.add(row.getImage_id());
        }
        return ids;
    }

    private static com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum album(long id, int state) {
        // Written with its full name because the imported Datum is the directory model.
        com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum album = new com.lormevel.photoalbum_lite.gsonModel.getAlbumList.Datum();
        album.setAlbumId(id);
        album.setState(state);
        return album;
    }

    private static Datum directory(long id, String name) {
        Datum directory = new Datum();
        directory.setDirectoryid(id);
        directory.setDirectoryname(name);
        return directory;
    }
}
