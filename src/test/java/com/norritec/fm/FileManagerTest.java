/*
 * Robolectric tests for the file and folder picker, fileManager_activity, and for DialogHelper's
 * permission dialog. Each picker test starts through FileManagerLauncher from a plain caller
 * activity. It then takes the intent that Robolectric recorded for startActivityForResult and
 * starts the picker with it, so the picker gets the launcher's extras. Files are created under
 * Myapp's default path, which the picker lists first, as the asserted paths show. A pick ends with
 * RESULT_OK and the chosen path in the DEF_FILE_OR_PATH extra.
 */
package com.norritec.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.DialogHelper;
import app.util.FileManagerLauncher;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets a new caller activity.
     */
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    String folder = ((Myapp) caller.getApplication()).getDefaultPath();

    private fileManager_activity startPicker(Intent intent) {
        return Robolectric.buildActivity(fileManager_activity.class, intent).setup().get();
    }

    @Test
    public void filePickListsMatchingFilesAndFoldersAndReturnsTheTappedFile() throws Exception {
        new File(folder, "sub").mkdirs();
        new File(folder, "a.py").createNewFile();
        new File(folder, "b.py").createNewFile();
        new File(folder, "c.txt").createNewFile();
        // Request code 7 and the .py filter go to the picker in the recorded intent.
        FileManagerLauncher.launchFilePicker(caller, caller, 7, ".py");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        fileManager_activity picker = startPicker(started.intent);

        ListView lv = picker.findViewById(R.id.lv);
        // The .py filter drops c.txt, leaving 3 rows: a.py and b.py first, then the folder sub at
        // row 2.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(folder + "/a.py", lv.getAdapter().getItem(0));
        assertEquals(folder + "/sub", lv.getAdapter().getItem(2));
        // In file mode, tapping a file closes the picker at once and returns that file's path.
        lv.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(folder + "/b.py", shadowOf(picker).getResultIntent().getStringExtra("DEF_FILE_OR_PATH"));
    }

    @Test
    public void folderPickEntersATappedFolderAndReturnsIt() throws Exception {
        // mkdirs creates both sub and sub/inner.
        new File(folder, "sub/inner").mkdirs();
        new File(folder, "a.py").createNewFile();
        FileManagerLauncher.launchFolderPicker(caller, caller, 8, "");
        fileManager_activity picker = startPicker(shadowOf(caller).getNextStartedActivityForResult().intent);
        ListView lv = picker.findViewById(R.id.lv);
        // In folder mode, tapping row 0 does not close the picker.
        lv.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());
        // Tapping row 1 enters sub, whose only entry is inner, and the done menu item returns the
        // folder now open.
        lv.performItemClick(null, 1, 1);
        assertEquals(folder + "/sub/inner", lv.getAdapter().getItem(0));

        shadowOf(picker).clickMenuItem(R.id.menu_done);
        assertTrue(picker.isFinishing());
        assertEquals(folder + "/sub", shadowOf(picker).getResultIntent().getStringExtra("DEF_FILE_OR_PATH"));
    }

    @Test
    public void permissionDialogSettingOpensTheAppDetails() {
        // The dialog can't be cancelled, so only its buttons close it.
        DialogHelper.showPermissionDialog(caller, caller, R.string.No_internet);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(caller.getString(R.string.NOT_NOW), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is run so that work posted by the click finishes before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(caller).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The app details screen is addressed by a package: URI that carries this app's package
        // name.
        assertEquals("package:" + caller.getPackageName(), i.getDataString());
        assertFalse(dialog.isShowing());
    }
}
