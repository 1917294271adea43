package ir.metrix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Metrix analytics SDK (ir.metrix.sdk), which no package registry here serves.
 * The analytics service itself is not rebuilt: nothing is sent anywhere. It keeps only the one
 * figure App reads, the session count: each onCreate (one per start of the app) adds a session,
 * kept in the app's SharedPreferences so the count goes on across starts.
 */
public class Metrix {

    private static final String PREFS_NAME = "metrix_standin";
    private static final String KEY_SESSION_NUM = "sessionNum";

    private static final Metrix instance = new Metrix();

    private long sessionNum = 0;

    private Metrix() {
    }

    public static void onCreate(MetrixConfig metrixConfig) {
        SharedPreferences prefs = metrixConfig.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long sessions = prefs.getLong(KEY_SESSION_NUM, 0) + 1;
        prefs.edit().putLong(KEY_SESSION_NUM, sessions).apply();
        instance.sessionNum = sessions;
    }

    public static Metrix getInstance() {
        return instance;
    }

    public long getSessionNum() {
        return sessionNum;
    }
}
