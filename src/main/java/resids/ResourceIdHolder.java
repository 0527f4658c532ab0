/*
 * Abstract class declaring a single public static final int, L0.
 */
package resids;

public abstract class ResourceIdHolder
{
    public static final int L0 = 2131296975;
}
