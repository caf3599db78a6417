/*
 * Holds the app's shared constants and static helpers: server endpoint strings, query fragments,
 * storage folder names, and helpers for connectivity, orientation, files, the page-number strip,
 * the thumbnail gallery, free space, permissions and progress dialogs. The per-store URLs are
 * mutable static fields built from the "storeurl" preference when the class loads, and they are
 * rebuilt only when createMainUrl runs. Central-server URLs are final and carry positional
 * placeholders for String.format. Loading the class reads the application context from
 * OpsApplication, so that context must already be available. The class cannot be instantiated and
 * keeps no state besides these static fields.
 */
package com.lormevel.photoalbum_lite.Utils;

import UI.SimpleActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevel.photoalbum_lite.CurlView.Gallery_Fragment;
import com.lormevel.photoalbum_lite.OpsApplication;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.View.RadixProgressDialogV;

import java.io.File;
import java.io.FileOutputStream;

public class CommonUtils {

    public static final String version = "version";

    public static final boolean DEBUG = true;

    public static final int menu_setting_id = 3;

    public static final String wifi_only = "wifionly";
    public static String alpha = "alpha";

    public static final String CENTRAL_URL = "http://www.photo-store-central.example/";

    /**
     * Request and Response Constant
     */
    public static final String QUE_SERVICE_URL = "?servicename=";

    /**
     * Values for the servicename request parameter. Several of them also appear literally inside
     * the URL strings further down, such as getStoreHelp, getAppConstants and
     * getStoreConfiguration, so renaming one means changing both places.
     */
    public static final String LOGOUT_TAG = "logout";
    public static final String HELP_TAG = "getStoreHelp";
    public static final String LOGIN_TAG = "authenticateUser";
    public static final String FORGOT_PASSWORD_TAG = "forgotPassword";
    public static final String REGISTER_TAG = "createUser";
    public static final String CONFIGURE_TAG = "getStoreConfiguration";
    public static final String COUNTRY_TAG = "getCountryStore";
    public static final String APPCONSTANTS_TAG = "getAppConstants";
    public static final String COMMON_APPCONSTANTS_TAG = "getCommonAppConstants";

    public static final String GET_DIRECTORY = "getUserDirectory";

    public static final String GET_DIRECTORY_PHOTO = "getDirectoryPhotos";

    public static final String DIRECTORY_URL = "directories.php";

    /**
     * For directory listing Request parameter
     */
    public static final String AND_ACCESS_TOKEN = "&access_token=";
    /**
     * Each fragment begins with "&" so it can follow an existing query such as QUE_SERVICE_URL
     * plus a service name, and the caller appends the raw value directly after the equals sign.
     */
    public static final String AND_USER = "&userid=";
    public static final String AND_EMAIL = "&email=";
    public static final String AND_DIR = "&directoryid=";
    public static final String AND_DEVICE_ID = "&device_id=";

    public static final String UPLOAD_IMAGE_URL = "upload.php";

    public static int NOTIFICATION_ID = 1000001;

