/*
 * Robolectric tests render rows from two list adapters and drive the image loader, then read back
 * the views each one fills. The source-file adapter gets a list of paths and is checked for its
 * title and its icon by extension. The TTL cursor adapter gets a MatrixCursor and is checked for
 * its text and for when the PDF icon shows. The image loader tests write real PNG files, then poll
 * the main looper so that loads finished on other threads reach the ImageView before its bitmap
 * width is read.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.pico_workshop.R;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.adapter.source.SourceListAdapter;
import app.adapter.ttl.TtlCursorAdapter;
import app.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh Activity and
     * ListView; the ListView only serves as the parent passed to getView.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ListView lv = new ListView(activity);

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sourceRowsShowTheFileNameWithAnIconByExtension() {
        SourceListAdapter adapter = new SourceListAdapter(activity, new ArrayList<>(Arrays.asList("/a/b/main.py", "/a/x.C", "/a/readme")));
        // Only the first two paths are checked for an icon; the upper-case ".C" still gets the C
        // icon.
        int[] icons = {R.drawable.fm_py128, R.drawable.icon_file_c};
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, lv);
            Drawable icon = ((ImageView) row.findViewById(R.id.imageView1)).getDrawable();
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
        // A path with no extension keeps its bare file name as the title and gets a BitmapDrawable
        // that holds no bitmap instead of an icon.
        View row = adapter.getView(2, null, lv);
        assertEquals("readme", text(row, R.id.title));
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getBitmap());
    }

    @Test
    public void ttlRowsShowPartDescriptionAndThePdfIconOnlyWithAPdf() {
        // The column names are the ones the adapter reads, and "_id" is the column CursorAdapter
        // requires.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "partnum", "desc", "pdfname"});
        cursor.addRow(new Object[]{1, "7400", "Quad NAND", "7400.pdf"});
        cursor.addRow(new Object[]{2, "7404", "Hex inverter", null});
        TtlCursorAdapter adapter = new TtlCursorAdapter(activity, cursor, false);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, lv);
        assertEquals("7400", text(row, R.id.tv_partnum));
        assertEquals("Quad NAND", text(row, R.id.tv_desc));
        // The PDF icon is visible for the row that has a PDF name and GONE for the row whose PDF
        // name is null.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pdf).getVisibility());
        row = adapter.getView(1, null, lv);
        assertEquals("Hex inverter", text(row, R.id.tv_desc));
        assertEquals(View.GONE, row.findViewById(R.id.iv_pdf).getVisibility());
    }

    /**
     * Writes a blank size-by-size PNG into the app's files directory and returns its path, so the
     * loader decodes a real file and the shown width tells which image ended up in the view.
     */
    private String image(String name, int size) throws Exception {
        File f = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Waits for the loads, running what they hand to the UI thread; returns the shown bitmap's width. */
    private int shownWidth(ImageView iv) throws Exception {
        // A hundred rounds of a 20 ms sleep and a main-looper idle give the background loads about
        // two seconds to finish and post their results.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void imageLoaderShowsThePlaceholderThenOnlyTheLatestImageAskedForByPathOrContentUri() throws Exception {
        String big = image("big.png", 100);
        String small = image("small.png", 60);
        ImageLoader loader = new ImageLoader(activity);
        ImageView iv = new ImageView(activity);
        loader.display(big, iv);
        // Until the load completes, the view shows the placeholder resource.
        assertEquals(R.drawable.image_placeholder, shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertEquals(100, shownWidth(iv));

        // The small image is requested and then the big one straight away, and the big one must be
        // what ends up shown, so a late result for the earlier request does not replace the newer
        // one.
        loader.display(small, iv);
        loader.display(big, iv);
        assertEquals(100, shownWidth(iv));
        // Scanning this process's open file descriptors checks that no PNG file is left open once
        // the loads are done.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().endsWith(".png"));
        }

        // The FileProvider URI uses the app's declared authority, and the loader built with true
        // is handed the content URI string instead of a file path.
        Uri uri = FileProvider.getUriForFile(activity, "com.norritec.pico_workshop.fileprovider", new File(image("shared.png", 100)));
        ImageView shared = new ImageView(activity);
        new ImageLoader(activity, true).display(uri.toString(), shared);
        assertEquals(100, shownWidth(shared));
    }
}
