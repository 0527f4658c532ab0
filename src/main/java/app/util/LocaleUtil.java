/*
 * Finds the current UI locale and maps its language to an index from 1 to 11, then to a short
 * code. The index table and the code switch must stay aligned by position. buildLocalizedPath
 * inserts a language code before a path's extension using the path helpers in AppUtil.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.norritec.act_lang.LanguageOption;

import java.util.Locale;

public abstract class LocaleUtil {
    //Get Locale object (self language)
    public static Locale getLocale(Context context) {
        // From Android N the configuration holds a locale list whose first entry is the primary
        // one; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration config = context.getResources().getConfiguration();
            return config.getLocales().get(0);
        }

        return context.getResources().getConfiguration().locale;

    }

    //Insert the language code before the file extension
    //@param in  Input file path
    public static String buildLocalizedPath(Context context, String in) {
        String lang = LanguageOption.getLanguageCode(context);
        // Example: "/a/b/help.txt" with the code "de" gives "/a/b/helpde.txt", since the extension
        // is stripped from the name and appended again after the code.
        return (AppUtil.getParentPath(in) + "/" + AppUtil.stripExtension(AppUtil.getFileName(in)) + lang + "." + AppUtil.getExtension(in));
    }

    /**
     * Index 0 and any out-of-range value give "", and the two Chinese indexes give "tw" and "cn"
     * rather than the locale's "zh".
     */
    public static String getLanguageCode(Context context) {
        int index = getLanguageIndex(context);
        switch (index) {
            case 0:
                return "";
            case 1:
                return "en";
            case 2:
                return "de";
            case 3:
                return "fr";
            case 4:
                return "it";
            case 5:
                return "es";
            case 6:
                return "pt";
            case 7:
                return "ja";
            case 8:
                return "ko";
            case 9:
                return "ru";
            case 10:
                return "tw";
            case 11:
                return "cn";
            default:
                return "";
        }
    }

    //Get language index
    public static int getLanguageIndex(Context context) {
        int i;
        // Position i is the index returned, so order matters; slot 0 matches only an empty
        // language code.
        String[] sa = {"", "en", "de", "fr", "it", "es", "pt", "ja", "ko", "ru", "zh", "zh"};
        Locale current = LocaleUtil.getLocale(context);
        String lang = current.getLanguage();
        String region = current.getCountry();
        for (i = 0; i < sa.length; i++) {
            // A "zh" language with region HK, MO or TW returns 10, and any other region returns
            // 11.
            if (i == 10 || i == 11) { //chinese
                if (lang.compareToIgnoreCase(sa[i]) == 0) {
                    if (region.compareToIgnoreCase("HK") == 0 || region.compareToIgnoreCase("MO") == 0 || region.compareToIgnoreCase("TW") == 0) {
                        return 10;
                    }
                    return 11;
                }
            } else {
                if (lang.compareToIgnoreCase(sa[i]) == 0) {
                    return i;
                }
            }
        }
        // A language missing from the table falls back to index 1, which getLanguageCode turns
        // into "en".
        return 1; //default english
    }
}
