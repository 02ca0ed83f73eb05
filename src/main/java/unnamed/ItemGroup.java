/*
 * Holds an array of Region entries with a direction flag. Its static helpers put RandomUtil's
 * counter and two values back to fixed starting numbers, and copy GameState's primary and
 * secondary values into the GroupValues cached under a key.
 */
package unnamed;

public class ItemGroup {

	
	final Region[] entries;

	
	final boolean forward;

	
	public static ModelArray handler;

	/** The loc type stores kept besides the scene's own (see DefinitionStoreList). */
	static final DefinitionStoreList stores = new DefinitionStoreList();

	
	ItemGroup(boolean forward, Region[] entries) {
		try {
			this.forward = forward;
			this.entries = entries;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zr.<init>(" + ')');
		}
	}

	
	static void resetState(byte b) {
		try {
			RandomUtil.count = 0;
			RandomUtil.x = 980260023;
			RandomUtil.y = 1262506991;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zr.c(" + ')');
		}
	}

	
	public static void storeGroup(int bs, byte by) {
		try {
			// Reuses the cached entry when there is one; otherwise a new one is made, and the put
			// below adds it.
			GroupValues group = (GroupValues) GameState.groupCache.get(bs);
			if (null == group) {
				group = new GroupValues();
			}
			group.primary = -1980703257 * GameState.primaryValue;
			group.secondary = -902921693 * GameState.secondaryValue;
			GameState.groupCache.put(bs, group);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zr.ee(" + ')');
		}
	}
}
