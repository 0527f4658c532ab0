/*
 * Abstract class declaring three public int constants, L0 through L2.
 */
package resvalues;

public abstract class ResourceIdTriple
{
    public static final int L0 = 2131099702;
    public static final int L1 = 2131099707;
    public static final int L2 = 2131099712;
}
