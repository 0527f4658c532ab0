/*
 * Lets the user pick the app language from a list and applies it when the Done menu item is
 * pressed. onCreate builds the options, marks the one whose index is stored in LangPrefData, and
 * creates the LanguageSettings used later. Taps only move the selection. applyLanguage saves the
 * selected index, derives a Locale from it through LanguageOption.getLocale, applies that Locale
 * and closes the screen.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

import app.adapter.lang.LangListAdapter;
import util.DeviceUtil;
import app.util.LanguageSettings;
import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Activity_lang extends MyLangCompat {
    Context context = this;
    ListView listView;
    LangListAdapter adapter;
    /**
     * Holds LanguageOption objects in buildLanguages order; positions here are the indices stored
     * in preferences.
     */
    ArrayList languages;
    Myapp app;
    final String logTag = "pico";
    LanguageSettings localeSetter;
    LangPrefData prefs;

    public void initViews() {
        listView = (ListView) findViewById(R.id.lv);
    }


    /**
     * After a tap only the entry at position is selected; notifyDataSetChanged makes the list
     * redraw with the new flags.
     */
    public void selectLanguage(int position) {
        LanguageOption.clearSelection(languages);
        LanguageOption item = (LanguageOption)languages.get(position);
        item.selected = true;
        languages.set(position, item);
        adapter.notifyDataSetChanged();
    }

    public void applyLanguage() {
        // getLocale reads the index through its own LangPrefData rather than this object, so the
        // save must come before that call.
        prefs.languageIndex = LanguageOption.indexOfSelected(languages);
        prefs.save(context);
        Log.d(logTag, "Activity_lang : menu_done : locale_idx = " + prefs.languageIndex);

        Locale locale = LanguageOption.getLocale(context);
        Log.d(logTag, "menu_done: locale=" + locale.getLanguage() + "," + locale.getCountry());
        localeSetter.setLocale(locale.getLanguage(), locale.getCountry());

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        // The portrait lock is applied only when the reported Android version is below 7.0.
        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        app = (Myapp) context.getApplicationContext();

        setTitle(getString(R.string.language));
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle(R.string.language);
        StatusBarHelper.applyEdgeToEdge(this);

        languages = LanguageOption.buildLanguages(context);
        adapter = new LangListAdapter(context, languages);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(position);
            }
        });

        // prefs and localeSetter are created here and used by applyLanguage, so applyLanguage must
        // not run before onCreate has finished.
        prefs = new LangPrefData(context);

        LanguageOption.select(languages, prefs.getLanguageIndex());
        Log.d(logTag, "onCreate: lang_idx=" + prefs.getLanguageIndex());
        localeSetter = new LanguageSettings(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_done is handled here; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_done:
                applyLanguage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
