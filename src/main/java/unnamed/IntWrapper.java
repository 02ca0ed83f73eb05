/*
 * Wraps one int in a Node, with the value kept in a scaled stored form, and adds a setter for a
 * shared ResourceCache and two script-stack handlers. adjustTileOffset pops a tile and four ints,
 * shifts the tile and pushes it back. dispatchHandler picks one of two components and hands its
 * actor and flags to Dispatcher2.applyItemState.
 */
package unnamed;

public class IntWrapper extends Node {

	public int value;

	public IntWrapper(int value) {
		try {
			// The field never holds the raw argument, only its product with 1144452473.
			this.value = value * 1144452473;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ags.<init>(" + ')');
		}
	}
	

	public static void setStream(ResourceCache resourceCache, int fold) {
		try {
			// 缓存流
			ArchiveCache.sharedRenderer = resourceCache;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ags.m(" + ')');
		}
	}
	
	
	public static final void adjustTileOffset(ScriptState scriptState, int fold) {
		try {
			// 获取路径对象
			// 后移缩小栈大小
			WorldTile position = CacheManager.acquire((WorldTile) scriptState.objectValues[(scriptState.objectSp -= -1650705371) * -290357331], 445585308);
			// 往前移动四位
			scriptState.intSpCounter -= -1642917540;
			// Adding the delta times the store factor adds the raw delta, because int
			// multiplication distributes modulo 2^32: a tile at X 3200 with an X delta of 64 ends
			// at 3264.
			position.level += -1669927801 * scriptState.intValues[scriptState.intSpCounter * 1482319719];
			position.coordX += scriptState.intValues[1 + 1482319719 * scriptState.intSpCounter] * -795143013;
			position.coordY += 313978279 * scriptState.intValues[scriptState.intSpCounter * 1482319719 + 2];
			position.coordZ += scriptState.intValues[3 + scriptState.intSpCounter * 1482319719] * -1732086989;
			// Pushes the changed tile back, returning objectSp to its value before the pop.
			scriptState.objectValues[(scriptState.objectSp -= 1650705371) * -290357331 - 1] = position;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ags.vg(" + ')');
		}
	}
	static final void dispatchHandler(ScriptState scriptState, byte fold) {
		try {
			// vtB is used while the state is running, vtA otherwise.
			Component component = scriptState.running ? scriptState.vtB : scriptState.vtA;
			Dispatcher2.applyItemState(component.actor, component.flags, true, 1, scriptState, 437226168);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ags.hk(" + ')');
		}
	}

}
