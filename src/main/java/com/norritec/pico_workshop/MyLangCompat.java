package com.norritec.pico_workshop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.act_lang.LanguageOption;

import app.util.LanguageSettings;

import java.util.Locale;

/**
 * Puts the saved language in force before the screen loads its resources.
 */
public class MyLangCompat extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Locale locale = LanguageOption.getLocale(this);
        new LanguageSettings(this).setLocale(locale.getLanguage(), locale.getCountry());
        super.onCreate(savedInstanceState);
    }
}
