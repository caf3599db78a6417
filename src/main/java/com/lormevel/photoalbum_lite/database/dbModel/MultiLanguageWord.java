/*
 * Key strings for localized text, grouped by screen in the comments. All but three constants hold
 * their own name as the value, and lookups match on that value, not on the Java name. Passed to
 * getMultiLanguageCommonString, a key is first sought in the language map and otherwise resolved
 * as a string resource of exactly that name, so the spelling must match in both places.
 */
package com.lormevel.photoalbum_lite.database.dbModel;

public class MultiLanguageWord {

    /*
    * Common
    */

    public static final String PA_URL = "PA_URL";
    public static final String PA_STORE = "PA_STORE";
    public static final String PA_PHOTOALBUM = "PA_PHOTOALBUM";
    public static String PA_CREATE_ALBUM_MSG = "PA_CREATE_ALBUM_MSG";
    public static final String PA_PROFILE_LABEL = "PA_PROFILE_LABEL";
    public static final String PA_WELCOME_LABEL = "PA_WELCOME_LABEL";
    public static final String PA_HEADLINE = "PA_HEADLINE";
    public static final String PA_SIGNUP_LABEL = "PA_SIGNUP_LABEL";
    public static final String PA_LOGIN = "PA_LOGIN";

    /**
     * PA_ALERT holds the same text as PA_SERVER_ERROR, so both constants fetch the same entry.
     */
    public static final String PA_ALERT = "PA_SERVER_ERROR";

    /*
    * Progress Dialog
    */
    public static final String PA_CONFIGURE = "PA_CONFIGURE";

    public static final String PA_AUTHENTICATING = "PA_AUTHENTICATING";
    public static final String PA_LOADING_LABEL = "PA_LOADING_LABEL";

    /*
     *  Alert Dialogs
     */

    public static final String PA_CANCEL_BUTTON = "PA_CANCEL_BUTTON";
    public static final String PA_SERVER_MSG = "PA_SERVER_MSG";
    public static final String PA_SERVER_ERROR = "PA_SERVER_ERROR";

    /**
     * SERVER_ERROR carries the value PA_SERVER_MSG, so it and PA_SERVER_MSG resolve to the same
     * text.
     */
    public static final String SERVER_ERROR = "PA_SERVER_MSG";

    /**
     * The Java name and the key differ here: the key is PA_UNABLE_TO_PROCESS, with underscores.
     */
    public static final String UNABLETOPROCESS = "PA_UNABLE_TO_PROCESS";

    public static final String PA_NETWORK_MSG = "PA_NETWORK_MSG";
    public static final String PA_NETWORK_ERROR = "PA_NETWORK_ERROR";
    public static final String PA_NETWORK_SETTINGS = "PA_NETWORK_SETTINGS";

    /**
     * This value has no PA_ prefix, so a matching map entry or resource must be named without it.
     */
    public static final String CONFIGURE_ERROR = "CONFIGURE_ERROR";
    public static final String PA_SIM_CARD_ERROR = "PA_SIM_CARD_ERROR";

    /*
     * Configure buttons
     */
    public static final String PA_URL_ERROR = "PA_URL_ERROR";
    /**
     * URL entry uses PA_URL_ERROR, PA_URL_MSG and PA_URL_HELP, while PA_VALID_URL_MSG further down
     * is a separate key with its own entry.
     */
    public static final String PA_URL_MSG = "PA_URL_MSG";
    public static final String PA_CONFIGURE_STORE = "PA_CONFIGURE_STORE";
    public static final String PA_CODE = "PA_CODE";
    public static final String PA_CODE_MSG = "PA_CODE_MSG";
    public static final String PA_URL_HELP = "PA_URL_HELP";
    public static final String PA_CONNECT_STORE_TAGLINE = "PA_CONNECT_STORE_TAGLINE";
    public static final String PA_CONNECT_STORE = "PA_CONNECT_STORE";
    public static final String PA_ADD_URL = "PA_ADD_URL";

    public static final String PA_HOME_PAGE_CAP = "PA_HOME_PAGE_CAP";


    public static final String PA_BUTTON_OK = "PA_BUTTON_OK";
    /**
     * PA_BUTTON_CANCEL and PA_CANCEL_BUTTON are distinct keys with different values, so each needs
     * its own entry.
     */
    public static final String PA_BUTTON_CANCEL = "PA_BUTTON_CANCEL";
    public static final String PA_BUTTON_RETRY = "PA_BUTTON_RETRY";
    public static final String PA_WIFI_MODE = "PA_WIFI_MODE";
    /**
     * PA_WARRNING is the key exactly as spelled; another spelling would match a different entry,
     * and the same holds for the change-store and logout warning keys.
     */
    public static final String PA_WARRNING = "PA_WARRNING";


