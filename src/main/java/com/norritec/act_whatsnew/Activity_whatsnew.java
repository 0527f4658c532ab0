/*
 * Shows a list of new projects and boards, lets the user open one or hide some, and remembers
 * hidden entries as preferences through WhatsNewItem. In the normal mode a row click starts the
 * row's target activity. A long click switches to a select mode in which clicks toggle checkboxes
 * and a toolbar with delete and select buttons appears. The back key leaves select mode before it
 * closes the screen. On creation the full list is rebuilt, and entries whose stored flag is false
 * are dropped before the adapter is attached.
 */
package com.norritec.act_whatsnew;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_rpi.Activity_rpi_tutorial_main;
import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;
import com.norritec.project.rpi.Activity_rpi_demo;

import app.util.StatusBarHelper;
import whatsnew.WhatsNewAdapter;

import java.util.ArrayList;

public class Activity_whatsnew extends MyLangCompat {

    Context context = this;
    ArrayList<WhatsNewItem> items = new ArrayList<>();
    WhatsNewAdapter adapter;
    ListView listView;

    /**
     * When true, row clicks toggle selection instead of opening a screen. A long click sets it,
     * and the back key clears it.
     */
    boolean selectMode = false;
    int spinnerIndex = 0;

    Spinner spinner;

    Myapp app;
    LinearLayout toolbarLayout;
    LinearLayout debugLayout;

    final String tag="test";

