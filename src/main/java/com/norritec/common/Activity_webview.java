/*
 * onCreate sets the layout and finds the WebView before it calls showPage, because loadPage needs
 * both. Subclasses override showPage to take the title and path from the extras in their own way,
 * then call loadPage. loadPage sets up the toolbar and loads the path.
 */
package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.pico_workshop.MyLangCompat;
import com.norritec.pico_workshop.R;

import app.util.StatusBarHelper;

/**
 * Shows the page given as "html" under the title given as "Title".
 */
public class Activity_webview extends MyLangCompat {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        // The intent must carry extras; showPage reads them straight away.
        showPage(getIntent().getExtras());
    }

    protected void showPage(Bundle b) {
        loadPage(b.getString("Title"), b.getString("html"));
    }

    protected void loadPage(String title, String path) {
        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        StatusBarHelper.applyEdgeToEdge(this);
        // A path without a scheme is an asset
        if (!path.contains(":")) {
            path = "file:///android_asset/" + path;
        }
        webView.loadUrl(path);
    }
}
