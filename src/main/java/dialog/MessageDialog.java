/*
 * setup only builds the dialog; show creates and shows a new dialog from the stored builder on
 * each call. Both buttons report through the one listener with an empty result string, so the code
 * is the only thing that tells them apart. setup must run before show. The listener is read only
 * when a button is pressed, so setListener must have been called by then.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with an OK and an Email button. The listener gets OK_BUTTON or EMAIL_BUTTON as its code.
 */
public class MessageDialog
{
    public static final int OK_BUTTON = 0;
    public static final int EMAIL_BUTTON = 1;
    AlertDialog.Builder dialogBuilder;
    private OutputFileListener listener;

    public void setup(Context context, Activity activity, String title, String message, String okText, String emailText, int iconRes)
    {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setIcon(iconRes);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(okText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                listener.onDialogOk("", OK_BUTTON);
            }
        });
        // The Email choice is on the negative button.
        dialogBuilder.setNegativeButton(emailText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                listener.onDialogOk("", EMAIL_BUTTON);
            }
        });
    }

    public void show()
    {
        dialogBuilder.create().show();
    }

    public void setListener(OutputFileListener listener)
    {
        this.listener = listener;
    }
}
