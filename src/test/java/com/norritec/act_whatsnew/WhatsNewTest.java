/*
 * Robolectric tests for the What's new screen, Activity_whatsnew, and for how WhatsNewItem stores
 * hidden entries in preferences. start() builds a new activity through its full lifecycle, row()
 * inflates one row from the adapter, and back() sends a back key to the screen. The first test
 * covers plain taps, long-press select mode, the toolbar buttons and back handling. The second
 * checks that a hidden entry stays hidden across save and load, and that reset brings every entry
 * back. Deletions and hidden flags are stored, so a second start() within the same test sees them.
 */
package com.norritec.act_whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.pico_workshop.R;
import com.norritec.project.rpi.Activity_rpi_demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    private Activity_whatsnew start() {
        return Robolectric.buildActivity(Activity_whatsnew.class).setup().get();
    }

    private View row(ListView lv, int pos) {
        // A null convertView makes the adapter inflate a new row, so the row shows the adapter's
        // state at the moment of the call and not an older view.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private void back(Activity_whatsnew screen) {
        // Only an ACTION_DOWN event is sent, and the assertions after each call show that the
        // screen reacts to it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void entriesOpenTheirScreenAndSelectModeDeletesTickedOnes() {
        Activity_whatsnew screen = start();
        ListView lv = screen.findViewById(R.id.lv);
        assertEquals(27, lv.getAdapter().getCount());
        assertEquals(screen.getString(R.string.whatsnew_pico_w_weather_station_server),
                ((TextView) row(lv, 0).findViewById(R.id.tv_name)).getText().toString());
        // Outside select mode the row's checkbox is GONE.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.cb_select).getVisibility());

        // A tap with a null view on entry 0 opens Activity_rpi_demo with listview_id 42, which
        // RpiDemoTest shows that screen scrolling to.
        lv.performItemClick(null, 0, 0);
        Intent i = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_rpi_demo.class.getName(), i.getComponent().getClassName());
        assertEquals(42, i.getIntExtra("listview_id", 0));

        // A long press on position 1 enters select mode and ticks that entry, as the later check
        // on items.get(1) shows, and the toolbar and checkboxes become visible.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_toolbar).getVisibility());
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.cb_select).getVisibility());
        // In select mode a tap toggles the tick and opens nothing: tapping entry 2 twice leaves it
        // unticked and starts no activity.
        lv.performItemClick(null, 2, 2);
        assertTrue(screen.items.get(1).selected && screen.items.get(2).selected);
        lv.performItemClick(null, 2, 2);
        assertFalse(screen.items.get(2).selected);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // In select mode, back leaves the mode and clears the ticks without finishing the screen.
        back(screen);
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_toolbar).getVisibility());
        assertFalse(screen.items.get(1).selected);

        // A long press on entry 0 enters select mode again and ticks it, and Select none then
        // clears that tick.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        screen.OnBtnSelectNone_Click(null);
        assertFalse(screen.items.get(0).selected);
        screen.OnBtnSelectAll_Click(null);
        // Row 26 is the last of the 27 entries, so this shows Select all reached the end of the
        // list.
        assertTrue(((CheckBox) row(lv, 26).findViewById(R.id.cb_select)).isChecked());
        // Delete removes the ticked entries from the list and from storage, since a new activity
        // then starts empty.
        screen.OnBtnDelete_Click(null);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, start().items.size());

        back(screen);
        back(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenEntriesStayHiddenUntilReset() {
        ArrayList<WhatsNewItem> items = new ArrayList<>();
        // hideItem stores the hidden state for each item separately, so after loadPrefs only the
        // first of the two items is not shown.
        items.add(new WhatsNewItem(5, 1, "a", R.drawable.icon_p10, Activity_rpi_demo.class, 12));
        items.add(new WhatsNewItem(6, 1, "b", R.drawable.icon_p10, Activity_rpi_demo.class, 13));
        items.get(0).hideItem(RuntimeEnvironment.getApplication());
        WhatsNewItem.loadPrefs(RuntimeEnvironment.getApplication(), items);
        assertFalse(items.get(0).shown);
        assertTrue(items.get(1).shown);
        // A save followed by a load keeps entry 0 hidden.
        WhatsNewItem.savePrefs(RuntimeEnvironment.getApplication(), items);
        WhatsNewItem.loadPrefs(RuntimeEnvironment.getApplication(), items);
        assertFalse(items.get(0).shown);

        Activity_whatsnew screen = start();
        // After only entry 3 is hidden here, a new start() lists no entries. Reset clears the
        // stored state as well as this screen's list, because a later new activity also lists all
        // 27.
        screen.items.get(3).hideItem(screen);
        assertEquals(0, start().items.size());
        screen.OnBtnResetPref_Click(null);
        assertEquals(27, screen.items.size());
        assertEquals(27, start().items.size());
    }
}
