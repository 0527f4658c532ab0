package app.imageloader;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, kept beside the memory cache.
 */
public class DiskCache {
    File cacheDir;

    public DiskCache(Context context) {
        cacheDir = context.getCacheDir();
    }
}
