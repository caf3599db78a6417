/*
 * Collects SharedPreferences key names (suffix _K) with the value each getter should fall back to
 * when the entry is absent (suffix _V). Each default's type matches the getter it belongs with,
 * such as long for user ids, int for the directory id and boolean for flags.
 */
package com.lormevel.photoalbum_lite.Utils;

public class PrefKeyDef {
    /**
     * A directory-style path segment, not a key/default pair.
     */
    public static final String COMPANYLOGO = "/Photo Album/companylogo/";
    public static final String ACCESS_TOKEN_K = "access_token";
    public static final String ACCESS_TOKEN_V = "";
    public static final String REFRESH_TOKEN_K = "refresh_token";
    public static final String REFRESH_TOKEN_V = "";
    public static final String EMAILID_K = "email";
    public static final String EMAILID_V = "";
    public static final String USERNAME_K = "username";
    public static final String USERNAME_V = "";
    public static final String USERID_K = "userid";
    public static final String USERID_V = "";
    public static final String NETWORKSTATE_K = "key_network_state";
    public static final boolean NETWORKSTATE_V = false;
    public static final String AUTHVALUE_K = "Authkey";
    public static final String AUTHVALUE_V = "";
    public static final String USER_ID_K = "userId";
    /**
     * Declared long, so read it with getLong; reading an entry stored as another type throws
     * ClassCastException.
     */
    public static final long USER_ID_V = -1L;
    public static final String GRANT_PERMISSION_K = "grantPermission";
    public static final boolean GRANT_PERMISSION_V = true;
    /**
     * Has no companion default, so callers supply their own.
     */
    public static final String COUNT_K = "count";
    public static final String UNIQUECODE_K = "uniquecode";
    public static final String UNIQUECODE_V = "";
    public static final String STOREURL_K = "storeurl";
    public static final String STOREURL_V = "";
    public static final String STORELOGO_K = "storelogo";
    public static final String STORELOGO_V = "";
    public static final String HELP_US_K = "help_us_key";
    public static final String HELP_US_V = "";
    public static final String CONTACT_US_K = "contact_us_key";
    public static final String CONTACT_US_V = "";
    public static final String WIFI_ONLY_K = "wifiOnly";
    public static final boolean WIFI_ONLY_V = false;
    public static final String IS_FIRST_TIME_K = "isFirstTimeIn";
    public static final boolean IS_FIRST_TIME_V = true;
    public static final String IS_DIRECTORIES_LOADED_K = "IS_DIRECTORIES_LOADED_K";
    public static final boolean IS_DIRECTORIES_LOADED_V = false;
    public static final String IS_ALBUMS_LOADED_K = "IS_ALBUMS_LOADED_K";
    public static final boolean IS_ALBUMS_LOADED_V = false;
    /**
     * Paired with the loaded flag above, with -1 returned when no user id has been stored yet.
     */
    public static final String IS_DIRECTORIES_LOADED_USERID_K = "IS_DIRECTORIES_LOADED_USERID_K";
    public static final long IS_DIRECTORIES_LOADED_USERID_V = -1;
    public static final String IS_ALBUMS_LOADED_USERID_K = "IS_ALBUMS_LOADED_USERID_K";
    public static final long IS_ALBUMS_LOADED_USERID_V = -1;
    /**
     * Holds the same string as IS_LOGGED_IN_K, so both constants address one entry and a write
     * through either is seen by both.
     */
    public static final String ISLOGGEDIN_K = "isLoggedIn";
    public static final boolean ISLOGGEDIN_V = false;
    public static final String IS_LOGGED_IN_K = "isLoggedIn";
    public static final boolean IS_LOGGED_IN_V = false;
    public static final String DIR_ID_K = "dirId";
    /**
     * Declared int, unlike the long user ids, so it goes with getInt/putInt.
     */
    public static final int DIR_ID_V = -1;
    public static final String DIR_NAME_K = "dirName";
    public static final String DIR_NAME_V = "";
    public static final String STORE_NAME_K = "storename";
    public static final String STORE_NAME_V = "";
    public static final String PASSWORD_K = "password";
    public static final String PASSWORD_V = "";
    public static final String STORETAGLINE_K = "storetagline";
    public static final String STORETAGLINE_V = "";
}
