/*
 * setup builds a two-button dialog and show creates and shows it. Each press sets isBuy and then
 * calls the listener with an empty string and code 0. Because the code is the same for both
 * buttons, the listener must read isBuy to learn the choice. setListener must be called before any
 * press.
 */
package preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norritec.pico_workshop.R;

import dialog.OutputFileListener;

/**
 * Offers Preview or Buy for a project. isBuy tells the listener which was pressed.
 */
public class PreviewDialog
{
    /**
     * Reads false, meaning Preview, until a button is pressed, and then keeps the last press.
     */
    public boolean isBuy = false;
    AlertDialog.Builder dialogBuilder;
    private OutputFileListener listener;

    public void setup(Context context, Activity activity, String message, String title)
    {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(context.getString(R.string.buy), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Set before the call, so the listener already sees the new value.
                isBuy = true;
                listener.onDialogOk("", 0);
            }
        });
        dialogBuilder.setNegativeButton(context.getString(R.string.preview), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                isBuy = false;
                listener.onDialogOk("", 0);
            }
        });
    }

    public void setListener(OutputFileListener listener)
    {
        this.listener = listener;
    }

    public void show()
    {
        dialogBuilder.create().show();
    }
}
