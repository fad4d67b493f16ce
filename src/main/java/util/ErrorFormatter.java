package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Builds texts for feedback and logs; init(Context) gives it the application context once.
 */
public class ErrorFormatter {
    private static final ErrorFormatter INSTANCE = new ErrorFormatter();
    private Context context;

    public static ErrorFormatter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so this singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** Feedback body: app version, device, Android version, then the text. */
    public String format(Context context, String text) {
        // The header ends with a blank line, then the text as given.
        return "App version: " + versionName(context)
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
                + "\n\n" + text;
    }

    /**
     * Uses the context stored by init, so init must run first.
     */
    public String format(String text) {
        return format(context, text);
    }

    public String getVersionName() {
        return versionName(context);
    }

    /** True for a string that is not null and not blank. */
    public boolean isSafe(String text) {
        return text != null && !text.trim().isEmpty();
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version name instead of an exception.
            return "";
        }
    }
}
