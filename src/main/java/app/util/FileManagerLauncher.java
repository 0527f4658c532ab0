/*
 * Starts the file-manager activity for a result, handing it a bundle of options: a TYPE value, a
 * filter, the app's default path as the start location, the launcher icon, the app name, a fixed
 * folder name and a FLAG value. The two methods differ only in TYPE, 2 in the file picker and 1 in
 * the folder picker. The choice comes back to the calling activity's onActivityResult under the
 * given requestCode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norritec.fm.fileManager_activity;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

public abstract class FileManagerLauncher {
    // ------File -----
    //Call file manager to load file
    public static void launchFilePicker(Context context, Activity activity, int requestCode, String filter)
    {
        // The cast requires the activity's Application to be Myapp; the starting location comes
        // from its getDefaultPath().
        Myapp app= (Myapp)activity.getApplication();
        Intent intent1 = new Intent(context, fileManager_activity.class);
        Bundle b = new Bundle();
        b.putInt("TYPE", 2);
        b.putString("FILTER", filter);
        b.putString("DEF_FILE_OR_PATH", app.getDefaultPath());
        b.putInt("FLAG", 1);
        b.putInt("APP_ICON_ID", R.drawable.ic_launcher);  // app_icon
        b.putString("APP_NAME", context.getString(R.string.app_name));

        b.putString("SDCARD_FOLDER", "Maker_Project_360");
        intent1.putExtras(b);
        // requestCode lets the caller's onActivityResult tell this result apart from others.
        activity.startActivityForResult(intent1, requestCode);
    }

    //Call file manager to choose a folder
    public static void launchFolderPicker(Context context, Activity activity, int requestCode, String filter)
    {
        Myapp app= (Myapp)activity.getApplication();
        Intent intent1 = new Intent(context, fileManager_activity.class);
        Bundle b = new Bundle();
        // The only extra that differs from launchFilePicker.
        b.putInt("TYPE", 1);
        b.putString("FILTER", filter);
        b.putString("DEF_FILE_OR_PATH", app.getDefaultPath());
        b.putInt("FLAG", 1);
        b.putInt("APP_ICON_ID", R.drawable.ic_launcher);  // app_icon
        b.putString("APP_NAME", context.getString(R.string.app_name));

        b.putString("SDCARD_FOLDER", "Maker_Project_360");
        intent1.putExtras(b);
        activity.startActivityForResult(intent1, requestCode);
    }
}
