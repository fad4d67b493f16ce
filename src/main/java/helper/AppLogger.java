/*
 * Writes debug messages to Logcat under one tag; String.valueOf makes a null message print as
 * "null".
 */
package helper;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("Wallpaper", String.valueOf(message));
    }
}
