/*
 * Builds and shows two kinds of AlertDialog: a prompt that cannot be dismissed without a button,
 * whose settings button opens the system app-details screen for the activity's package, and a
 * plain message box with a single OK button.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norritec.pico_workshop.R;

public abstract class DialogHelper {
    // ------ Dialog -----
    //Allow permission dialog
    public static void showPermissionDialog(Context context, Activity activity, int resId)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setMessage(context.getString(resId));
        alertDialog.setPositiveButton(context.getString(R.string.SETTING), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The dialog is dismissed before the settings screen is started, so it does not
                // remain when the user returns.
                dialog.cancel();
                // Targets the details page of this app's own package, where the user can change
                // its permissions.
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK starts the settings screen in its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.NOT_NOW), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }
        });
        // Back presses and outside taps do not dismiss it; the user has to choose one of the two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    //Message dialog with an OK button
    public static void showMessage(Context context, String title, String message)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A null listener means the OK button just dismisses the dialog.
        alertDialog.setPositiveButton(context.getString(R.string.OK), null);
        alertDialog.create().show();
    }
}
