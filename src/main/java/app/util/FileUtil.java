package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public abstract class FileUtil {
    //Return true if a file exists
    public static boolean fileExists(String fname)
    {
        File f = new File(fname);
        return f.exists();
    }

    //Delete a file
    //@param fname filename
    //@return true if no error
    public static boolean deleteFile(String fname)
    {
        boolean b = fileExists(fname);
        if (!b)
        {
            return false;
        }
        File f = new File(fname);
        return f.delete();
    }

    //Check if sdcard is mounted
    //@return  true if mounted
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        return false;
    }

    //Create folder under sdcard automatically
    //@param folder_name     folder name
    //@return    true if no error
    public static boolean createSdFolder(String folder_name)
    {
        boolean success = true;
        // The folder is resolved under the external storage root.
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + folder_name);

        // A folder that already exists counts as success.
        if (!f.exists())
        {
            // mkdirs also creates any missing parents. A failure is logged and reported as false.
            if (!f.mkdirs())
            {
                Log.e("pico", "Problem creating folder");
                success = false;
            }
        }

        if (f.exists())
        {
            //directory exists
            //isDirectory return false if folder not exists
            boolean b = f.isDirectory();
        }

        return success;
    }

    //Ensure a directory exists ,create if not exists
    public static boolean ensureDirectory(String fname)
    {
        File f = new File(fname);
        String s = f.toString();

        if (!f.exists())
        {

            if (!f.mkdirs())
            {
                return false;
            } else
            {
                Log.v("CSDCard", "Create a folder " + fname);
            }
        }
        return true;
    }
}
