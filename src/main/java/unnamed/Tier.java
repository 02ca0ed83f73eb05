/*
 * Two fixed tiers, LOW built from 0 and HIGH from 1, each keep one level value. All five HasIntId
 * accessors return the same product computed from it, so a tier reads as one number whichever
 * accessor is used. mapTopOfStack replaces the top int on a script stack with a definition's
 * attribute.
 */
package unnamed;

public class Tier implements HasIntId
{
    public static final Tier HIGH;
    public static final Tier LOW = new Tier(0);
    /**
     * Stored as the constructor value times its multiplier, and read back through -811241281 in
     * each accessor.
     */
    final int level;
    public static Archive2 sharedArchive;

    static {
        HIGH = new Tier(1);
    }

    @Override
    public int getValue() {
        return -811241281 * this.level;
    }

    @Override
    public int getIndex(byte guard) {
        try {
            return -811241281 * this.level;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yj.c(" + ')');
        }
    }

    @Override
    public int getCount() {
        return -811241281 * this.level;
    }

    Tier(int value) {
        try {
            this.level = value * -1463419073;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yj.<init>(" + ')');
        }
    }

    @Override
    public int getLevel() {
        return -811241281 * this.level;
    }

    @Override
    public int getWeight() {
        return -811241281 * this.level;
    }

    static final void mapTopOfStack(ScriptState script, byte guard) {
        try {
            // Replace the top int on the script stack with the looked-up definition's attribute
            int index = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            // The counter is raised again before the write, so the result lands in the same slot
            // the id was read from and the stack depth is unchanged.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = Archive2.definitions.loadDefinition(index, (short) -16217).attribute * -1237530333;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yj.adj(" + ')');
        }
    }
}
