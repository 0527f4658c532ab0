/*
 * Describes one selectable app language and offers static helpers over the fixed list built by
 * buildLanguages. An entry's position in that list is the index stored in LangPrefData, and index
 * 0 means "follow the system language". getLanguageCode and getLocale both turn the stored index
 * into a language. A chosen index is read directly, while index 0 matches the system language
 * against the list codes, falls back to English and splits Chinese by country. The selection
 * helpers change the selected flags in place.
 */
package com.norritec.act_lang;

import android.content.Context;

import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageOption {
    public String name;
    public String code;
    public String country;
    public boolean selected;


    public LanguageOption(String name, String code, String country) {
        this.name = name;
        this.code = code;
        this.country = country;
        this.selected = false;
    }

    /**
     * Returns the last selected index, or 0 when none is selected, so an empty selection maps to
     * the system-language entry.
     */
    public static int indexOfSelected(ArrayList<LanguageOption> languages) {
        int idx = 0;
        for (int i = 0; i < languages.size(); i++) {
            LanguageOption item = languages.get(i);
            if (item.selected)
                idx = i;
        }
        return idx;
    }


    public static ArrayList<LanguageOption> buildLanguages(Context context) {
        // The order is part of the stored preference: the saved index refers to these positions,
        // so inserting or moving an entry changes which language an existing setting means. Both
        // Chinese entries share code "zh" and differ only by country.
        ArrayList<LanguageOption> languages = new ArrayList<>();
        languages.add(new LanguageOption(context.getString(R.string.LANG_SYSTEM), "", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_EN), "en", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_DE), "de", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_FR), "fr", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_IT), "it", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_ES), "es", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_PT), "pt", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_TW), "zh", "tw"));
        languages.add(new LanguageOption(context.getString(R.string.LANG_CN), "zh", "cn"));
        languages.add(new LanguageOption(context.getString(R.string.LANG_JA), "ja", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_RU), "ru", ""));
        languages.add(new LanguageOption(context.getString(R.string.LANG_HI), "hi", ""));

        return languages;
    }

    /**
     * Names come out in the same order as buildLanguages, so a name's index is also its language
     * index.
     */
    public static ArrayList<String> getLanguageNames(Context context) {
        ArrayList<LanguageOption> languages = buildLanguages(context);
        ArrayList<String> language_names = new ArrayList<>();

        for (int i = 0; i < languages.size(); i++) {
            LanguageOption item = languages.get(i);
            language_names.add(item.name);
        }
        return language_names;
    }


    public static String getLanguageCode(Context context) {
        String code;
        ArrayList<LanguageOption> languages = buildLanguages(context);
        Myapp app = (Myapp) context.getApplicationContext();
        LangPrefData prefs = new LangPrefData(context);
        // A non-zero index is passed straight to languages.get, so it must be below the list size
        // of 12 or an IndexOutOfBoundsException is thrown.
        int lang_idx = prefs.languageIndex;

        if (lang_idx == 0) //get system language
        {
            String system_lang = app.locale.getLanguage();
            int idx = -1;
            // The loop keeps the last matching entry; for a Chinese system locale that is the "cn"
            // entry, but only its shared code "zh" is used afterwards. A system language with no
            // entry, e.g. "ko", leaves idx at -1.
            for (int i = 0; i < languages.size(); i++) {
                LanguageOption item = languages.get(i);
                if (system_lang.compareToIgnoreCase(item.code) == 0)
                    idx = i;
            }
            if (idx == -1)
                return "en";    //get language not in app languages list ==> defaulting to english
            else {
                code = languages.get(idx).code;
                // Chinese returns a country key instead of "zh": system country HK, MO or TW gives
                // "tw", any other country gives "cn". So zh_HK gives "tw", while ja_JP gives "ja".
                if (code.compareToIgnoreCase("zh") == 0) {
                    String country = app.locale.getCountry();
                    if ((country.compareToIgnoreCase("HK") == 0) || (country.compareToIgnoreCase("MO") == 0) || (country.compareToIgnoreCase("TW") == 0))
                        code = "tw";
                    else
                        code = "cn";
                }

                return code;
            }
        } else {
            LanguageOption item = languages.get(lang_idx);
            code = item.code;
            // An explicitly chosen Chinese entry returns its country field, so index 7 gives "tw"
            // and index 8 gives "cn".
            if (code.compareToIgnoreCase("zh") == 0) {
                code = item.country;
            }
            return code;
        }
    }

    /**
     * Uses the same selection as getLanguageCode but returns a Locale. For example, zh with
     * country HK gives Locale("zh", "tw"), an unlisted system language gives English, and index 5
     * gives Locale("es").
     */
    public static Locale getLocale(Context context) {
        ArrayList<LanguageOption> languages = buildLanguages(context);
        Myapp app = (Myapp) context.getApplicationContext();
        LangPrefData prefs = new LangPrefData(context);
        int lang_idx = prefs.languageIndex;
        Locale locale;

        if (lang_idx == 0) //get system language
        {
            String system_lang = app.locale.getLanguage();
            int idx = -1;

            //get language index
            for (int i = 0; i < languages.size(); i++) {
                LanguageOption item = languages.get(i);
                if (system_lang.compareToIgnoreCase(item.code) == 0)
                    idx = i;
            }

            if (idx == -1)
                locale = new Locale("en");
            else {
                //generate locale with country
                String code = languages.get(idx).code;
                if (code.compareToIgnoreCase("zh") == 0) {
                    String country = app.locale.getCountry();
                    if ((country.compareToIgnoreCase("HK") == 0) || (country.compareToIgnoreCase("MO") == 0) || (country.compareToIgnoreCase("TW") == 0))
                        locale = new Locale("zh", "tw");
                    else
                        locale = new Locale("zh", "cn");
                } else
                    locale = new Locale(code);
            }
        } else {
            LanguageOption item = languages.get(lang_idx);
            String code = item.code;
            if (code.compareToIgnoreCase("zh") == 0) {
                locale = new Locale("zh", item.country);
            } else {
                locale = new Locale(code);
            }
        }
        return locale;
    }

    /**
     * Sets every flag to false; set puts the same object back, so the list keeps its entries and
     * order.
     */
    public static void clearSelection(ArrayList<LanguageOption> languages) {
        for (int i = 0; i < languages.size(); i++) {
            LanguageOption item = languages.get(i);
            item.selected = false;
            languages.set(i, item);
        }
    }

    /**
     * Marks only the entry at lang_idx; an index outside the list leaves every entry unselected
     * instead of throwing.
     */
    public static void select(ArrayList<LanguageOption> languages, int lang_idx) {
        for (int i = 0; i < languages.size(); i++) {
            LanguageOption item = languages.get(i);
            if (i != lang_idx)
                item.selected = false;
            else
                item.selected = true;
            languages.set(i, item);
        }
    }

}
