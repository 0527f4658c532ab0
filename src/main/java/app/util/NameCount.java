/*
 * Holds a name and a count that setValues sets together; hasCount reports whether the count is
 * non-zero.
 */
package app.util;

public class NameCount {
    String name = "";
    int count = 0;

    public int getCount()
    {
        return count;
    }

    public boolean hasCount()
    {
        if (count == 0)
        {
            return false;
        }
        return true;
    }

    public void setValues(String n, int i)
    {
        name = n;
        count = i;
    }
}
