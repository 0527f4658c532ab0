package app.util;

import android.app.Activity;

public abstract class ThemeUtil {
    // Dark mode is not detected; always reports light mode
    public static boolean isDarkMode(Activity activity) {
        return false;
    }
}
