package app.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

        return success;
    }

    //Ensure a directory exists ,create if not exists
    public static boolean ensureDirectory(String fname)
    {
        File f = new File(fname);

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

    //Return true if an asset file exists
    public static boolean exists(Context context, String assetPath)
    {
        try
        {
            context.getAssets().open(assetPath).close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    //Let the media scanner index the files, so that other apps see them
    public static void scanFiles(Context context, String[] paths)
    {
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    //Zip the files, each under its file name
    //@return true if no error
    public static boolean zipFiles(Context context, ArrayList<String> files, String zipPath)
    {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath)))
        {
            byte[] buf = new byte[8192];
            for (String path : files)
            {
                try (InputStream in = new FileInputStream(path))
                {
                    zos.putNextEntry(new ZipEntry(new File(path).getName()));
                    int n;
                    while ((n = in.read(buf)) > 0)
                    {
                        zos.write(buf, 0, n);
                    }
                }
                zos.closeEntry();
            }
            return true;
        }
        catch (IOException e)
        {
            Log.e("pico", "zipFiles: " + e.getMessage());
            return false;
        }
    }

    //Write the preferences to a file, to attach to an email
    public static File getEmailAttachment(Context context)
    {
        File f = new File(context.getFilesDir(), "prefs.txt");
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))
        {
            osw.write(PrefsUtil.dumpPrefs(context));
        }
        catch (IOException e)
        {
            Log.e("pico", "getEmailAttachment: " + e.getMessage());
        }
        return f;
    }

    //Open the mail app with the addresses, the subject and the attachment
    public static void sendEmail(Context context, String[] addresses, File attachment, String subject)
    {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", attachment);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
