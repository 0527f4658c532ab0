package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.norritec.pico_workshop.R;

public abstract class AppUtil {
    /**
     * get file extension from full path string ex: if
     * s = "/mnt/abc/def/adf.ptes", "ptes" will be returned.
     * @param s file path
     * @return  extension String
     */
    public static String getExtension(String s)
    {
        // The last dot anywhere is used, so "/a.b/c" gives "b/c".
        int pos = s.lastIndexOf(".");
        if (pos != -1)
        {
            return s.substring(pos + 1);
        }
        return "";
    }

    /**
     * Convert abc.pds to abc
     * @return  stripped off string
     */
    public static String stripExtension(String s)
    {
        int pos = s.lastIndexOf(".");
        if (pos != -1)
        {
            s = s.substring(0, pos);
        }
        return s;
    }

    /**
     * Return the Filename without the path
     * @param s Full filename with path
     * @return String with only filename without the path
     */
    public static String getFileName(String s)
    {
        // Returns "" when there is no slash, so "abc.txt" gives "".
        int pos = s.lastIndexOf("/");
        if (pos != -1)
        {
            return s.substring(pos + 1, s.length());
        }
        return "";
    }
    /**
     * Return the path without the filename
     * @param s Full filename with path
     * @return String with only the parent path
     */
    public static String getParentPath(String s)
    {
        // "/abc" gives "", as does a name with no slash.
        int pos = s.lastIndexOf("/");
        if (pos != -1)
        {
            return s.substring(0, pos );
        }
        return "";
    }

    // ------ Rate app ------
    //Return network connection status
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.isConnected());
    }

    /**
     * True only when the user has not rated, the launch count is a multiple of 3 and a network is
     * up. With the default of 1, calls move the count 1 to 2 to 3, and the third call can return
     * true.
     */
    public static boolean shouldShowRateDialog(Context context)
    {
        boolean isNetwork = isNetworkConnected(context);
        boolean bRate = PrefsUtil.isRated(context);
        int launchCnt = PrefsUtil.getLaunchCount(context);
        Log.v("Util:", "bRate=" + bRate + " launchCnt=" + launchCnt);
        if (bRate)  //return false it user has rated
        {
            return false;
        }
        if (launchCnt % 3 != 0)    //return false if launchCnt%3 != 0
        {

            // The count advances only off a multiple of 3, so it stays at 3 until
            // incrementLaunchCount moves it.
            PrefsUtil.setLaunchCount(context, launchCnt + 1);
            return false;
        }
        // An offline check at a multiple of 3 leaves the count unchanged, so the next call
        // retries.
        if (!isNetwork)
        {
            return false;
        }
        return true;
    }
    /**
     * Moves the count off a multiple of 3, so the dialog waits until the count next reaches a
     * multiple of 3, for example from 3 to 6.
     */
    public static void incrementLaunchCount(Context context)
    {
        int launchCnt = PrefsUtil.getLaunchCount(context);
        launchCnt = launchCnt + 1;
        PrefsUtil.setLaunchCount(context, launchCnt);
        Log.v("Util:", "rate dialog cancel , launchCnt=" + launchCnt);
    }

    /**
     * A null or non-numeric input returns defaultValue.
     */
    public static int parseIntOr(String input, int defaultValue) {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    //return default value if error
    public static int parseHexOr(String input, int defaultValue) {
        try {
            return Integer.parseInt(input, 16);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    //Open an URL with default web browser
    public static void openUrl(Context context, String url)
    {
        if (!url.startsWith("http"))
        {
            url = "http://" + url;
        }
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException exp)
        {
            // Reached when no app handles the VIEW intent.
            DialogHelper.showMessage(context, context.getString(R.string.MESSAGE), context.getString(R.string.no_default_browser));
        }
        catch (NullPointerException exp)
        {
            Log.e("pico", "call_ext_browser: " + exp.getMessage());
        }
    }
}
