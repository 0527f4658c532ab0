/*
 * Shows TutorialItem rows through CLangAdapter's row code, with both getters cast to TutorialItem
 * instead of CLangItem so they can read its icon and title.
 */
package tutorial;

import android.content.Context;

import clang.CLangAdapter;

import java.util.ArrayList;

public class TutorialAdapter extends CLangAdapter
{
    public TutorialAdapter(Context context, ArrayList<TutorialItem> items)
    {
        super(context, items);
    }

    @Override
    protected int getIcon(int position)
    {
        return ((TutorialItem) getItem(position)).icon;
    }

    @Override
    protected String getTitle(int position)
    {
        return ((TutorialItem) getItem(position)).title;
    }
}
