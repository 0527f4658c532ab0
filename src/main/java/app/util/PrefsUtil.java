/*
 * Reads and writes values in the app's private "pref" SharedPreferences file: the launch counter
 * and rated flag used by the rate-dialog logic, generic boolean and int keys, clearing, and a
 * sorted text dump. Each write uses commit(), which blocks until the value is saved, so a read
 * right after sees it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

public abstract class PrefsUtil {
    //------ SharedPreferences ------------
    public static int getLaunchCount(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Defaults to 1, so on first run AppUtil.shouldShowRateDialog, which needs the count to be
        // a multiple of 3, does not offer the dialog.
        return pref.getInt("LaunchCount", 1);
    }

    //Return if user has rated
    public static boolean isRated(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getBoolean("RateApp", false);
    }

    //Set the rated status
    public static void setRated(Context context, boolean b)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putBoolean("RateApp", b).commit();
    }

    //Set launch count
    public static void setLaunchCount(Context context, int cnt)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putInt("LaunchCount", cnt).commit();
    }

    //clear preferences
    public static void clearPrefs(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Removes every key in "pref", including the launch count, the rated flag and the lang and
        // region saved by LanguageSettings.
        pref.edit().clear().commit();
    }

    //Dump all preferences as "key : value" lines sorted by key
    public static String dumpPrefs(Context context)
    {
        StringBuilder sb = new StringBuilder();
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Map<String, ?> prefsMap = prefs.getAll();

        // Copying into a TreeMap sorts the entries by key, so the dump keeps a stable order, e.g.
        // "LaunchCount : 3" before "RateApp : true".
        for (Map.Entry<String, ?> entry : new TreeMap<>(prefsMap).entrySet())
        {
            String s = entry.getKey() + " : " + entry.getValue().toString();
            // Each line ends with CR LF.
            sb.append(s + "\r\n");
        }
        return sb.toString();
    }

    // Boolean : save preference to sharedPreference
    public static void putBoolean(Context context, String key, boolean isTrue)
    {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(key, isTrue).commit();
    }

    // Boolean : get preference from sharedPreference
    public static boolean getBoolean(Context context, String key, boolean def_value)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Reading a key that was stored with another type, such as an int through getBoolean,
        // throws ClassCastException.
        return pref.getBoolean(key, def_value);
    }

    // Int : save preference to sharedPreference
    public static void putInt(Context context, String key, int val)
    {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt(key, val).commit();
    }

    // Int : get preference from sharedPreference
    public static int getInt(Context context, String key, int def_value)
    {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getInt(key, def_value);
    }
}
