/*
 * Declares int tables, reflection Field and Method handle arrays and a nested byte table, next to
 * a script operation. That operation pops an int from a ScriptState, looks up an Actor by it
 * through Config2.getActor and pushes that actor's scaleValue.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache extends Node {

	int cacheSize;
	int nextSlot;
	int[] intValues;
	int[] intKeys;
	Field[] fieldHandles;
	int[] intTable;
	Method[] methodHandles;
	byte[][][] byteTable;

	ReflectionCache() {
		try {

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahw.<init>(" + ')');
		}
	}

	static final void pushFontWidth(ScriptState state, byte salt) {
		try {
			// The counter moves down one slot and then back up, so the result overwrites the
			// popped id in place and the stack depth ends where it began.
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -57);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.scaleValue * -765284509;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahw.sv(" + ')');
		}
	}
}
