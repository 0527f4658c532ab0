/*
 * Builds a fixed list of eight C lessons from field arrays, shows them in a ListView and opens the
 * chosen lesson's HTML page in Activity_webview. onCreate binds the list view, fills items through
 * buildItems, wraps that list in a CLangAdapter and routes each row click to openLesson. Because
 * the adapter reads the same items list, the clicked position doubles as an index into items.
 */
package com.norritec.act_tutorial.tutorial_rpi.langc;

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

public class Activity_langc_main extends MyLangCompat {
    Context context = this;
    ArrayList<CLangItem> items = new ArrayList<>();
    CLangAdapter adapter;
    ListView listView;

    // array index
     final int IDX_BASIC = 0;
     /**
      * Each IDX value is a position shared by titles, icons and htmlFiles, e.g. IDX_POINTER 5
      * selects "Pointer", icon_c_pointer and "lang_c/langc_Pointer.html"; reordering any array
      * needs these updated to match.
      */
     final int IDX_DATA_TYPE = 1;
     final int IDX_OPERATION = 2;
     final int IDX_STATEMENT = 3;
     final int IDX_ARRAY = 4;
     final int IDX_POINTER = 5;
     final int IDX_FUNCTION = 6;
     final int IDX_DIRECTIVE = 7;

     String[] titles = {"Basic",
            "Data type",
            "Operation",
            "Statement",
            "Array",
            "Pointer",
            "Function",
            "Preprocessor directive"
    };

    int[] icons = {R.drawable.icon_c_basic,
            R.drawable.icon_c_datatype,
            R.drawable.icon_c_operation,
            R.drawable.icon_c_statement,
            R.drawable.icon_c_array,
            R.drawable.icon_c_pointer,
            R.drawable.icon_c_function,
            R.drawable.icon_c_directive
    };

    /**
     * Paths keep their spaces and mixed case, e.g. "lang_c/langc_Data type.html", and travel
     * unchanged through the intent, so they must match the page names exactly.
     */
    String[] htmlFiles = {
            "lang_c/langc_basic.html",
            "lang_c/langc_Data type.html",
            "lang_c/langc_Operation.html",
            "lang_c/langc_Statement.html",
            "lang_c/langc_Array.html",
            "lang_c/langc_Pointer.html",
            "lang_c/langc_Function.html",
            "lang_c/langc_directive.html"
          };


    /**
     * Pairs titles[idx], htmlFiles[idx] and icons[idx] into one CLangItem. titles drives the loop,
     * so the other two arrays must be at least as long. Nothing is cleared first, so calling this
     * again duplicates every row.
     */
    public void buildItems() {

        for (int idx = 0; idx < titles.length; idx++) {
            CLangItem m = new CLangItem(titles[idx], htmlFiles[idx], icons[idx]);
            items.add(m);
        }
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.lv);
    }

    /**
     * Sends the lesson's HTML path as "html" and its title as "Title"; idx must lie within items,
     * which holds when it comes from a row of this adapter.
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
        setTitle("Language C");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Language C");
        StatusBarHelper.applyEdgeToEdge(this);

        // Items are filled before the adapter is created over the list, so no extra refresh is
        // needed for the first draw.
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
