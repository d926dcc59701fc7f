/*
 * Wraps one SharedPreferences file, named after the package and private to the app, behind static
 * boolean and string helpers.
 */
package com.solderex.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static SharedPreferences preferences;

    /**
     * Caches the preferences on first use; later calls reuse them whatever context is passed, so
     * every helper calls this first.
     */
    private static void initPrefs(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        initPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously before returning, and its success result is ignored.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean default_value) {
        initPrefs(context);
        return preferences.getBoolean(key, default_value);
    }

    public static void putString(Context context, String key, String value) {
        initPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String default_value) {
        initPrefs(context);
        return preferences.getString(key, default_value);
    }
}
