/*
 * Answers the preferences list row by row, but every method ignores position, so each row gets the
 * same title and value.
 */
package com.norritec.act_preferences;

import android.content.Context;

import com.norritec.act_lang.LangPrefData;
import com.norritec.act_lang.LanguageOption;
import com.norritec.pico_workshop.R;

/**
 * The preferences list: one row, the language, with no on/off setting.
 */
public class PreferenceData {
    public String getItemTitle(Context context, int position) {
        return context.getString(R.string.language);
    }

    public String getItemValue(Context context, int position) {
        // Reads the saved index fresh on each call and uses it to pick from the language names.
        // Index 0 gives the first name, and an index past the end of the list throws.
        return LanguageOption.getLanguageNames(context).get(new LangPrefData(context).getLanguageIndex());
    }

    public boolean isItemChecked(Context context, int position) {
        return false;
    }

    public boolean isCheckboxVisible(Context context, int position) {
        return false;
    }
}
