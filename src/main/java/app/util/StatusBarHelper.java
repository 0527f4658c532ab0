/*
 * Sets up edge-to-edge display for an activity whose layout has a view with id main; without it
 * nothing is changed. An insets listener pads main by the system-bar and cutout insets on the
 * left, right and bottom, and pads the app bar by the status-bar height. The status and navigation
 * bar colors and icon appearance are then set for the window.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowCompat;

import com.norritec.pico_workshop.R;

public abstract class StatusBarHelper {
    // Apply E2E ---
    public static void applyEdgeToEdge(Activity activity) {
        if (activity.findViewById(R.id.main) != null) {
            ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Top padding is 0 here because the app bar below takes the status-bar inset
                // instead.
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);

                // Pad the app bar by the status bar inset
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Requires a view with id appbar whenever main exists. The listener can run on
                // each insets change, and the padding is set each time rather than added to.
                activity.findViewById(R.id.appbar).setPadding(0, statusBar.top, 0, 0);

                // CONSUMED stops the insets from being passed on to child views.
                return WindowInsetsCompat.CONSUMED;
            });

            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

            // Update status/navigation bar icon colors for light theme
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(!ThemeUtil.isDarkMode(activity));

            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            // Replaces the transparent status-bar color set above, so the final status-bar color
            // is colorPrimaryDark.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            if(currentApiVersion >= Build.VERSION_CODES.M){
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            // Navigation-bar icons are drawn light, whatever the theme reports.
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightNavigationBars(false);
            if (currentApiVersion >= Build.VERSION_CODES.Q) {
                // From API 29 this stops the system from drawing a contrast scrim behind the
                // navigation bar.
                activity.getWindow().setNavigationBarContrastEnforced(false);
            }
        }
    }
}
