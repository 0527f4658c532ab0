package com.norritec.project.rpi;

import android.os.Bundle;

import com.norritec.common.Activity_webview;
import com.norritec.project.DemoData;

/**
 * Shows the page of the project handed in as "DemoData".
 */
public class Activity_webview_demo extends Activity_webview {
    @Override
    protected void showPage(Bundle b) {
        DemoData d = b.getParcelable("DemoData");
        loadPage(d.strTitle, d.strAssetHtml);
    }
}
