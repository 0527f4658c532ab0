package dialog;

/**
 * Called when a dialog is closed by one of its buttons; code tells which.
 */
public interface OutputFileListener
{
    void onDialogOk(String strResult, int code);
}
