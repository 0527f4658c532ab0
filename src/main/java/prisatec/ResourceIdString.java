/*
 * Abstract class exposing one public int constant, L0, for lookup by name.
 */
package prisatec;

public abstract class ResourceIdString
{
    public static final int L0 = 2131886326;
}
