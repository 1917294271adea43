package helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdenix.App;

/**
 * Static access to the app's "Prefs" preferences file (the one SharedPrefs uses) for flags and
 * values that screens and helpers share by key: badge, isForgetPass, notif, isPost, linkONC,
 * isLink, link, refreshToken. Writes use apply(), which is asynchronous; reads see them at once.
 */
public class HelperSharedPrefrences {

    // The application context, so it works from any screen and from a service.
    private static SharedPreferences getPreferences() {
        // The same file SharedPrefs uses, so keys here and there share one namespace.
        return App.AppContext.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static void SaveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        // apply() returns at once and writes to disk later; a read right after already sees the
        // value.
        editor.apply();
    }

    public static boolean LoadBoolean(String key, boolean defaultValue) {
        // A key stored under another type throws ClassCastException here rather than returning the
        // default.
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void SaveInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int LoadInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void SaveString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String LoadString(String key, String defaultValue) {
        // The default comes back only when the key was never stored.
        return getPreferences().getString(key, defaultValue);
    }
}
