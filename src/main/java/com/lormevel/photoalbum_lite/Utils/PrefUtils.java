/*
 * Static helpers that read and write single entries in one private preferences file named
 * "OPSPref", fetched anew from the given Context on each call. Getters return the supplied default
 * when the key is absent, and all writes except clear go through apply.
 */
package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Set;

public class PrefUtils {

    public PrefUtils() {
    }

    public PrefUtils(Context ctx) {
        ctx.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously on the calling thread, so the file is empty on disk before clear
     * returns, unlike the apply-based writes.
     */
    public static void clear(Context context) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        mainPrefs.edit().clear().commit();
    }

    /**
     * An entry stored under this key with a different type makes the getter throw
     * ClassCastException instead of returning the default.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        return mainPrefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk later, so a getter called
        // right after sees the new value.
        mainPrefs.edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        return mainPrefs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        mainPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        return mainPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        mainPrefs.edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        mainPrefs.edit().remove(key).apply();
    }


    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        return mainPrefs.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences mainPrefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        mainPrefs.edit().putLong(key, value).apply();
    }


    /**
     * A process-wide static list that lives only in memory and is not saved to the preferences
     * file.
     */
    public static ArrayList<Long> albumSize = new ArrayList<Long>();

    /**
     * Returns null rather than an empty set when the key is absent.
     */
    public static Set getSet(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        return prefs.getStringSet(key, null);
    }


    /**
     * The raw Set is passed on unchecked, so its elements must all be strings.
     */
    public static void putSet(Context context, String key, Set value) {
        SharedPreferences prefs = context.getSharedPreferences("OPSPref", Context.MODE_PRIVATE);
        prefs.edit().putStringSet(key, value).apply();
    }


}
