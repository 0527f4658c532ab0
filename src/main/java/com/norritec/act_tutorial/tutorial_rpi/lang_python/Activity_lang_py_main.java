/*
 * Builds a fixed list of seven Python lessons, shows them in a ListView and opens the chosen
 * lesson's HTML page in Activity_webview. onCreate first binds the list view. It then fills items
 * through buildItems, wraps that list in a CLangAdapter and sends each row click to openLesson
 * with the row position. Because the adapter is built over the same items list, a row position is
 * also an index into items.
 */
package com.norritec.act_tutorial.tutorial_rpi.lang_python;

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

import clang.CLangAdapter;
import clang.CLangItem;
import app.util.StatusBarHelper;

import java.util.ArrayList;

public class Activity_lang_py_main extends MyLangCompat {
    Context context = this;
    ArrayList<CLangItem> items = new ArrayList<>();
    CLangAdapter adapter;
    ListView listView;

    /**
     * Joins three parallel arrays by index into CLangItem entries, so index 2 gets "Statement",
     * icon_py_statement and "lang_py/python_statement.html". The loop runs over titles.length, so
     * icons and htmlFiles need at least as many elements. Entries are appended without clearing,
     * so a second call would list every lesson twice.
     */
    public void buildItems() {
        final String[] titles = {"Basic",
                "Data type",
                "Statement",
                "Operation",
                "List & dictionary",
                "Function",
                "Class"
        };
        final int[] icons = {R.drawable.icon_py_main,
                R.drawable.icon_py_datatype,
                R.drawable.icon_py_statement,
                R.drawable.icon_py_operation,
                R.drawable.icon_py_list_dict,
                R.drawable.icon_py_fuction,
                R.drawable.icon_py_class
        };

        final String[] htmlFiles = {
                "lang_py/python_basic.html",
                "lang_py/python_datatype.html",
                "lang_py/python_statement.html",
                "lang_py/python_operation.html",
                "lang_py/python_list_dict.html",
                "lang_py/python_function.html",
                "lang_py/python_class.html"

        };

        for (int idx = 0; idx < titles.length; idx++) {
            CLangItem m = new CLangItem(titles[idx], htmlFiles[idx], icons[idx]);
            items.add(m);
        }
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.lv);
    }

    /**
     * Hands the lesson's HTML path under the key "html" and its title under "Title" to the web
     * view activity. idx must be a valid index into items.
     */
    public void openLesson(int idx) {
        CLangItem item = items.get(idx);

        Bundle bundle = new Bundle();
        bundle.putString("html", item.html);
        bundle.putString("Title", item.title);

        startActivity(new Intent(context, Activity_webview.class).putExtras(bundle));
        return;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_c_main);
        initViews();
        setTitle("Python Language");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Python Language");
        StatusBarHelper.applyEdgeToEdge(this);

        // Fills items before the adapter wraps the list, so the first layout already has all seven
        // rows.
        buildItems();
        adapter = new CLangAdapter(context, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                openLesson(position);
            }
        });
    }
}
