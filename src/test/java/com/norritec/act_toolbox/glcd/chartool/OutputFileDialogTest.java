/*
 * Robolectric tests fill in the chartool output file dialog, press OK and read the name it built.
 * Each test calls init with a fresh caller settings object, sets a listener that counts callbacks,
 * and shows the dialog. The dialog keeps its result in its own settings field and leaves the
 * caller's object unchanged.
 */
package com.norritec.act_toolbox.glcd.chartool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OutputFileDialogTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    OutputFileSettings callerSettings = new OutputFileSettings();
    OutputFileDialog dialog = new OutputFileDialog();
    int calls = 0;

    private void show() {
        dialog.init(activity, activity, "Output", callerSettings);
        dialog.setListener((result, code) -> calls++);
        dialog.showDialog();
    }

    /**
     * Clicks OK on the latest dialog and checks that it closed and that the listener ran exactly
     * once.
     */
    private void pressOk() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(shown.isShowing());
        assertEquals(1, calls);
    }

    @Test
    public void okRebuildsTheNameFromBaseAndSuffix() {
        show();
        // With auto-increment on, the full name is read-only and the base name is editable.
        assertFalse(dialog.fileNameEdit.isEnabled());
        assertTrue(dialog.baseFileNameEdit.isEnabled());
        dialog.baseFileNameEdit.setText("test");
        dialog.suffixEdit.setText("7");
        pressOk();
        // The suffix is zero-padded to three digits, so base "test" with suffix 7 gives "test007".
        assertEquals("test007", dialog.settings.outputFileName);
        assertEquals("", callerSettings.outputFileName);
    }

    @Test
    public void withoutAutoIncrementTheTypedNameStays() {
        show();
        // Turning auto-increment off swaps which fields are editable, and the typed name is kept
        // as it is. A non-numeric suffix in the disabled field leaves suffixIndex at 1.
        dialog.autoIncrementCheck.setChecked(false);
        assertTrue(dialog.fileNameEdit.isEnabled());
        assertFalse(dialog.suffixEdit.isEnabled());
        dialog.fileNameEdit.setText("mine");
        dialog.suffixEdit.setText("x");
        pressOk();
        assertEquals("mine", dialog.settings.outputFileName);
        assertEquals(1, dialog.settings.suffixIndex);
    }
}
