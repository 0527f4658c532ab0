/*
 * Shows images in ImageViews, decoding them off the UI thread. display() records in viewUrls the
 * path each view should now show, then either sets a bitmap found in memoryCache at once or sets
 * the placeholder and queues a LoadTask on a five-thread pool. LoadTask checks that the view still
 * wants this path, decodes a down-sampled bitmap from a file path or a content URI, caches it,
 * checks again, and posts a DisplayTask to the UI thread through the view's Activity. DisplayTask
 * checks a third time before setting the bitmap or the placeholder.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import app.res.PlaceholderRes;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Keyed by path; written from worker threads in LoadTask and read on the caller's thread in
     * display().
     */
    MemoryCache memoryCache = new MemoryCache();
    DiskCache diskCache;
    ExecutorService executor;

    boolean isUri;
    Context context;//uri only
    /**
     * Maps each ImageView to the path it was last asked to show. Weak keys let views be garbage
     * collected, and the synchronized wrapper lets worker and UI threads read it while display()
     * writes. A later display() on the same view overwrites the entry, and that is what makes
     * older requests stale.
     */
    private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
    final int placeholderResId = PlaceholderRes.imageResId;

    public ImageLoader(Context context) {
        this.diskCache = new DiskCache(context);
        // Five worker threads, so at most five decodes run at once; further requests wait in the
        // executor's queue.
        this.executor = Executors.newFixedThreadPool(5);
        this.isUri = false;
        this.context = context;
    }

    /**
     * isUri decides how every path given to this loader is decoded: parsed as a content URI, or
     * opened as a file-system path.
     */
    public ImageLoader(Context context, boolean isUri) {
        this.diskCache = new DiskCache(context);
        this.executor = Executors.newFixedThreadPool(5);
        this.isUri = isUri;
        this.context = context;
    }

    /**
     * Two passes over one descriptor: the first reads only the bounds, the second decodes with the
     * chosen sample size. FileNotFoundException gives null, while other IOExceptions propagate to
     * decode().
     */
    private Bitmap decodeUri(Context context, Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        try {
            // Decode image size
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o);

            // Halves both sides while each half stays at least 70. Example: 1000x600 becomes
            // 500x300 (scale 2), 250x150 (4), 125x75 (8); halving again gives 62, under 70, so
            // inSampleSize is 8. A side under 140 keeps scale 1.
            final int REQUIRED_SIZE = 70;

            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            while(true) {
                if(w/2 < REQUIRED_SIZE || h/2 < REQUIRED_SIZE)
                    break;
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options option = new BitmapFactory.Options();
            // A power-of-two inSampleSize makes the decoder keep one pixel in every scale along
            // each side, so 8 turns 1000x600 into about 125x75.
            option.inSampleSize = scale;
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, option);
            parcelFileDescriptor.close();
            return image;
        } catch (FileNotFoundException e) {

        }
        return null;
    }

    /**
     * Same two-pass sizing as decodeUri, but the file is opened a second time because the first
     * stream was read through. Any IOException, including a missing file, gives null.
     */
    private Bitmap decodeFile(File file) {
        try {
            // Decode image size
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            final int REQUIRED_SIZE = 70;

            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            while(true) {
                if(w/2 < REQUIRED_SIZE || h/2 < REQUIRED_SIZE)
                    break;
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = scale;
            in = new FileInputStream(file);
            Bitmap image = BitmapFactory.decodeStream(in, null, option);
            in.close();
            return  image;
        } catch (IOException e) {

        }
        return null;
    }

    //Decode an image, either from a file path or from a content uri
    private Bitmap decode(String path, boolean isUri, Context context) {
        // Stays null when decoding fails on either branch; LoadTask still caches that result, and
        // DisplayTask shows the placeholder for it.
        Bitmap image = null;

        if (isUri == false) {
            File f = new File(path);
            image = decodeFile(f);
        } else {
            Uri uri = Uri.parse(path);
            try {
                image = decodeUri(context, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Copies the loader's current isUri and context into the request, so the worker does not read
     * these fields later.
     */
    private void submitLoad(String path, ImageView iv) {
        LoadRequest ld = new LoadRequest(path, iv, isUri, this.context);
        executor.submit(new LoadTask(ld));
    }

    /**
     * The map entry must be written before the cache lookup and the submit, since every staleness
     * check compares against it.
     */
    public void display(String path, ImageView iv) {
        viewUrls.put(iv, path);

        // try to find image in memory cache
        Bitmap bmp = memoryCache.get(path);
        if(bmp != null) {
            // found!
            iv.setImageBitmap(bmp);
        } else {
            // load in background and set a temp image
            submitLoad(path, iv);
            // The placeholder remains until DisplayTask replaces it with the decoded bitmap, or
            // sets the placeholder again when decoding gave null.
            iv.setImageResource(placeholderResId);
        }
    }


    /**
     * Stale when the view has no entry or now maps to another path. Example: a view asked for
     * a.png and then for b.png drops the a.png request at the next check.
     */
    boolean isStale(LoadRequest p) {
        String tag = (String)viewUrls.get(p.view);
        return (tag == null || !tag.equals(p.url));
    }

    class LoadTask implements Runnable {
        LoadRequest request;

        LoadTask(LoadRequest r) {
            request = r;
        }
        @Override
        public void run() {
            // Skips decoding entirely when the view has moved on while the task waited in the
            // queue.
            if(isStale(request)) {
                return;
            }

            // decode the image from its source
            Bitmap bmp = decode(request.url, request.fromUri, request.context);
            // add bmp to cache
            memoryCache.put(request.url, bmp);

            // Checked again because display() may have been called on the view during decoding;
            // the bitmap stays cached either way. Posting the result requires the view's context
            // to be an Activity.
            if(isStale(request)) {
                return;
            }
            //display the image to screen
            DisplayTask task = new DisplayTask(bmp, request);
            ((Activity)request.view.getContext()).runOnUiThread(task);
        }
    }

    //show bitmap to imageview
    class DisplayTask implements Runnable {
        Bitmap bitmap;
        LoadRequest request;
        public DisplayTask(Bitmap bitmap, LoadRequest request) {
            this.bitmap = bitmap;
            this.request = request;
        }

        @Override
        public void run() {
            // Third check on the UI thread, since the view may have been reassigned between
            // posting and running.
            if(isStale(request)) {
                return;
            }
            if(bitmap != null) {
                request.view.setImageBitmap(bitmap);
            } else {
                request.view.setImageResource(placeholderResId);
            }
        }
    }

    // LoadRequest contains all the load request info
    private class LoadRequest {
        public String url;
        public ImageView view;
        boolean fromUri;
        Context context;
        /**
         * The url is both the memory-cache key and the value compared in isStale.
         */
        public LoadRequest(String url, ImageView view, boolean fromUri, Context context) {
            this.url = url;
            this.view = view;
            this.fromUri = fromUri;
            this.context = context;
        }
    }

}
