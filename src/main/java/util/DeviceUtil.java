package util;

import android.content.Context;
import android.os.Build;

public abstract class DeviceUtil
{
    //Return the Android release as a number of its first two parts: "7.1.1" gives 7.1
    public static double getAndroidVersion(Context context)
    {
        String[] parts = Build.VERSION.RELEASE.split("\\.");
        String s = parts[0];
        if (parts.length > 1)
        {
            s = s + "." + parts[1];
        }
        return Double.parseDouble(s);
    }
}
