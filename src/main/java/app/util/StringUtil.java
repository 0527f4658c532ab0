package app.util;

public abstract class StringUtil {
    // Return a reverse string
    //@param s  original string
    //@return reverse string
    public static String reverse(String s)
    {

        StringBuilder sb = new StringBuilder(s);
        return new String(sb.reverse());

    }
}
