/*
 * Robolectric tests walk the tutorial menus. Each list screen is started, its rows are checked for
 * a title and an icon, and a tap on a row yields the intent that screen started. A row either
 * opens another list screen, opens the web view screen with a page, or sends an ACTION_VIEW intent
 * to a browser. openPage builds the web view screen from such an intent and checks its title, and
 * that the loaded URL is either https or an existing asset. A device with no browser is also
 * simulated to check the message shown instead.
 */
package com.norritec.act_tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.act_tutorial.tutorial_rpi.Activity_rpi_tutorial_main;
import com.norritec.act_tutorial.tutorial_rpi.Activity_rpi_tutorial_w_main;
import com.norritec.act_tutorial.tutorial_rpi.lang_python.Activity_lang_py_main;
import com.norritec.act_tutorial.tutorial_rpi.langc.Activity_langc_main;
import com.norritec.common.Activity_webview;
import com.norritec.pico_workshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * Runs the activity through its full setup lifecycle, so its list and adapter exist before
     * they are read.
     */
    private Activity start(Class<? extends Activity> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private ListView list(Activity activity) {
        return activity.findViewById(R.id.lv);
    }

    /** The row's title, checking that it shows an icon. */
    private String row(ListView lv, int pos) {
        View v = lv.getAdapter().getView(pos, null, lv);
        // Every row must carry a BitmapDrawable as its icon.
        assertEquals(BitmapDrawable.class, ((ImageView) v.findViewById(R.id.imageView1)).getDrawable().getClass());
        return ((TextView) v.findViewById(R.id.title)).getText().toString();
    }

    private Intent tap(Activity activity, int pos) {
        // Returns null if the tap started nothing, as in the no-browser test.
        list(activity).performItemClick(null, pos, pos);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the page screen that the intent names and returns the URL it loaded. */
    private String openPage(Intent i, String title) {
        assertEquals(Activity_webview.class.getName(), i.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(Activity_webview.class, i).setup().get();
        assertEquals(title, page.getTitle().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Stripping the asset prefix gives the path that FileUtil.exists checks, so every local
        // page is also confirmed to be packaged.
        String asset = url.replace("file:///android_asset/", "");
        assertTrue(url.startsWith("https:") || FileUtil.exists(page, asset));
        return url;
    }

    @Test
    public void tutorialsOpenTheFourListsAndTheMicroPythonDocs() {
        Activity main = start(Activity_tutorial_main.class);
        // Five rows: the four tutorial lists in order, then the MicroPython docs, which open in a
        // browser.
        assertEquals(5, list(main).getAdapter().getCount());
        assertEquals("Raspberry Pi Pico", row(list(main), 0));
        assertEquals(main.getString(R.string.micropython), row(list(main), 4));
        Class<?>[] opened = {Activity_rpi_tutorial_main.class, Activity_rpi_tutorial_w_main.class,
                Activity_langc_main.class, Activity_lang_py_main.class};
        for (int i = 0; i < opened.length; i++) {
            assertEquals(opened[i].getName(), tap(main, i).getComponent().getClassName());
        }
        Intent docs = tap(main, 4);
        assertEquals(Intent.ACTION_VIEW, docs.getAction());
        assertEquals("http://docs.micropython.org/en/latest/pyboard/quickref.html", docs.getDataString());
    }

    @Test
    public void boardListsOpenTheirPagesAndTheDatasheetInABrowser() {
        Activity pico = start(Activity_rpi_tutorial_main.class);
        // The Pico board list has three rows: row 0 opens the board page and row 2 opens the
        // datasheet in a browser, while the Pico W list uses row 1 for its pin page.
        assertEquals(3, list(pico).getAdapter().getCount());
        assertEquals(pico.getString(R.string.RPI_Board), row(list(pico), 0));
        assertEquals("file:///android_asset/tutorial_rpi/board/help_pico_board.html",
                openPage(tap(pico, 0), pico.getString(R.string.RPI_Board)));
        Intent sheet = tap(pico, 2);
        assertEquals(Intent.ACTION_VIEW, sheet.getAction());
        assertEquals("https://datasheets.raspberrypi.com/pico/pico-datasheet.pdf", sheet.getDataString());

        Activity picoW = start(Activity_rpi_tutorial_w_main.class);
        assertEquals(pico.getString(R.string.datasheet), row(list(picoW), 2));
        assertEquals("file:///android_asset/tutorial_rpi/pin/raspberry_pico_w.html",
                openPage(tap(picoW, 1), pico.getString(R.string.PIN_ASSIGNMENT)));
        assertEquals("https://datasheets.raspberrypi.com/picow/pico-w-datasheet.pdf", tap(picoW, 2).getDataString());
    }

    @Test
    public void datasheetWithNoBrowserShowsTheMessage() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing can handle. The datasheet tap therefore starts nothing, and the screen shows the
        // no-browser message instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity pico = start(Activity_rpi_tutorial_main.class);
        assertNull(tap(pico, 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pico.getString(R.string.no_default_browser), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void lessonListsOpenTheLessonPages() {
        Activity py = start(Activity_lang_py_main.class);
        // The Python list has seven lessons and the C list eight; the last row of each opens its
        // page, with the row title as the screen title.
        assertEquals(7, list(py).getAdapter().getCount());
        assertEquals("Class", row(list(py), 6));
        assertEquals("file:///android_asset/lang_py/python_class.html", openPage(tap(py, 6), "Class"));

        Activity c = start(Activity_langc_main.class);
        assertEquals(8, list(c).getAdapter().getCount());
        assertEquals("Preprocessor directive", row(list(c), 7));
        assertEquals("file:///android_asset/lang_c/langc_directive.html", openPage(tap(c, 7), "Preprocessor directive"));
    }

    @Test
    public void pageWithASchemeLoadsAsGiven() {
        // The page screen reads the "html" and "Title" extras, and a URL that has a scheme loads
        // unchanged, without the asset prefix.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_webview.class)
                .putExtra("html", "https://example.org/p.html").putExtra("Title", "P");
        assertEquals("https://example.org/p.html", openPage(i, "P"));
    }
}
