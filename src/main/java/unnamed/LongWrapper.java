/*
 * Wraps one long in a Node, storing it multiplied by a fixed factor, and allocates the region flag
 * grid for the current world view.
 */
package unnamed;

//  可携带长类型
public class LongWrapper extends Node {

	public long value;

	public LongWrapper(long value) {
		try {
			this.value = value * -6855925735381116717L;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agq.<init>(" + ')');
		}
	}
	
	public static void initCollisionGrid(short fold) {
		try {
			// One flag per 8 by 8 block: a 104 by 104 world view gives a 13 by 13 grid, all false.
			CollisionMap.regionFlags = new boolean[client.worldView.getSizeX(-1959943898) >> 3][client.worldView.getSizeY(655434493) >> 3];
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agq.l(" + ')');
		}
	}

}
