/*
 * Shows the top-level tutorial menu as a list and opens the chosen entry. onCreate sets up the
 * portrait layout and toolbar, fills items, and hands that same list to a TutorialAdapter, so a
 * clicked position is also the index into items. openLesson starts the entry's activity when it
 * has one; otherwise it opens the entry's URL with a view intent.
 */
package com.norritec.act_tutorial.tutorial_main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_rpi.Activity_rpi_tutorial_main;
import com.norritec.act_tutorial.tutorial_rpi.Activity_rpi_tutorial_w_main;
import com.norritec.act_tutorial.tutorial_rpi.lang_python.Activity_lang_py_main;
import com.norritec.act_tutorial.tutorial_rpi.langc.Activity_langc_main;
import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.R;

import app.util.StatusBarHelper;

import tutorial.TutorialAdapter;
import tutorial.TutorialItem;

import java.util.ArrayList;

public class Activity_tutorial_main extends MyLangCompat {
    ListView listView;
    TutorialAdapter adapter;
    /**
     * Filled once by buildItems. The order here is both the order shown and the index openLesson
     * uses.
     */
    ArrayList<TutorialItem> items = new ArrayList<>();
    Context context = this;

    public void buildItems() {
        items.add(new TutorialItem(R.drawable.icon_pico_board, "Raspberry Pi Pico", "", Activity_rpi_tutorial_main.class));
        items.add(new TutorialItem(R.drawable.icon_pico_w_board, "Raspberry Pi Pico W", "", Activity_rpi_tutorial_w_main.class));
        items.add(new TutorialItem(R.drawable.icon_langc, getString(R.string.Language_c), "", Activity_langc_main.class));
        items.add(new TutorialItem(R.drawable.icon_python_lang, getString(R.string.python_language), "", Activity_lang_py_main.class));
        // Built with a URL and no activity class argument, unlike the four entries above.
        items.add(new TutorialItem(R.drawable.icon_micopython, getString(R.string.micropython), "http://docs.micropython.org/en/latest/pyboard/quickref.html"));
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.lv);
    }

    public void openLesson(int pos) {
        TutorialItem item = items.get(pos);
        // An entry with an activity class opens that screen inside the app, and its URL is not
        // used.
        if (item != null && item.activityClass != null) {
            startActivity(new Intent(context, item.activityClass));
            return;
        }
        if (!item.url.startsWith("http")) {
            item.url = "http://" + item.url;
        }
        Uri uri = Uri.parse(item.url);
        // ACTION_VIEW leaves the choice of the handling app to the system.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A caller that started this screen for a result sees RESULT_CANCELED, since nothing here
        // sets any other result.
        this.setResult(RESULT_CANCELED);
        setTitle(getString(R.string.TUTORIAL));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.TUTORIAL);
        StatusBarHelper.applyEdgeToEdge(this);
        // Views are looked up and items are built before the adapter is created, so listView is
        // not null and the adapter receives a filled list.
        initViews();
        buildItems();

        adapter = new TutorialAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLesson(position);
            }
        });
    }
}
