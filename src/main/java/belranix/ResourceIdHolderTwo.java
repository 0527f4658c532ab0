/*
 * Abstract holder for one public integer constant, L0, referenced by name.
 */
package belranix;

public abstract class ResourceIdHolderTwo
{
    public static final int L0 = 2131296978;
}