    /**
     * Walks from the last index down so removing idx does not shift rows still to be visited; with
     * rows 1 and 3 of five selected, row 3 goes first, then row 1. hideItem writes each removed
     * entry's flag as false, so applyHiddenFilter drops it again on the next creation.
     */
    public void OnBtnDelete_Click(View view) {
        for (int idx = items.size() - 1; idx >= 0; idx--) {
            WhatsNewItem item = items.get(idx);
            if (item.selected == true) {
                item.hideItem(context);
                items.remove(idx);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the full list, which clears every hidden state in memory. It then marks every entry
     * shown and writes true for each one, so previously hidden entries return now and on later
     * launches. The selectMode field is left as it was.
     */
    public void OnBtnResetPref_Click(View view) {
        buildItems();
        for (int idx = items.size() - 1; idx >= 0; idx--) {
            WhatsNewItem item = items.get(idx);

            item.shown = true;
            items.set(idx, item);
        }
        WhatsNewItem.savePrefs(context, items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only sets flags on the items; notifyDataSetChanged makes the adapter redraw the rows with
     * them.
     */
    public void OnBtnSelectAll_Click(View view) {
        for (int idx = 0; idx < items.size(); idx++) {
            WhatsNewItem item = items.get(idx);
            item.selected = true;
            items.set(idx, item);
        }
        adapter.notifyDataSetChanged();
    }


    public void OnBtnSelectNone_Click(View view) {
        for (int idx = 0; idx < items.size(); idx++) {
            WhatsNewItem item = items.get(idx);
            item.selected = false;
            items.set(idx, item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the key-down of back is consumed and turned into handleBack. Returning true keeps the
     * default back handling from running on it, and every other event still reaches the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // handles the back key
    public void handleBack() {
        // default mode, quit activity
        if (selectMode == false) {
            this.finish();
        } else {
            // select mode, restore to default mode
            selectMode = false;

            // Clears every selection flag so that entering select mode later starts with no rows
            // checked.
            for (int idx = 0; idx < items.size(); idx++) {
                WhatsNewItem item = items.get(idx);
                item.selected = false;
                items.set(idx, item);
            }
            // The adapter receives the new mode before the refresh, so the redraw already uses it.
            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();

            updateToolbarVisibility();
        }
    }

    /**
     * The select toolbar starts hidden and is shown only while selectMode is true; the debug
     * layout is also hidden here.
     */
    public void initViews() {
        listView = (ListView) findViewById(R.id.lv);
        toolbarLayout = (LinearLayout) findViewById(R.id.ll_toolbar);
        toolbarLayout.setVisibility(View.GONE);

        debugLayout = (LinearLayout)findViewById(R.id.ll_debug);
        debugLayout.setVisibility(View.GONE);

        spinner = (Spinner) findViewById(R.id.spinner);
    }

    public void updateToolbarVisibility() {
        if (selectMode==true) {
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In normal mode it starts the row's targetActivity with its listviewId under "listview_id".
     * With nothing hidden, row 0 opens Activity_rpi_demo with 42. In select mode it flips that
     * row's selected flag instead.
     */
    public void onListItemClick(int idx) {
        Log.v("pico", "listview_handler:" + idx + " sel_mode=" + (selectMode ? "yes" : "no"));
        if (selectMode == false) {
            final WhatsNewItem whatsNewItem = items.get(idx);
            Bundle data = new Bundle();
            data.putInt("listview_id", whatsNewItem.listviewId);
            startActivity(new Intent(context, whatsNewItem.targetActivity).putExtras(data));
        } else {
            WhatsNewItem item = items.get(idx);
            item.selected = !item.selected;
            items.set(idx, item);

            adapter.notifyDataSetChanged();
        }
    }

    /* When a list item is longclicked, activate selection mode
     *
     * @params idx the index of listview item
     */
    public void onListItemLongClick(int idx) {
        // A first long click enters select mode with the pressed row already checked. Later long
        // clicks behave like plain clicks in select mode and toggle the row.
        Log.v("pico", "onItemLongClick:" + idx + " sel_mode=" + (selectMode ? "yes" : "no"));
        if (selectMode == false) {
            // Start selection mode. Select current row
            selectMode = true;

            WhatsNewItem item = items.get(idx);
            item.selected = true;
            items.set(idx, item);

            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();

            updateToolbarVisibility();
        } else {
            // toggle current row checkbox
            WhatsNewItem item = items.get(idx);
            item.selected = !item.selected;
            items.set(idx, item);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);
        // The screen is fixed in portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(getString(R.string.whatsnew));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.whatsnew);

        StatusBarHelper.applyEdgeToEdge(this);

        app = (Myapp) getApplicationContext();

        // Views are bound before anything uses them. buildItems and applyHiddenFilter both run
        // before the adapter is created, so hidden entries are never drawn.
        initViews();
        buildItems();
        applyHiddenFilter();

        // setup listview and adapter
        adapter = new WhatsNewAdapter(context, items,false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int idx, long l) {
                onListItemLongClick(idx);
                return true;      // return true to stop the click event
            }
        });
        // Only stores the chosen index and calls onSpinnerChanged; the list itself is not filtered
        // here.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int idx, long id) {
                spinnerIndex = idx;
                onSpinnerChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void onSpinnerChanged() {

    }

    /**
     * Reads each entry's stored flag into shown, then removes every entry whose flag is false,
     * going from the end so earlier indices stay valid. hideItem rewrites false for each removed
     * entry.
     */
    public void applyHiddenFilter() {
        WhatsNewItem.loadPrefs(context, items);
        //remove item from last
        for (int indx = items.size() - 1; indx >= 0; indx--) {
            final WhatsNewItem whatsNewItem = items.get(indx);
            if (whatsNewItem.shown == false) {
                whatsNewItem.hideItem(context);
                items.remove(indx);
                Log.v("pico", "Remove " + indx);
            }

        }
    }
    /**
     * Clears first, so repeated calls do not duplicate entries. Each add(0, ...) puts the new
     * entry in front, so rows appear in reverse order of this code: the last entry (listview id
     * 42) becomes row 0 and the first (30) ends up last of the 27. Every entry passes prefKey 3,
     * so all of them read and write the same "Item3" preference, and hiding any one removes all on
     * the next filter.
     */
    public void buildItems() {
        items.clear();

        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_rpi_automation_ble),
                R.drawable.icon_automation_ble,
                Activity_rpi_demo.class,
                30));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_home_automation_bt),
                R.drawable.icon_automation_bt,
                Activity_rpi_demo.class,
                29));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_home_automation_browser),
                R.drawable.icon_automation_wifi,
                Activity_rpi_demo.class,
                28));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_gps),
                R.drawable.icon_gps128,
                Activity_rpi_demo.class,
                37));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_fm_radio),
                R.drawable.icon_fmradio128,
                Activity_rpi_demo.class,
                36));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_milli_ohm_meter),
                R.drawable.icon_milliohm128,
                Activity_rpi_demo.class,
                35));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_multimeter),
                R.drawable.icon_meter_128,
                Activity_rpi_demo.class,
                33));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_weather_lora),
                R.drawable.icon_weather_station_lora2,
                Activity_rpi_demo.class,
                39));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_ws2812_led),
                R.drawable.icon_ws2812_x8_128,
                Activity_rpi_demo.class,
                38));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_multimeter_bt),
                R.drawable.icon_meter_bt128,
                Activity_rpi_demo.class,
                34));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_home_automation_lora),
                R.drawable.icon_automation_lora,
                Activity_rpi_demo.class,
                31));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_tft_ili9341),
                R.drawable.icon_tft,
                Activity_rpi_demo.class,
                9));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_23lc512),
                R.drawable.icon_23lc512,
                Activity_rpi_demo.class,
                25));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_am2320_sensor),
                R.drawable.icon_am2320,
                Activity_rpi_demo.class,
                21));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.dht11_sensor),
                R.drawable.icon_dht11_128,
                Activity_rpi_demo.class,
                20));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_reset_key),
                R.drawable.icon_dev_key,
                Activity_rpi_demo.class,
                5));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_saa1099_player),
                R.drawable.icon_saa1099,
                Activity_rpi_demo.class,
                41));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_saa1099_piano),
                R.drawable.icon_piano,
                Activity_rpi_demo.class,
                40));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_p10_bt),
                R.drawable.icon_p10,
                Activity_rpi_demo.class,
                15));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_p10_lora),
                R.drawable.icon_p10,
                Activity_rpi_demo.class,
                14));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_p10_315m),
                R.drawable.icon_p10,
                Activity_rpi_demo.class,
                13));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_p10),
                R.drawable.icon_p10,
                Activity_rpi_demo.class,
                12));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.prj_automation_24l01),
                R.drawable.icon_automation_24l01,
                Activity_rpi_demo.class,
                32));
        // This entry opens Activity_rpi_tutorial_main instead of the demo screen, and its value
        // -11 is passed under "listview_id" as it stands.
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.RPI_Board_W),
                R.drawable.icon_pico_w_board,
                Activity_rpi_tutorial_main.class,
                -11));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.whatsnew_pico_w_wifi_automation),
                R.drawable.icon_automation_wifi,
                Activity_rpi_demo.class,
                44));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.whatsnew_pico_w_weather_station_thingspeak),
                R.drawable.icon_dht11_iot,
                Activity_rpi_demo.class,
                43));
        items.add(0, new WhatsNewItem(3, 1, getString(R.string.whatsnew_pico_w_weather_station_server),
                R.drawable.icon_dht11_iot,
                Activity_rpi_demo.class,
                42));
    }
}
