package util;

import android.content.Context;

import app.util.NameCount;
import app.util.PrefsUtil;

/**
 * Loads the error count that the app keeps in its "pref" file.
 */
public class CountLoader
{
    final String key = "ErrorCount";

    public NameCount load(Context context, boolean clear)
    {
        NameCount nc = new NameCount();
        nc.setValues(key, PrefsUtil.getInt(context, key, 0));
        if (clear)
        {
            PrefsUtil.putInt(context, key, 0);
        }
        return nc;
    }
}
