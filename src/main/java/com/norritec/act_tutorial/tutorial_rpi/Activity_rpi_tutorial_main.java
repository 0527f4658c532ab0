/*
 * Lists reference pages for the board and opens the tapped one. buildItems fills items with the
 * board help page, the pin assignment page and the datasheet, and the adapter shows that same
 * list, so a click position indexes it directly. openLesson picks one of three routes for each
 * item: start its activity, pass an external link to AppUtil.openUrl, or show a bundled HTML page
 * in Activity_webview.
 */
package com.norritec.act_tutorial.tutorial_rpi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.common.Activity_webview;
import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.R;

import app.util.AppUtil;
import app.util.StatusBarHelper;

import rpitutorial.RpiTutorialAdapter;
import rpitutorial.RpiTutorialItem;

import java.util.ArrayList;

public class Activity_rpi_tutorial_main extends MyLangCompat {
    Context context = this;
    ListView listView;
    ArrayList<RpiTutorialItem> items = new ArrayList<>();
    RpiTutorialAdapter adapter;

    void buildItems() {
        // Paths without a scheme are relative paths that are handed to the web view screen.
        items.add(new RpiTutorialItem(R.drawable.icon_pico_board, getString(R.string.RPI_Board), "tutorial_rpi/board/help_pico_board.html", getString(R.string.RPI_Board),false));
        items.add(new RpiTutorialItem(R.drawable.icon_pin48, getString(R.string.PIN_ASSIGNMENT), "tutorial_rpi/pin/raspberry_pico.html", getString(R.string.PIN_ASSIGNMENT),false));
        // setExternalUrl is chained, and its result is what gets added; this marks the entry for
        // the external-link branch.
        items.add(new RpiTutorialItem(R.drawable.icon_datasheet, getString(R.string.datasheet), "https://datasheets.raspberrypi.com/pico/pico-datasheet.pdf", getString(R.string.datasheet),false).setExternalUrl());
    }

    public void initViews() {
        listView = findViewById(R.id.lv);
    }

    public void openLesson(int pos) {
        Bundle bd = new Bundle();
        RpiTutorialItem item = items.get(pos);
        if (item.openActivity) {
            // Only this branch sends the empty bundle; extras are filled only for the web view
            // route.
            startActivity(new Intent(context, item.activityClass).putExtras(bd));
        } else {
            if (item.isExternalUrl()) {
                AppUtil.openUrl(context, item.htmlPath);
            }else{
                // The web view screen receives the page path under "html" and the heading under
                // "Title". Bundle keys are case-sensitive, so these must match what that screen
                // reads.
                bd.putString("html", item.htmlPath);
                bd.putString("Title", item.title);
                startActivity(new Intent(context, Activity_webview.class).putExtras(bd));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpi_tutorial_main);

        // The title is set on both the activity and the toolbar; the toolbar title is applied
        // after setSupportActionBar.
        setTitle("Raspberry Pi Pico");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Raspberry Pi Pico");
        StatusBarHelper.applyEdgeToEdge(this);
        initViews();
        buildItems();

        adapter = new RpiTutorialAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLesson(position);
            }
        });
    }
}
