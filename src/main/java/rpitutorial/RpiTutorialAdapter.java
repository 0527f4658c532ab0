/*
 * Shows RpiTutorialItem rows through CLangAdapter's row code, overriding both getters so each row
 * shows the item's icon and its name, not its title.
 */
package rpitutorial;

import android.content.Context;

import clang.CLangAdapter;

import java.util.ArrayList;

public class RpiTutorialAdapter extends CLangAdapter
{
    public RpiTutorialAdapter(Context context, ArrayList<RpiTutorialItem> items)
    {
        super(context, items);
    }

    @Override
    protected int getIcon(int position)
    {
        return ((RpiTutorialItem) getItem(position)).icon;
    }

    @Override
    protected String getTitle(int position)
    {
        return ((RpiTutorialItem) getItem(position)).name;
    }
}