    /**
     * Evaluated during static initialization, so the first touch of any CommonUtils member already
     * needs OpsApplication.getAppContext() to return a usable context.
     */
    public static String ANDROID_ID = Settings.Secure.getString(OpsApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    public static int current_page_index = 0;


    /**
     * Frozen at class load from the stored store URL. If the preference changes later, this field
     * and every URL built from it keep the old store until createMainUrl is called.
     */
    public static String MAIN_URL = PrefUtils.getString(OpsApplication.getAppContext(), "storeurl", "") + "/pa_designer/pa_mobapp/";
    /**
     * Positional placeholders are filled in this order: %1$s user id, %2$s access token, %3$s
     * email, %4$s device id. For example, String.format(ALBUM_LIST_URL, uid, token, mail,
     * ANDROID_ID).
     */
    public static String ALBUM_LIST_URL = MAIN_URL + "albums.php?userid=%1$s&access_token=%2$s&email=%3$s&device_id=%4$s&servicename=getAlbumList";
    /**
     * Same first four placeholders as ALBUM_LIST_URL, plus %5$s for the album id.
     */
    public static String ALBUM_DETAILS_URL = MAIN_URL + "albums.php?userid=%1$s&access_token=%2$s&email=%3$s&device_id=%4$s&servicename=getAlbumDetail&albumid=%5$s";
    /**
     * Register, login, logout and forgot-password all resolve to the same users.php address under
     * MAIN_URL.
     */
    public static String REGISTER_URL = MAIN_URL + "users.php";
    public static String APPCONSTANTS_URL = MAIN_URL + "stores.php?servicename=getAppConstants";
    public static String LOGI_URL = MAIN_URL + "users.php";
    public static String LOGOUT_URL = MAIN_URL + "users.php";
    public static String FORGOT_PASSWORD_URL = MAIN_URL + "users.php";
    public static String HELP_URL = MAIN_URL + "stores.php?servicename=getStoreHelp";
    public static String CONTACT_US_URL = MAIN_URL + "stores.php?servicename=getStoreContactInfo";

    public static String ALBUM_LIST_TAG = "getAlbumList";

    public static String ALBUM_DETAILS_TAG = "getAlbumDetail";

    public static String CONTACT_US_TAG = "getStoreContactInfo";

    /**
     * Call this after saving a new "storeurl" preference. It rereads the preference and rebuilds
     * MAIN_URL first, then every derived URL, because refreshUrls concatenates onto the new
     * MAIN_URL.
     */
    public static void createMainUrl() {
        String STOREURL = PrefUtils.getString(OpsApplication.getAppContext(), "storeurl", "");

        MAIN_URL = STOREURL + "/pa_designer/pa_mobapp/";
        refreshUrls();
    }

    /**
     * Must list every field that is derived from MAIN_URL. A URL added above but missing here
     * would keep pointing at the store that was current at class load. Each string here has to
     * stay identical to its initializer.
     */
    private static void refreshUrls() {
        HELP_URL = MAIN_URL + "stores.php?servicename=getStoreHelp";
        FORGOT_PASSWORD_URL = MAIN_URL + "users.php";
        LOGOUT_URL = MAIN_URL + "users.php";
        LOGI_URL = MAIN_URL + "users.php";
        APPCONSTANTS_URL = MAIN_URL + "stores.php?servicename=getAppConstants";
        REGISTER_URL = MAIN_URL + "users.php";
        ALBUM_DETAILS_URL = MAIN_URL + "albums.php?userid=%1$s&access_token=%2$s&email=%3$s&device_id=%4$s&servicename=getAlbumDetail&albumid=%5$s";
        ALBUM_LIST_URL = MAIN_URL + "albums.php?userid=%1$s&access_token=%2$s&email=%3$s&device_id=%4$s&servicename=getAlbumList";
        CONTACT_US_URL = MAIN_URL + "stores.php?servicename=getStoreContactInfo";
    }

    /**
     * Final and built on the central server rather than MAIN_URL, so it does not change with the
     * store. %1$s receives the store URL whose status is checked.
     */
    public static final String CHECK_STORE_STATUS = CENTRAL_URL +
            "server.php?servicename=getStoreStatus" +
            "&storeurl=%1$s";


    /**
     * %1$s fills the type parameter and %2$s fills the value parameter, in that order.
     */
    public static final String CONFIGURE_URL = CommonUtils.CENTRAL_URL +
            "server.php?" +
            "type=%1$s&" +
            "value=%2$s&" +
            "servicename=getStoreConfiguration";


    public static final String COUNTRY_URL = CommonUtils.CENTRAL_URL +
            "server.php?servicename=getCountryStore";


    public static final String COMMON_APPCONSTANTS_URL = CommonUtils.CENTRAL_URL +
            "server.php?servicename=getCommonAppConstants";


    /**
     * Folder name placed under the app's external files directory by SaveImage and by
     * DefaultExceptionHandler. THUMB and MEDIUM start with "/" so they can be appended to a base
     * directory path.
     */
    public static final String APPNAMEDIR = "Photo Album";

    /**
     * For thumb and medium folder to store image(s)
     */
    public static final String THUMB = "/" + APPNAMEDIR + "/thumb/";
    public static final String MEDIUM = "/" + APPNAMEDIR + "/medium/";

    /**
     * Only static members exist, so instantiation is blocked.
     */
    private CommonUtils() {
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null in
     * that case. A network that is still connecting counts as available, so a request sent right
     * after this check can still fail.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The text comes from the app-constants lookup under PA_NETWORK_MSG rather than from a string
     * resource.
     */
    public static void showNetworkIssueMessage(Context mContext) {
        Toast.makeText(mContext,
                AppConstantsUtils.with(mContext).getAppConstValue("PA_NETWORK_MSG"),
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Pins the orientation the screen has now. Portrait maps to fixed portrait, and any other
     * value maps to sensor landscape, which still allows a 180° flip. The Boolean overload below
     * locks to plain landscape instead.
     */
    public static void lockScreenOrientation(Activity context) {
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
    /**
     * Hands rotation back to the sensor, whatever orientation the manifest declared.
     */
    public static void unlockScreenOrientation(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * The Boolean is unboxed, so a null argument throws. ctx is cast to Activity, so any other
     * Context throws ClassCastException. Passing false unlocks to sensor rotation.
     */
    public static void lockScreenOrientation(Boolean lockunlock, Context ctx){
        if(lockunlock){
            if(isPortrait(ctx)){
                ((Activity)ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                ((Activity)ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else{
            ((Activity)ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }


    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * messageId must be a string resource id, not a raw message.
     */
    public static void toast(int messageId, Context ctx) {
        Toast.makeText(ctx, ctx.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the active network is connected over wifi.
     */
    public static boolean CheckWifiNetworkState(Context ctx) {
        boolean isWificonnection = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo actNetInfo = cm.getActiveNetworkInfo();

        // Needs both isConnected and isAvailable. A network that is only connecting, which
        // isNetworkAvailable accepts, and any non-wifi type leave the result false.
        if (actNetInfo != null && actNetInfo.isConnected() && actNetInfo.isAvailable()) {

            if (actNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                //wifi is enabled
                isWificonnection = true;

            } else {

                //not on wifi
                isWificonnection = false;

            }
        }
        return isWificonnection;
    }

    /**
     * Compares fully qualified class names against each entry in ActivityManager's running-service
     * list. Integer.MAX_VALUE places no cap on the list length. The overload further down does the
     * same with the parameters swapped.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first: children are deleted before their directory because File.delete does not remove
     * a non-empty directory. The boolean results are not checked, so an entry that cannot be
     * deleted stays without any signal.
     */
    public static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    DeleteRecursive(child);

            fileOrDirectory.delete();
        }
    }

    /**
     * Removes one file or an empty directory only; it does not recurse.
     */
    public static void deleteFiles(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Builds a horizontal strip of pager_size+1 cells. Each cell is a vertical icon-plus-label
     * with its id set to its 1-based index, and each shares one click listener. Labels depend on
     * orientation and on whether the product is flipbook-style (one of four listed titles, or
     * producttype 3). The last cell often ends up blank and disabled.
     */
    public static LinearLayout getPageNumberLayout(Context context, int pager_size, String product_title, int producttype, View.OnClickListener listern){
        int orientation = context.getResources().getConfiguration().orientation;
        System.out.println("product_title="+product_title);
        int counter = 1;
        context.getResources().getString(R.string.Page);
        // Label prefix, so page numbers render as " 1", " 2-3" and so on.
        String page = " ";

        LinearLayout seamline = new LinearLayout(context);
        seamline.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));

        Log.v("total page", "pagecount::" + pager_size);
        for (int i = 1; i <= pager_size + 1; i++) {
            LinearLayout page_view = new LinearLayout(context);
            page_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page_view.setOrientation(LinearLayout.VERTICAL);
            page_view.setBackgroundResource(R.drawable.page_number_selector);
            page_view.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView page_icon = new ImageView(context);
            page_icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page_icon.setBackgroundResource(R.drawable.page_icon);

            TextView page_number = new TextView(context);
            page_number.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if(orientation == Configuration.ORIENTATION_PORTRAIT){

                if (product_title.equals("Flipbook") || product_title.equals("Window - Leather Hardcover") || product_title.equals("Window - Linen Hardcover") || product_title.equals("Hard Cover - Flipbook") || producttype == 3) {

                    // Portrait flipbook, example pager_size=6: cells read Front, blank, " 1", "
                    // 2", blank, Back, then a blank disabled cell. The counter numbers only cells
                    // 3 to pager_size-2.
                    if (i == 1)
                        page_number.setText("Front");
                    else if (i == 2)
                        page_number.setText("");
                    else if (i > 2 && i < pager_size - 1) {
                        page_number.setText(page + counter++);
                    } else if (i == pager_size - 1)
                        page_number.setText("");
                    else if (i == pager_size)
                        page_number.setText("Back");
                    else {
                        page_number.setText("");
                        page_icon.setBackgroundDrawable(null);
                        page_number.setEnabled(false);
                    }


                } else {

                    // Portrait non-flipbook: cell i shows page i, and only the extra cell
                    // pager_size+1 is blanked and disabled.
                    if (i <= pager_size) {
                        page_number.setText(page+i);
                    } else {
                        page_number.setText("");
                        page_icon.setBackgroundDrawable(null);
                        page_number.setEnabled(false);
                    }

                }

            }else{


                if (product_title.equals("Flipbook") || product_title.equals("Window - Leather Hardcover") || product_title.equals("Window - Linen Hardcover") || product_title.equals("Hard Cover - Flipbook") || producttype == 3) {
                    // Landscape flipbook shows two-page spreads. Example pager_size=4: Front, "
                    // 1", " 2-3", " 4", Back. Cell i in the middle shows (i-1)*2-2 and (i-1)*2-1,
                    // the cell at pager_size shows the single page (pager_size-1)*2-2, and the
                    // extra cell shows Back.
                    if (i == 1)
                        page_number.setText("Front");
                    else if (i == 2)
                        page_number.setText(page+(i - 1));
                    else if (i == pager_size + 1 && i >= 3) {
                        page_number.setText("Back");
                    }
                    else if ( i == pager_size && i>=3) {
                        int page_no = (pager_size-1)*2-2;
                        System.out.println("page="+page_no);
                        page_number.setText(page+page_no);
                    } else if (i >= 3 && i < pager_size) {

                        if (i == 1)
                            break;
                        page_number.setText(page + ((i-1)*2-2) + "-" + ((i-1)*2-1));
                        Log.v("total page", "pagecountelsedouble::" + pager_size + i);

                    }

                } else{

                    // Landscape with a single page: one " 1" cell followed by a blank disabled
                    // cell.
                    if (pager_size == 1) {
                        if (i == 1){
                            page_number.setText(page+i);
                        }
                        else {
                            page_number.setText("");
                            page_icon.setBackgroundDrawable(null);
                            page_number.setEnabled(false);
                            }
                    } else {

                        // Landscape spreads. Example pager_size=3: " 1", " 2-3", " 4-5", " 6".
                        // Cell i shows i*2-2 to i*2-1, and the extra cell shows pager_size*2.
                        if (i == 1)
                            page_number.setText(page+i);

                        if (i == pager_size + 1 && i >= 3) {
                            int page_no = (pager_size*2-1)+ 1;
                            System.out.println("page="+page_no);
                            page_number.setText(page+page_no);
                        }
                        else if (i >= 2 && i <= pager_size) {

                            if (i == 1)
                                break;
                            page_number.setText(page + ((i*2-2) + "-" + (i*2-1)));
                            Log.v("total page", "pagecountelsedouble::" + pager_size + i);

                        }

                    }

                }
            }

            page_view.addView(page_icon);
            page_view.addView(page_number);
            // The 1-based id lets the shared listener tell which cell was tapped via View.getId.
            page_view.setId(i);
            page_view.setOnClickListener(listern);
            // This must run after setOnClickListener, because setting a listener makes a view
            // clickable again. In portrait, the extra blank cell is then made inert.
            if (orientation == Configuration.ORIENTATION_PORTRAIT && i == pager_size + 1) {
                page_view.setClickable(false);
                page_view.setSelected(false);
            }
            // In landscape, the extra cell is made non-clickable only for producttype 5; otherwise
            // the Back or final page cell stays tappable.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && i == pager_size + 1 && producttype == 5) {
                page_view.setClickable(false);
            }

            seamline.addView(page_view);

        }

        System.out.println(seamline.getChildCount());


        return seamline;
    }


    /**
     * Replaces whatever occupies R.id.gallery_container with a new gallery tagged "gallery".
     * hideThumbGallery finds it by that same tag. commit() is asynchronous, so the returned
     * fragment may not be attached yet.
     */
    public static Fragment getGalleryFragment(FragmentActivity context, final int position, String productTitle, String[] mImageIds, AdapterView.OnItemClickListener listener){
        FragmentTransaction galleryTransaction = context.getSupportFragmentManager().beginTransaction();
        Gallery_Fragment gallery_fragment = (Gallery_Fragment) Gallery_Fragment.newInstance(position, mImageIds, productTitle, listener);
        galleryTransaction.setCustomAnimations(R.anim.gallery_slide_out, R.anim.gallery_slide_in);
        galleryTransaction.replace(R.id.gallery_container, gallery_fragment, "gallery").commit();
        return gallery_fragment;
    }

    /**
     * Hides the gallery without removing it, so it stays in the FragmentManager until a later
     * getGalleryFragment replaces it. Nothing happens if it is absent or already hidden.
     */
    public static void hideThumbGallery(FragmentActivity context){
        FragmentManager fm = context.getSupportFragmentManager();
        Fragment gallery = fm.findFragmentByTag("gallery");
        if (gallery != null && gallery.isVisible()) {
            fm.beginTransaction().hide(gallery).commit();
        }
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, 100 px on a 320 dpi screen gives 100 / (320/160) = 50 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static void SaveImage(Context ctx, Bitmap finalBitmap) {

        // The file always lands at <external files dir>/APPNAMEDIR/companylogo/companylogo.jpg.
        // Any previous file is deleted first, so only the latest logo is kept.
        String root = ctx.getExternalFilesDir(null) + "/" + APPNAMEDIR+"/";
        File myDir = new File(root +"companylogo/");
        myDir.mkdirs();
        String fname = "companylogo.jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) file.delete ();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            // Write errors are only printed, and the caller is not told that the save failed.
            e.printStackTrace();
        } finally {
            // Covers the case where compress or flush throws before the close above. After a
            // normal close, this second close has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The button text comes from AppConstantsUtils, while the title and message come from
     * CommAppConstUtils. The negative button has no listener, so tapping it just dismisses the
     * dialog.
     */
    public static void showAlert(Context ctx)
    {

        String ButtonText = AppConstantsUtils.with(ctx).getAppConstValue("PA_BUTTON_OK");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setTitle(CommAppConstUtils.with(ctx).getAppConstValue("PA_SERVER_ERROR"))
                .setIcon(R.drawable.ic_launcher)
                .setNegativeButton(ButtonText, null)
                .setMessage(CommAppConstUtils.with(ctx).getAppConstValue("CONFIGURE_ERROR"))
                .show();
    }

    /**
     * Checks storage, not RAM: true when at least 10 MiB are free in the app's external files
     * directory.
     */
    public static boolean isEnoughMemory(Context ctx){
        long freeMemory = freeMemory(ctx);
        if(freeMemory>=10){
            return true;
        }
        return false;
    }

    private static long freeMemory(Context context) {
        StatFs stat = new StatFs(context.getExternalFilesDir(null).toString());
        // Both factors are cast to long before multiplying so that large volumes do not overflow
        // int. For example, 4096-byte blocks × 5000 available = 20,480,000 bytes, and dividing by
        // 1048576 (2^20) truncates that to 19 MiB.
        long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        long megAvailable = bytesAvailable / 1048576;
        return megAvailable;
    }


    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity's onRequestPermissionsResult receives this request code, so result handling
     * must compare against the same value.
     */
    private static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 5;
    public static void requestPermission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
    }

    public static boolean checkPermission(Activity activity, String permissionName) {
        // This is true on API 21 (LOLLIPOP) and below without any check, as permissions are
        // granted at install there. On a newer API it is true only when the permission is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int result = ContextCompat.checkSelfPermission(activity, permissionName);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The activity must be a SimpleActivity because of the cast. A new dialog is added only when
     * no fragment already holds TAG, so repeated calls do not stack dialogs.
     */
    public static void showProgresss(Activity context, String TAG) {
        if (((SimpleActivity) context).findFragmentByTag(TAG) == null) {
            RadixProgressDialogV RPDV = new RadixProgressDialogV();
            ((SimpleActivity) context).addFragment(RPDV, TAG);
        }
    }

    /**
     * Uses the fixed tag "DIALOG_TAG", which matches only hideProgresss(Activity). A dialog shown
     * under a custom tag must be hidden with that same tag.
     */
    public static void showProgresss(Activity context) {
        String TAG = "DIALOG_TAG";
        if (((SimpleActivity) context).findFragmentByTag(TAG) == null) {
            RadixProgressDialogV RPDV = new RadixProgressDialogV();
            ((SimpleActivity) context).addFragment(RPDV, TAG);
        }
    }

    /**
     * Does nothing when no fragment holds TAG. Otherwise it assumes the fragment under that tag is
     * a RadixProgressDialogV and dismisses it.
     */
    public static void hideProgresss(Activity context, String TAG) {
        if (((SimpleActivity) context).findFragmentByTag(TAG) != null) {
            RadixProgressDialogV progressDialogV = (RadixProgressDialogV) ((SimpleActivity) context).findFragmentByTag(TAG);
            progressDialogV.dismiss();
        }
    }

    public static void hideProgresss(Activity context) {
        String TAG = "DIALOG_TAG";
        if (((SimpleActivity) context).findFragmentByTag(TAG) != null) {
            RadixProgressDialogV progressDialogV = (RadixProgressDialogV) ((SimpleActivity) context).findFragmentByTag(TAG);
            progressDialogV.dismiss();
        }
    }
}
