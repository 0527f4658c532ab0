package com.norritec.common;

import android.os.Bundle;

import app.util.AppUtil;

/**
 * Shows the asset page "strAssetHtml" under "strTitle", or "strAssetHtml_nointernet" when offline.
 */
public class Activity_simple_webview extends Activity_webview {
    @Override
    protected void showPage(Bundle b) {
        String html = b.getString("strAssetHtml");
        String offline = b.getString("strAssetHtml_nointernet");
        if (offline != null && !AppUtil.isNetworkConnected(this)) {
            html = offline;
        }
        loadPage(b.getString("strTitle"), html);
    }
}
