package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state, kept in its SharedPreferences.
 */
public class AppInit {
    private static final String PREFS = "app_init";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Opens the store, so that it is loaded before the first read.
     */
    public static void init(Context context) {
        prefs(context);
    }

    public static boolean isPrivacyAccepted(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public static void setPrivacyAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_ACCEPTED, accepted).apply();
    }

    /**
     * The first launch time in seconds, 0 until set.
     */
    public static long getFirstLaunchTime(Context context) {
        return prefs(context).getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    public static void setFirstLaunchTime(Context context, long seconds) {
        prefs(context).edit().putLong(KEY_FIRST_LAUNCH_TIME, seconds).apply();
    }
}
