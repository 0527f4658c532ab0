/*
 * Copies one asset to a file path in 8 KB chunks. try-with-resources closes both streams on every
 * path, and any IOException is logged and turned into a false result.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetCopier {
    //Copy an asset file to a path
    //@return true if no error
    public static boolean copyAsset(Context context, String asset, String path)
    {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(path))
        {
            byte[] buf = new byte[8192];
            int n;
            // read gives -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            return true;
        }
        catch (IOException e)
        {
            Log.e("pico", "copyAsset: " + e.getMessage());
            return false;
        }
    }
}
