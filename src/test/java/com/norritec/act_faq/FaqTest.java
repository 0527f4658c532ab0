/*
 * Robolectric tests open the FAQ list screen, check its rows, and follow a tapped question into
 * the simple web view screen. They also check that every FAQ page asset exists for each saved
 * language. The list passes the asset path to the page screen as the "strAssetHtml" extra. The
 * page screen loads that path under the android_asset URL and takes its title from the question
 * number.
 */
package com.norritec.act_faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_lang.LangPrefData;
import com.norritec.common.Activity_simple_webview;
import com.norritec.pico_workshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Test
    public void faqListsNumberedQuestionsAndOpensThePageOfTheTappedOne() {
        Activity_faq_main faq = Robolectric.buildActivity(Activity_faq_main.class).setup().get();
        ListView lv = faq.findViewById(R.id.lv);
        // There are five questions; only the first row shows its section header, and the titles
        // carry their 1-based number.
        assertEquals(5, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_section).getVisibility());
        assertEquals("Raspberry Pi Pico", ((TextView) first.findViewById(R.id.tv_section)).getText().toString());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.GONE, second.findViewById(R.id.ll_section).getVisibility());
        assertEquals("2. " + faq.getString(R.string.faq_run_python_script), ((TextView) second.findViewById(R.id.tv_title)).getText().toString());

        // Tapping position 1, the second question, starts the page screen with the English asset
        // path here.
        lv.performItemClick(null, 1, 1);
        Intent i = shadowOf(faq).getNextStartedActivity();
        assertEquals(Activity_simple_webview.class.getName(), i.getComponent().getClassName());
        assertEquals("faq/faq_run_py/faq_run_py_script_en.html", i.getStringExtra("strAssetHtml"));
        assertTrue(FileUtil.exists(faq, i.getStringExtra("strAssetHtml")));

        Activity_simple_webview page = Robolectric.buildActivity(Activity_simple_webview.class, i).setup().get();
        // The page title uses the same 1-based number as the row.
        assertEquals("FAQ2", page.getTitle().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/faq/faq_run_py/faq_run_py_script_en.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void faqPagesFollowTheSavedLanguageAndExistForEachChoice() {
        LangPrefData prefs = new LangPrefData(RuntimeEnvironment.getApplication());
        // Each of the twelve language indexes is saved before a new list screen is built; index 2
        // picks the German page.
        for (int lang = 0; lang < 12; lang++) {
            prefs.languageIndex = lang;
            prefs.save(RuntimeEnvironment.getApplication());
            Activity_faq_main faq = Robolectric.buildActivity(Activity_faq_main.class).setup().get();
            if (lang == 2) {
                assertEquals("faq/faq_micropython/faq_micropython_de.html", faq.faqItems.get(0).htmlAsset);
            }
            for (FaqItem item : faq.faqItems) {
                // The asset path is used as the assertion message, so a failure names the page
                // that is not there.
                assertTrue(item.htmlAsset, FileUtil.exists(faq, item.htmlAsset));
            }
        }
    }
}
