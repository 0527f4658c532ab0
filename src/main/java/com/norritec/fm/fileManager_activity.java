/*
 * The paths list is shared with the adapter. showFolder clears and refills it in place, then
 * notifies the adapter, and currentPath records the folder shown so that Done can return it. A tap
 * looks up its entry in that same list: a folder tap calls showFolder again, and a file tap in
 * file mode ends the screen through returnPath.
 */
package com.norritec.fm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.R;

import app.adapter.source.SourceListAdapter;
import app.util.FileUtil;
import app.util.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a file (TYPE 2) or a folder (TYPE 1), starting in DEF_FILE_OR_PATH. The list holds the
 * folders and the files whose name ends with FILTER; a tap enters a folder. The chosen file, or the
 * folder shown when Done is pressed, goes back as the result under DEF_FILE_OR_PATH.
 */
public class fileManager_activity extends MyLangCompat {
    /**
     * Any TYPE other than 1 works as file mode, including 2 or a missing extra, which getInt reads
     * as 0.
     */
    final int TYPE_FOLDER = 1;
    int type;
    String filter;
    String currentPath;
    ArrayList<String> paths = new ArrayList<>();
    SourceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_c_main);
        Bundle b = getIntent().getExtras();
        type = b.getInt("TYPE");
        // Without FILTER, every file name passes the endsWith check.
        filter = b.getString("FILTER", "");
        String title = b.getString("APP_NAME");
        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        StatusBarHelper.applyEdgeToEdge(this);

        ListView listView = findViewById(R.id.lv);
        // The adapter gets the same list object that showFolder refills.
        adapter = new SourceListAdapter(this, paths);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // Folders open in both modes. A file is returned only in file mode, so in folder
                // mode a file tap does nothing.
                if (new File(path).isDirectory()) {
                    showFolder(path);
                } else if (type != TYPE_FOLDER) {
                    returnPath(path);
                }
            }
        });
        String start = b.getString("DEF_FILE_OR_PATH");
        FileUtil.ensureDirectory(start);
        showFolder(start);
    }

    public void showFolder(String path) {
        currentPath = path;
        paths.clear();
        // listFiles gives null when the path is not a readable folder, and the list then stays
        // empty.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // File sorts by path name, which within one folder means by name, with folders and
            // files mixed together.
            Arrays.sort(files);
            for (File f : files) {
                // endsWith is case-sensitive, so the filter ".py" skips "a.PY".
                if (f.isDirectory() || f.getName().endsWith(filter)) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        // Without this call the ListView would keep showing the previous folder's rows.
        adapter.notifyDataSetChanged();
    }

    public void returnPath(String path) {
        // The result uses the same extra key that the caller used for the start folder.
        setResult(RESULT_OK, new Intent().putExtra("DEF_FILE_OR_PATH", path));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Done is offered only in folder mode. In file mode the menu is empty, and a file tap is
        // the only way to return a result.
        if (type == TYPE_FOLDER) {
            getMenuInflater().inflate(R.menu.menu_done, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns the folder on screen, not an entry in it.
        if (item.getItemId() == R.id.menu_done) {
            returnPath(currentPath);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
