package com.norritec.act_lang;

import android.content.Context;

import app.util.PrefsUtil;

/**
 * The language index chosen on the Language screen; 0 follows the system language.
 */
public class LangPrefData {
    public int languageIndex;

    public LangPrefData(Context context) {
        languageIndex = PrefsUtil.getInt(context, "LanguageIndex", 0);
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public void save(Context context) {
        PrefsUtil.putInt(context, "LanguageIndex", languageIndex);
    }
}
