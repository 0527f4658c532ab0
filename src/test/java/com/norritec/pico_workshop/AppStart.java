/*
 * Runs the app without a device by starting one activity under Robolectric and driving it through
 * a simple loop. start() resolves the activity class, builds it through setup, and hands it to
 * show(). show() lets the main looper run, prints the list rows through collectText, prints any
 * WebView URL, and renders the window to a PNG. For each tap, start() clicks a row of the current
 * activity's list and then looks at the result. An in-app intent becomes the new current activity
 * and raises the screen counter n, which names the next picture. An outside intent or a dialog is
 * only printed.
 */
package com.norritec.pico_workshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, not a test: Robolectric plays the host. It starts the screen named by -Dscreen
 * (by default the first launcher), prints what it shows and saves target/screen-N.png; each row
 * number in -Dtap (from 1, comma-separated) is tapped in turn, following the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The manifest lists the launchers first, What's new first of all.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.norritec.pico_workshop", PackageManager.GET_ACTIVITIES).activities[0].name;
        // A blank -Dscreen falls back to the launcher. Any other value must be a fully qualified
        // class name, because Class.forName resolves it.
        String screen = System.getProperty("screen", "").trim();
        Class<?> cls = Class.forName(screen.isEmpty() ? launcher : screen);
        Activity activity = Robolectric.buildActivity((Class<Activity>) cls, new Intent()).setup().get();
        int n = 0;
        show(activity, n);
        // Blank pieces are skipped, so "3,,1" taps rows 3 and 1. Each piece is 1-based, so "2"
        // becomes position 1. A piece that is not a number throws NumberFormatException and ends
        // the run.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            int pos = Integer.parseInt(tap.trim()) - 1;
            ListView lv = activity.findViewById(R.id.lv);
            System.out.println("\n> tap row " + (pos + 1));
            // The row is inflated and passed in, so the click listener gets a real view rather
            // than the null that the unit tests pass.
            lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
            // One second of main-looper time lets posted work and delayed dialogs run before the
            // result of the tap is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent naming a component is followed by building that class with the same
            // intent, so extras such as listview_id arrive. An intent without a component is
            // printed only.
            if (next != null && next.getComponent() != null) {
                Class<Activity> nextClass = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(nextClass, next).setup().get();
                show(activity, ++n);
            } else if (next != null) {
                // The current activity stays the same here and in the dialog case, so the next tap
                // works on the same list.
                System.out.println("opens outside the app: " + next.getAction() + " " + next.getData());
            } else if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                        + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            }
        }
    }

    private void show(Activity activity, int n) throws Exception {
        // Running the looper first lets callbacks posted during setup, such as list loading,
        // finish before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("\n== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        ListView lv = activity.findViewById(R.id.lv);
        // Checking lv for null in the loop condition lets screens without a list print no rows.
        for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collectText(lv.getAdapter().getView(i, null, lv), sb);
            System.out.println((i + 1) + ". " + sb);
        }
        WebView web = activity.findViewById(R.id.webview);
        if (web != null) {
            System.out.println("page: " + shadowOf(web).getLastLoadedUrl());
        }
        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout done at setup. The class's NATIVE graphics mode makes
        // draw produce real pixels. createBitmap throws if either side is zero.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, so FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        String file = "target/screen-" + n + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private void collectText(View v, StringBuilder sb) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree, so hidden
        // headers and labels are not printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // The separator goes only between texts, so "Basic" followed by "Flashing LED" gives
            // "Basic | Flashing LED".
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