    /*
    *   Common Strings
    */
    public static final String PA_USER_INFO = "PA_USER_INFO";
    /**
     * Sign-up form keys: one placeholder per field plus a validation message; the matching
     * per-field error keys sit further down with the URL dialog keys.
     */
    public static final String PA_SIGNUP_VALIDATION_MSG = "PA_SIGNUP_VALIDATION_MSG";
    public static final String PA_REGISTER = "PA_REGISTER";
    public static final String PA_FIRSTNAME_PLACEHOLDER = "PA_FIRSTNAME_PLACEHOLDER";
    public static final String PA_LASTNAME_PLACEHOLDER = "PA_LASTNAME_PLACEHOLDER";
    public static final String PA_EMAIL_PLACEHOLDER = "PA_EMAIL_PLACEHOLDER";
    public static final String PA_MOBILE_PLACEHOLDER = "PA_MOBILE_PLACEHOLDER";
    public static final String PA_PASSWORD_PLACEHOLDER_MSG = "PA_PASSWORD_PLACEHOLDER_MSG";


    /*
    *   Configuration Fragment
    */

    public static final String PA_SELECT_COUNTRY = "PA_SELECT_COUNTRY";
    /**
     * Country and store pickers each have a label key and a message key, plus a help key for
     * country and an error key for store; the store picker also has two browse keys.
     */
    public static final String PA_SELECT_COUNTRY_MSG = "PA_SELECT_COUNTRY_MSG";
    public static final String PA_SELECT_COUNTRY_HELP = "PA_SELECT_COUNTRY_HELP";
    public static final String PA_SELECT_STORE = "PA_SELECT_STORE";
    public static final String PA_SELECT_STORE_MSG = "PA_SELECT_STORE_MSG";
    public static final String PA_SELECT_STORE_ERROR = "PA_SELECT_STORE_ERROR";
    public static final String PA_BROWSE_STORE = "PA_BROWSE_STORE";
    public static final String PA_BROWSE_MSG = "PA_BROWSE_MSG";
    public static final String PA_CHANGE_STORE_WARRNING = "PA_CHANGE_STORE_WARRNING";

    /*
    *   Login Fragment
    */
    public static final String PA_LOGIN_ERROR = "PA_LOGIN_ERROR";
    public static final String PA_HOME = "PA_HOME";

    /*
    *   Navigation
    */

    public static final String PA_RECONFIGURE = "PA_RECONFIGURE";
    public static final String PA_APP_VERSION = "PA_APP_VERSION";
    public static final String PA_SERVER_CONFIG_LABEL = "PA_SERVER_CONFIG_LABEL";
    public static final String PA_ACCOUNT = "PA_ACCOUNT";
    public static final String PA_CONTACT_US = "PA_CONTACT_US";
    public static final String PA_LOGOUT_WARRNING = "PA_LOGOUT_WARRNING";
    /**
     * PA_LOGOUT_WARRNING, PA_LOGOUT_QUEUE and PA_LOGOUT_MSG are three separate entries, and each
     * needs its own text in the map or the resources.
     */
    public static final String PA_LOGOUT_QUEUE = "PA_LOGOUT_QUEUE";
    public static final String PA_LOGOUT_MSG = "PA_LOGOUT_MSG";

    /*
    * Add Url Dialog
    */
    public static final String PA_ENTER_VALID_NUMBER = "PA_ENTER_VALID_NUMBER";
    public static final String PA_ADD_UNIQUE_NUMBER = "PA_ADD_UNIQUE_NUMBER";
    public static final String PA_FIRSTNAME_ERROR = "PA_FIRSTNAME_ERROR";
    public static final String PA_LASTNAME_ERROR = "PA_LASTNAME_ERROR";
    public static final String PA_PASSWORD_ERROR = "PA_PASSWORD_ERROR";
    public static final String PA_VALID_URL_MSG = "PA_VALID_URL_MSG";
    public static final String PA_VALID_MOBILE_MSG = "PA_VALID_MOBILE_MSG";
    public static final String PA_VALID_EMAIL_MSG = "PA_VALID_EMAIL_MSG";
    public static final String PA_UNIQUE_NUMBER_ERROR = "PA_UNIQUE_NUMBER_ERROR";
    public static final String PA_EMAIL_ERROR = "PA_EMAIL_ERROR";
    public static final String PA_EMAIL_MSG = "PA_EMAIL_MSG";
    public static final String PA_MOBILE_ERROR = "PA_MOBILE_ERROR";
    public static final String PA_UPLOAD_FAILED = "PA_UPLOAD_FAILED";
    public static final String PA_MY_CREATION_LABEL = "PA_MY_CREATION_LABEL";
    public static final String PA_UPLOAD_PHOTOS_LABEL = "PA_UPLOAD_PHOTOS_LABEL";
    public static final String PA_HELP_LABEL = "PA_HELP_LABEL";

    public static final String PA_LOGOUT_LABEL = "PA_LOGOUT_LABEL";

}
