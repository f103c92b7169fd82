/*
 * Static wrappers over the app's default SharedPreferences for booleans, strings, ints, floats,
 * longs and string sets. Each type has a save method, a getter with a fixed default and a getter
 * that takes the caller's default. Writes use commit, which blocks the calling thread until the
 * value is written. A key must be read with the getter for the type it was saved as; another
 * type's getter throws ClassCastException.
 */
package com.brivafen.parichit.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SharedPref {

    /**
     * Shared key names. Other callers pass literal keys such as chemist_id.
     */
    public static String KEY_MY_SHARED_FOO = "my_shared_foo";
    public static String AUTH_KEY = "auth_key";


    /**
     * Every method goes through the default preferences file, so all helpers share one key space.
     * A key saved as one type and then saved again as another type overwrites the first.
     */
    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //          boolean
    public static void savePref(Context context, String key, boolean value) {
        // commit returns whether the write succeeded, and that result is dropped here and in every
        // other save method.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }


    //          String
    public static void save(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // An absent key gives an empty string, not null.
        return getPrefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    //      int
    public static void save(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // An absent key gives 0, which cannot be told apart from a stored 0.
        return getPrefs(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    //          float
    public static void save(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        return getPrefs(context).getFloat(key, 0.0f);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

//          long

    public static void save(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // An absent key gives 0L here as well.
        return getPrefs(context).getLong(key, 0);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    // string set

    public static void save(Context context, String key, Set<String> values) {
        getPrefs(context).edit().putStringSet(key, values).commit();
    }

    public static Set<String> getStringSet(Context context, String key) {
        // Unlike the other getters, an absent key gives null here, so callers must check for it.
        return getPrefs(context).getStringSet(key, null);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValues) {
        return getPrefs(context).getStringSet(key, defaultValues);
    }


}
