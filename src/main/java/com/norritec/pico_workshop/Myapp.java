package com.norritec.pico_workshop;

import android.app.Application;
import android.os.Environment;

import app.util.LocaleUtil;

import java.util.Locale;

public class Myapp extends Application {
    /**
     * The system locale when the app starts, before any screen puts the saved language in force.
     */
    public Locale locale;

    @Override
    public void onCreate() {
        super.onCreate();
        locale = LocaleUtil.getLocale(this);
    }

    public String getWorkDir() {
        return getFilesDir().getAbsolutePath();
    }

    public String getExportDir() {
        return Environment.getExternalStorageDirectory() + "/Maker_Project_360";
    }

    public String getDefaultPath() {
        return getExportDir();
    }
}
