package unnamed;

/**
 * Test a location entry against a condition; the variants differ only by name and the dummy
 * argument.
 */
public interface LocCondition {

	public boolean matchesAt(AccessMode mode, LocEntry[] entries, int index, VarContext context);

	public boolean matchesNear(AccessMode mode, LocEntry[] entries, int index, VarContext context);

	public boolean matchesAny(AccessMode mode, LocEntry[] entries, int index, VarContext context);

	public boolean matchesWithLimit(AccessMode mode, LocEntry[] entries, int index, VarContext context, int dummy);
}
