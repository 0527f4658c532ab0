/*
 * Shows a portrait-locked list of FAQ entries and opens the one that is tapped. onCreate fills
 * faqItems through loadFaqItems, then hands that same list to a FaqAdapter, so a row's click
 * position is also its index in faqItems. Local entries open their HTML asset in
 * Activity_simple_webview. Other entries open their URL with an ACTION_VIEW intent, but only after
 * a network check passes.
 */
package com.norritec.act_faq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.common.Activity_simple_webview;
import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.R;
import com.norritec.project.rpi.SectionData;

import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.LocaleUtil;
import app.util.StatusBarHelper;

import java.util.ArrayList;

public class Activity_faq_main extends MyLangCompat {
    final String logTag = "pico";
    /**
     * Filled in onCreate before the adapter is built; the adapter keeps this same list object, so
     * list order is display order.
     */
    ArrayList<FaqItem> faqItems = new ArrayList<>();
    ListView listView;
    FaqAdapter adapter;
    Context context = this;

    public void loadFaqItems() {
        populateFaqSections();
    }

    public void initViews() {
        listView = findViewById(R.id.lv);
    }

    /**
     * index comes straight from the list click and must be within faqItems. The webview title
     * numbers entries from 1, so index 0 gives "FAQ1", matching the "1. " prefix the adapter
     * draws.
     */
    public void openFaqItem(int index) {
        FaqItem item = faqItems.get(index);

        if (item.local) {
            Bundle b = new Bundle();
            b.putString("strTitle", "FAQ" + (index + 1));
            b.putString("strAssetHtml", item.htmlAsset);
            Intent i = new Intent(context, Activity_simple_webview.class);
            i.putExtras(b);
            startActivity(i);
        } else {
            // Only remote entries need a connection; without one a message dialog is shown and
            // nothing is launched.
            if (!AppUtil.isNetworkConnected(context)) {
                DialogHelper.showMessage(context, getString(R.string.MESSAGE), getString(R.string.No_internet));
                return;
            }

            String url = item.url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * For local entries the current language code is appended to the asset name before its
     * extension and the path is placed under faq/, so each language reads its own file; remote
     * entries keep asset unchanged.
     */
    public void addItem(SectionData fs, String title, String url, String asset, boolean local) {
        if (local) //translate fn --> fn_xx.ext
        {
            String lang = LocaleUtil.getLanguageCode(context);

            String fn = AppUtil.stripExtension(asset) + "_" + lang;
            String ext = AppUtil.getExtension(asset);
            // For example, if stripExtension drops ".html" and the code is "de",
            // "faq_run_py/faq_run_py_script.html" becomes
            // "faq/faq_run_py/faq_run_py_script_de.html".
            asset = "faq/" + fn + "." + ext;

            Log.d(logTag, "add_item: " + asset);
        }

        FaqItem item = new FaqItem(fs, title, url, asset, local);
        faqItems.add(item);
    }

    public void populateFaqSections() {
        // The section is given the index its first entry will take. The adapter compares that
        // index with row positions to decide where to draw the section header, so entries must be
        // appended right after it.
        int idx = faqItems.size();

        SectionData fs;
        fs = new SectionData(getString(R.string.faq_section_rpi_pico), idx);
        addItem(fs, getString(R.string.faq_use_micropython), "", "faq_micropython/faq_micropython.html", true);
        addItem(fs, getString(R.string.faq_run_python_script), "", "faq_run_py/faq_run_py_script.html", true);
        addItem(fs, getString(R.string.faq_get_python_code), "", "faq_share/faq_share_py.html", true);
        addItem(fs, getString(R.string.faq_why_inapp_ex2), "", "why_inapp/faq_why_inapp.html", true);
        addItem(fs, getString(R.string.faq_recover_bricked), "", "faq_recover_bricked/faq_recover_bricked.html", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        setTitle(getString(R.string.FAQ));
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle(R.string.FAQ);
        StatusBarHelper.applyEdgeToEdge(this);

        loadFaqItems();
        adapter = new FaqAdapter(context, faqItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFaqItem(position);
            }
        });

    }
}
