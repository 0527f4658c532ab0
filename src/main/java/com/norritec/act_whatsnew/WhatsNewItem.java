/*
 * Holds one row of the new-items list, with its title, icon, target activity and the id passed
 * along when the row is opened. Static helpers keep its shown flag as a boolean preference named
 * "Item" followed by prefKey, so prefKey 3 uses "Item3". shown starts true both in the constructor
 * and when no preference exists yet. selected lives only in memory and is never stored.
 */
package com.norritec.act_whatsnew;

import android.content.Context;
import android.util.Log;

import app.util.PrefsUtil;

import java.util.ArrayList;

public class WhatsNewItem {
    public int prefKey;
    public int type;
    public String title;
    public boolean shown;
    public boolean selected;
    public int iconRes;

    Class targetActivity;
    int listviewId;

    public WhatsNewItem(int prefKey, int type, String title, int iconRes, Class targetActivity, int listviewID) {
        this.prefKey = prefKey;
        this.type = type;
        this.title = title;
        this.shown = true;
        this.selected = false;
        this.iconRes = iconRes;
        this.targetActivity = targetActivity;
        this.listviewId = listviewID;
    }

    /**
     * load prefs (default true) and set them to listitems
     */
    public static void loadPrefs(Context context, ArrayList<WhatsNewItem> items) {
        // A missing preference reads as true, so an entry stays visible until something writes
        // false for its key.
        for (int idx = 0; idx < items.size(); idx++) {
            WhatsNewItem item = items.get(idx);
            item.shown = PrefsUtil.getBoolean(context, String.format("Item%d", item.prefKey), true);
            items.set(idx, item);

            Log.v("pico", "load_pref : idx=%d" + item.prefKey + ", show=" + (item.shown ? "yes" : "no"));
        }
    }

    /* store "shown" to the preference of every item */
    public static void savePrefs(Context context, ArrayList<WhatsNewItem> items) {
        for (int idx = 0; idx < items.size(); idx++) {
            WhatsNewItem item = items.get(idx);
            // Entries with the same prefKey write the same key, so the last such entry in the list
            // decides the stored value.
            PrefsUtil.putBoolean(context, String.format("Item%d", item.prefKey), item.shown);
            items.set(idx, item);

            Log.v("pico", "Save_pref : idx=%d" + item.prefKey + ", show=" + (item.shown ? "yes" : "no"));

        }
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * set the pref to false and this item will be hidden
     */
    public void hideItem(Context context) {
        // Writes false but leaves this.shown unchanged, so the entry disappears only when
        // loadPrefs and the filter run again.
        PrefsUtil.putBoolean(context, String.format("Item%d", this.prefKey), false);
    }
}
