/*
 * Robolectric tests drive the language picker and the code that turns a saved language index, or
 * the locale the app started in, into a language code and a Locale. The picker moves its tick on a
 * tap. It saves the index and puts the locale in force only when the Done menu item is chosen.
 * Later screens read the saved index back and apply it to their own resources, which the first
 * test checks after resetting the locale. The remaining tests set Myapp.locale or the saved index
 * directly, then read LanguageOption and the preference row.
 */
package com.norritec.act_lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.adapter.preference.PreferenceListAdapter;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    Myapp app = (Myapp) RuntimeEnvironment.getApplication();

    /**
     * Returns the position of the one row whose tick is visible, or -1 if none is; it fails as
     * soon as a second ticked row turns up.
     */
    private int tickedRow(ListView lv) {
        int ticked = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getView(i, null, lv).findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE) {
                assertEquals(-1, ticked);
                ticked = i;
            }
        }
        return ticked;
    }

    @Test
    public void chosenLanguageIsSavedPutInForceAndFollowedByTheNextScreens() {
        Activity_lang lang = Robolectric.buildActivity(Activity_lang.class).setup().get();
        ListView lv = lang.findViewById(R.id.lv);
        // There are twelve language rows, and row 0 is ticked when nothing has been saved.
        assertEquals(12, lv.getAdapter().getCount());
        assertEquals(0, tickedRow(lv));

        // A tap moves the tick but saves nothing: the stored index stays 0 until Done is chosen.
        lv.performItemClick(null, 2, 2);
        assertEquals(2, tickedRow(lv));
        assertEquals(0, new LangPrefData(app).getLanguageIndex());
        // Done saves index 2, finishes the screen and sets the default locale to German.
        shadowOf(lang).clickMenuItem(R.id.menu_done);
        assertTrue(lang.isFinishing());
        assertEquals(2, new LangPrefData(app).getLanguageIndex());
        assertEquals("de", Locale.getDefault().getLanguage());

        // A new process starts from the system language again; the screens put the saved one back.
        Locale.setDefault(Locale.US);
        Configuration conf = app.getResources().getConfiguration();
        conf.setLocale(Locale.US);
        app.getResources().updateConfiguration(conf, app.getResources().getDisplayMetrics());
        Activity_tutorial_main next = Robolectric.buildActivity(Activity_tutorial_main.class).setup().get();
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Activity_lang again = Robolectric.buildActivity(Activity_lang.class).setup().get();
        assertEquals(2, tickedRow((ListView) again.findViewById(R.id.lv)));
    }

    @Test
    public void languageScreenIsLockedToPortraitOnlyBeforeAndroid7() {
        // The check reads the release string: "6.0.1" locks the screen to portrait, while "7.1.1"
        // leaves orientation unspecified.
        ShadowBuild.setVersionRelease("6.0.1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Robolectric.buildActivity(Activity_lang.class).setup().get().getRequestedOrientation());
        ShadowBuild.setVersionRelease("7.1.1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, Robolectric.buildActivity(Activity_lang.class).setup().get().getRequestedOrientation());
    }

    @Test
    public void systemEntryFollowsTheLocaleTheAppStartedIn() {
        // With the system entry in force, Hong Kong maps to Taiwan Chinese and Singapore to
        // mainland Chinese. An unsupported language falls back to English, and a supported one
        // drops its region, so French Canada becomes plain French.
        app.locale = new Locale("zh", "HK");
        assertEquals("tw", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("zh", "TW"), LanguageOption.getLocale(app));
        app.locale = new Locale("zh", "SG");
        assertEquals("cn", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("zh", "CN"), LanguageOption.getLocale(app));
        app.locale = new Locale("nl", "NL");
        assertEquals("en", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("en"), LanguageOption.getLocale(app));
        app.locale = new Locale("fr", "CA");
        assertEquals("fr", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("fr"), LanguageOption.getLocale(app));
    }

    @Test
    public void savedIndexChoosesTheLanguageWhateverTheSystem() {
        app.locale = new Locale("ja");
        LangPrefData prefs = new LangPrefData(app);
        // The saved index wins over Myapp.locale: index 7 gives Taiwan Chinese and index 3 gives
        // French, even though the app started in Japanese.
        prefs.languageIndex = 7;
        prefs.save(app);
        assertEquals("tw", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("zh", "TW"), LanguageOption.getLocale(app));
        prefs.languageIndex = 3;
        prefs.save(app);
        assertEquals("fr", LanguageOption.getLanguageCode(app));
        assertEquals(new Locale("fr"), LanguageOption.getLocale(app));
    }

    @Test
    public void preferenceRowShowsTheChosenLanguageWithoutCheckBox() {
        LangPrefData prefs = new LangPrefData(app);
        prefs.languageIndex = 9;
        prefs.save(app);
        ListView lv = new ListView(app);
        // Row 0 of the preference list is the language row. Its value shows the saved language's
        // name (index 9 shows LANG_JA), and its check box is hidden.
        View row = new PreferenceListAdapter(app, new PreferenceData()).getView(0, null, lv);
        assertEquals(app.getString(R.string.language), ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
        assertEquals(app.getString(R.string.LANG_JA), ((TextView) row.findViewById(R.id.tv_data)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.cb_enable).getVisibility());
    }
}
