/*
 * Robolectric tests for the project list in Activity_rpi_demo: sections, free and paid rows,
 * purchases, the error-report mail, scrolling by id and pages per language. start(intent, n)
 * builds the screen and lets the looper run so setup callbacks finish. It then replaces the
 * screen's random with one that always returns n, which decides whether a tap shows the
 * error-count dialog. tap() clicks a row and returns the next started activity, or null. press()
 * clicks a button on the latest alert dialog. loadedPage() opens Activity_webview_demo with a
 * given intent and returns the URL its WebView loaded. Purchases come from the BillingClient shown
 * here, which keeps recorded purchases in a static list.
 */
package com.norritec.project.rpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.norritec.act_lang.LangPrefData;
import com.norritec.common.Activity_simple_webview;
import com.norritec.pico_workshop.R;
import com.norritec.project.DemoData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.FileUtil;
import app.util.PrefsUtil;
import app.util.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RpiDemoTest {
    /**
     * Row positions in the list: FLASHING_LED is a free project and ROTARY a paid one, as the
     * tests show.
     */
    static final int FLASHING_LED = 0;
    static final int ROTARY = 4;
    Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPurchases() {
        // recordedPurchases is static in BillingClient, so without this call a purchase recorded
        // in one test would unlock projects in later tests in the same JVM.
        BillingClient.clearPurchases();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the screen, with the error count check drawing n. */
    private Activity_rpi_demo start(Intent intent, int n) {
        Activity_rpi_demo demo = Robolectric.buildActivity(Activity_rpi_demo.class, intent).setup().get();
        idle();
        // The replacement comes after setup and idle, so only draws made on later taps see n.
        demo.random = new Random() {
            @Override
            public int nextInt(int bound) {
                // The bound is ignored, so every draw returns n.
                return n;
            }
        };
        return demo;
    }

    private Activity_rpi_demo start() {
        return start(null, 0);
    }

    private String rowText(Activity_rpi_demo demo, int pos, int id) {
        ListView lv = demo.findViewById(R.id.lv);
        View v = lv.getAdapter().getView(pos, null, lv).findViewById(id);
        // A text counts as shown only if the view and its direct parent are both VISIBLE, so a
        // header hidden by its container reads as null.
        boolean shown = v.getVisibility() == View.VISIBLE && ((View) v.getParent()).getVisibility() == View.VISIBLE;
        return shown ? ((TextView) v).getText().toString() : null;
    }

    private Intent tap(Activity_rpi_demo demo, int pos) {
        ((ListView) demo.findViewById(R.id.lv)).performItemClick(null, pos, pos);
        idle();
        return shadowOf(demo).getNextStartedActivity();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private String loadedPage(Intent i) {
        // The page screen is built with the intent that came from the list, so it reads the same
        // extras the list sent.
        Activity_webview_demo page = Robolectric.buildActivity(Activity_webview_demo.class, i).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void projectsAreListedUnderTheirSectionsAsFreeOrForSale() {
        Activity_rpi_demo demo = start();
        // Each section name appears once, because only the row that opens a section shows its
        // header.
        assertEquals(45, demo.demoItems.size());
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < demo.demoItems.size(); i++) {
            String s = rowText(demo, i, R.id.tv_section);
            if (s != null) {
                sections.add(s);
            }
        }
        assertEquals("[Basic, Display, P10 display, Sensor, Memory, IoT, Automation, Misc, Audio, Pico W]", sections.toString());
        assertEquals("Flashing LED", rowText(demo, FLASHING_LED, R.id.tv_title));
        assertEquals(demo.getString(R.string.free), rowText(demo, FLASHING_LED, R.id.tv_data));
        assertEquals(demo.getString(R.string.Rotary_encoder), rowText(demo, ROTARY, R.id.tv_title));
        assertEquals(demo.getString(R.string.prj_rotary_decc), rowText(demo, ROTARY, R.id.tv_desc));
        assertEquals(demo.getString(R.string.for_sale), rowText(demo, ROTARY, R.id.tv_data));
        // The BillingClient here returns one ProductDetails per requested product, so equal sizes
        // show that every product id from DemoData was requested and stored.
        assertEquals(DemoData.getProductList(demo.demoItems).size(), demo.skuDetails.size());
    }

    @Test
    public void freeProjectOpensItsPage() {
        Activity_rpi_demo demo = start();
        // A free project opens its page directly. With no saved language the _en page is used, and
        // the asset is checked to exist.
        Intent i = tap(demo, FLASHING_LED);
        assertEquals(Activity_webview_demo.class.getName(), i.getComponent().getClassName());
        assertEquals("file:///android_asset/projects/rpi/pro/flash_led/html/pico_led_en.html", loadedPage(i));
        assertTrue(FileUtil.exists(demo, "projects/rpi/pro/flash_led/html/pico_led_en.html"));
    }

    @Test
    public void paidProjectOffersPreviewOrBuyAndStaysLockedWhenNotBought() {
        Activity_rpi_demo demo = start();
        assertNull(tap(demo, ROTARY));
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent preview = shadowOf(demo).getNextStartedActivity();
        assertEquals(Activity_simple_webview.class.getName(), preview.getComponent().getClassName());
        assertEquals("projects/rpi/pro/rotary/html/pico_rotary_en.html", preview.getStringExtra("strAssetHtml"));

        tap(demo, ROTARY);
        // The BillingClient here answers every purchase flow with USER_CANCELED, so the project
        // stays unpurchased, nothing opens and the screen stays open.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(demo.demoItems.get(ROTARY).iapData.purchased);
        assertNull(shadowOf(demo).getNextStartedActivity());
        assertFalse(demo.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the buy button shows the No_internet message instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(demo, ROTARY);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(demo.getString(R.string.No_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recordedPurchaseUnlocksItsProjectOnResume() {
        // The purchase is recorded before start, so the purchase query made during setup already
        // reports it.
        BillingClient.recordPurchase("sku_pico_gps");
        Activity_rpi_demo demo = start();
        int gps = 0;
        // The project is found by listviewId 37 rather than by a fixed position. If no item has
        // that id, the loop runs past the end and throws IndexOutOfBoundsException.
        while (demo.demoItems.get(gps).listviewId != 37) {
            gps++;
        }
        assertTrue(demo.demoItems.get(gps).iapData.purchased);
        assertEquals(demo.getString(R.string.purchased), rowText(demo, gps, R.id.tv_data));
        // The row before it stays unpurchased, so a purchase unlocks only its own project.
        assertFalse(demo.demoItems.get(gps - 1).iapData.purchased);
        assertEquals("file:///android_asset/projects/rpi/pro/gps/html/pico_gps_en.html", loadedPage(tap(demo, gps)));
    }

    @Test
    public void errorCountIsShownAndEmailSendsTheReport() throws Exception {
        // With ErrorCount at 3 and random drawing 1, a tap shows the error dialog, with the
        // reversed tag followed by ":3", instead of opening the project.
        PrefsUtil.putInt(app, "ErrorCount", 3);
        Activity_rpi_demo demo = start(null, 1);
        assertNull(tap(demo, FLASHING_LED));
        assertEquals(StringUtil.reverse("RRE") + ":3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative button sends ACTION_SEND with the tag and count in the subject and one
        // recipient. It attaches prefs.txt from the files directory, shared through the app's
        // FileProvider, and the screen then finishes.
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent mail = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(StringUtil.reverse("RRE") + " 3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.norritec.pico_workshop.fileprovider/files/prefs.txt", attachment.toString());
        String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "prefs.txt").toPath()));
        // Only one "key : value" line of the report is checked; the rest of it is not asserted.
        assertTrue(report.contains("ErrorCount : 3"));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void listviewIdScrollsToItsProject() {
        // The project at position 42 also has listviewId 42, so a smooth scroll to 42 confirms
        // that the lookup lands on that row.
        Activity_rpi_demo demo = start(new Intent(app, Activity_rpi_demo.class).putExtra("listview_id", 42), 0);
        assertEquals(42, demo.demoItems.get(42).listviewId);
        assertEquals(42, shadowOf((ListView) demo.findViewById(R.id.lv)).getSmoothScrolledPosition());
    }

    @Test
    public void projectPagesFollowTheSavedLanguageAndExistForEachChoice() {
        LangPrefData prefs = new LangPrefData(app);
        // Each of the language indexes 0 to 11 is saved and then a new screen is started, so asset
        // paths are rebuilt from the saved language. Index 2 gives _de pages, and every path must
        // exist for every index. The path is the assert message, so a failure names the missing
        // file.
        for (int lang = 0; lang < 12; lang++) {
            prefs.languageIndex = lang;
            prefs.save(app);
            Activity_rpi_demo demo = start();
            if (lang == 2) {
                assertEquals("projects/rpi/pro/flash_led/html/pico_led_de.html", demo.demoItems.get(FLASHING_LED).strAssetHtml);
            }
            for (DemoData d : demo.demoItems) {
                assertTrue(d.strAssetHtml, FileUtil.exists(demo, d.strAssetHtml));
            }
        }
    }
}
