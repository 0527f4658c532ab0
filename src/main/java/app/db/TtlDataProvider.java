package app.db;

import android.content.Context;
import android.database.Cursor;

import com.norritec.act_resource.ttlcmos.TTLData;

public abstract class TtlDataProvider
{
    /**
     * Reads the cursor's current row. A null column gives "", so pdfName is never null.
     */
    public static TTLData fromCursor(Context context, Cursor cursor)
    {
        TTLData data = new TTLData();
        data.partNum = getString(cursor, "partnum");
        data.desc = getString(cursor, "desc");
        data.pdfName = getString(cursor, "pdfname");
        return data;
    }

    private static String getString(Cursor cursor, String column)
    {
        String s = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return s == null ? "" : s;
    }
}
