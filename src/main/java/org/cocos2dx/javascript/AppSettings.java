/*
 * Holds the SDK ids as mutable statics, which tests overwrite and restore, and keeps the
 * first-open flag in one private SharedPreferences file that the getter and setter share.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * The app's ids and its first-open flag. The ids are placeholders.
 */
public class AppSettings {
    public static String vivo_game_app_id = "vivo_game_app_id";
    public static String vivo_ad_app_id = "vivo_ad_app_id";
    public static String vivo_splash_position_id = "vivo_splash_position_id";

    /**
     * Both methods must use this same file name, or the getter would never see what the setter
     * stored.
     */
    private static final String PREFS = "aabbcc";
    private static final String FIRST_OPEN_FLAG = "first_open_flag";

    /** Returns "0" until set_first_open_flag has stored another value. */
    public static String get_first_open_flag(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(FIRST_OPEN_FLAG, "0");
    }

    public static void set_first_open_flag(Context context) {
        // Always stores "1"; apply() writes to disk in the background, but the getter sees the new
        // value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(FIRST_OPEN_FLAG, "1").apply();
    }
}
