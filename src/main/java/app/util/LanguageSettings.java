/*
 * Applies a chosen language and region to the app's resources and stores both strings under "lang"
 * and "region" in the private "pref" preferences file, the same file PrefsUtil reads and clears.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageSettings {
    final String tag = "pico";
    private Context context;
    private SharedPreferences prefs;

    public LanguageSettings(Context c) {
        context = c;
        prefs = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public void saveLocale(String lang, String region) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", lang);
        editor.putString("region", region);
        // commit() writes synchronously, so the values are saved before setLocale returns.
        editor.commit();
    }

    public void setLocale(String lang, String region) {

        Locale myLocale = new Locale(lang, region);
        // Changes the JVM default locale as well as the configuration of this context's Resources.
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // Saved after applying, so the stored pair matches the locale set last.
        saveLocale(lang, region);
    }
}
