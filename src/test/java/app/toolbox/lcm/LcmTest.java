/*
 * Robolectric tests cover the character-LCD custom icon feature: the list adapter that draws each
 * eight-row pattern as a dot grid, and the exporter that writes a Python script and zips it with
 * its companion files. Rendering is checked cell by cell against the adapter's own on and off dot
 * bitmaps. The exporter needs external storage reported as mounted. A fresh exporter's zip lacks
 * the script. The return codes of writeScript tell success, an unmounted store and a file that
 * cannot be created apart.
 */
package app.toolbox.lcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_toolbox.character_lcm.CustomIconData;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LcmTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Myapp app = (Myapp) activity.getApplication();
    /**
     * Each array holds one byte per icon row, eight rows in all, and only the low five bits of
     * each byte are drawn.
     */
    byte[] heart = {0x00, 0x0a, 0x1f, 0x1f, 0x0e, 0x04, 0x00, 0x00};
    byte[] bell = {0x04, 0x0e, 0x0e, 0x0e, 0x1f, 0x00, 0x04, 0x00};

    private ArrayList<CustomIconData> icons() {
        return new ArrayList<>(Arrays.asList(new CustomIconData("heart", heart), new CustomIconData("bell", bell)));
    }

    @Test
    public void rowsShowNameDotsAndATickThatSelects() {
        ArrayList<CustomIconData> items = icons();
        CustomIconAdapter adapter = new CustomIconAdapter(activity, items, true);
        ListView lv = new ListView(activity);
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, lv);
            assertEquals(items.get(i).name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            Bitmap bmp = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
            // The preview is 80 by 128 pixels: five columns and eight rows of 16-pixel cells.
            assertEquals(80, bmp.getWidth());
            assertEquals(128, bmp.getHeight());
            for (int r = 0; r < 8; r++) {
                for (int c = 0; c < 5; c++) {
                    // Column c reads bit 0x10 >> c, so column 0 is bit 4 and column 4 is bit 0; a
                    // row byte of 0x1f lights all five cells.
                    boolean on = (items.get(i).pattern[r] & (0x10 >> c)) != 0;
                    Bitmap dot = on ? adapter.onBitmap : adapter.offBitmap;
                    // Each cell is sampled at its centre, (c*16+8, r*16+8), and compared with the
                    // centre pixel (8,8) of the matching dot bitmap.
                    assertEquals(dot.getPixel(8, 8), bmp.getPixel(c * 16 + 8, r * 16 + 8));
                }
            }
        }
        // Ticking the second row's box marks only that item as selected, and an adapter built with
        // false hides the box.
        CheckBox tick = adapter.getView(1, null, lv).findViewById(R.id.cb_select);
        tick.performClick();
        assertTrue(items.get(1).selected);
        assertFalse(items.get(0).selected);
        assertEquals(View.GONE, new CustomIconAdapter(activity, items, false).getView(0, null, lv).findViewById(R.id.cb_select).getVisibility());
    }

    @Test
    public void onlyTheLowerFiveBitsOfARowShow() {
        CustomIconAdapter adapter = new CustomIconAdapter(activity, icons(), false);
        byte[] high = bell.clone();
        for (int r = 0; r < 8; r++) {
            // Setting the top three bits of every row must leave the rendering identical to that
            // of the original pattern.
            high[r] |= (byte) 0xe0;
        }
        assertTrue(adapter.renderBitmap(new CustomIconData("bell", bell)).sameAs(adapter.renderBitmap(new CustomIconData("high", high))));
    }

    @Test
    public void scriptHoldsEachIconAndTheZipItsFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String script = app.getWorkDir() + "/pico_i2c_lcm_custom_icon.py";
        LcmScriptExporter exporter = new LcmScriptExporter();
        // With an Arabic default locale, the slot indices and hex bytes must still come out as the
        // ASCII text asserted below.
        Locale.setDefault(new Locale("ar"));
        // writeScript returns 0 on success.
        assertEquals(0, exporter.writeScript(app, script, icons()));
        String text = new String(Files.readAllBytes(new File(script).toPath()), "UTF-8");
        // Splitting on "custom_char(" gives one more piece than there are occurrences, so this
        // asserts exactly two calls, one per icon.
        assertEquals(2, text.split("custom_char\\(").length - 1);
        // Each icon line has a four-space indent, the icon's list index as its slot, its eight
        // bytes as two-digit hex, its name as a trailing comment and a CRLF line end.
        assertTrue(text.contains("    lcd.custom_char(0, bytearray([0x00,0x0a,0x1f,0x1f,0x0e,0x04,0x00,0x00])) # heart\r\n"));
        assertTrue(text.contains("    lcd.custom_char(1, bytearray([0x04,0x0e,0x0e,0x0e,0x1f,0x00,0x04,0x00])) # bell\r\n"));
        assertTrue(text.contains("    lcd.putchar(chr(1))\r\n"));

        assertEquals("[i2c_api.py, i2c_lcd.py, pico_i2c_lcm_cir.png, pico_i2c_lcm_custom_icon.pdf, pico_i2c_lcm_custom_icon.py]", zipEntries(exporter));
    }

    /**
     * Exports the zip into the work directory and returns its entry names sorted, so the
     * comparison does not depend on the order of entries in the archive.
     */
    private String zipEntries(LcmScriptExporter exporter) throws Exception {
        String zip = app.getWorkDir() + "/icons.zip";
        exporter.exportZip(app, activity, zip);
        List<String> names = new ArrayList<>();
        try (ZipFile zf = new ZipFile(zip)) {
            zf.stream().forEach(e -> names.add(e.getName()));
        }
        Collections.sort(names);
        return names.toString();
    }

    @Test
    public void zipAskedForBeforeTheScriptIsWrittenHoldsNoScript() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("[i2c_api.py, i2c_lcd.py, pico_i2c_lcm_cir.png, pico_i2c_lcm_custom_icon.pdf]", zipEntries(new LcmScriptExporter()));
    }

    @Test
    public void scriptIsNotWrittenWhenStorageIsNotMountedOrTheFileCannotBeMade() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        String script = app.getWorkDir() + "/none.py";
        // -2 means storage is not mounted, and no file is created.
        assertEquals(-2, new LcmScriptExporter().writeScript(app, script, icons()));
        assertFalse(new File(script).exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // -1 comes back when the file cannot be created, here because its folder does not exist.
        assertEquals(-1, new LcmScriptExporter().writeScript(app, app.getWorkDir() + "/missing/none.py", icons()));
    }
}
