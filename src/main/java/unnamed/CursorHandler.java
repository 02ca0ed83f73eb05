/*
 * Switches the host shell's mouse cursor to a sprite loaded through the cache holder, or back to
 * the default, and pops a value from the script int stack to forward an actor and a script table
 * entry to Definition2.popStringField.
 */
package unnamed;

import java.awt.Point;

public class CursorHandler extends Node {

	String name;

	int index;

	CursorHandler() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agt.<init>(" + ')');
		}
	}

	static void setCursor(int cursorId, int fold) {
		try {
			// When the cursor option reads 0, any request becomes -1, which ends in the default
			// cursor.
			if (ToggleMessage.sharedSettings.cursorOption.getValue(-500777828) == 0) {
				cursorId = -1;
			}

			// client.currentCursor is stored scaled and multiplying by 312234261 gives the id, so
			// a repeat of the current request does nothing.
			if (312234261 * client.currentCursor == cursorId) {
				;
			} else {
				if (-1 != cursorId) {
					ObjectType type = HolderRegistry.cacheHolder.load(cursorId, -1412092610);
					Cursor2 cursor = type.getSprite(-73806059);
					if (cursor != null) {
						Canvas2.shell.setcustomcursor(CursorType.canvas, cursor.getPixels(true), cursor.getWidth(), cursor.getHeight(), new Point(1959341529 * type.hotspotX, 1203705775 * type.hotspotY));
						client.currentCursor = 69039677 * cursorId;
					} else {
						// A type with no sprite is treated as -1, so the block below falls back to
						// the default cursor.
						cursorId = -1;
					}
				}

				if (-1 == cursorId && -1 != client.currentCursor * 312234261) {
					Canvas2.shell.setcustomcursor(CursorType.canvas, null, -1, -1, new Point());
					// Stores -1 in the same scaled form as the assignment above, since -69039677
					// is -1 × 69039677.
					client.currentCursor = -69039677;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agt.gr(" + ')');
		}
	}
	
	static final void runScriptCall(ScriptState scriptState, byte fold) {
		try {
			// Pops one int: the counter drops first and the slot at the new top is read.
			int value = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
			// The upper 16 bits of the popped value index scriptTable, so 0x00050003 picks entry
			// 5, while the whole value goes to getActor.
			Definition2.popStringField(Config2.getActor(value, (byte) -87), ScriptOps2.scriptTable[value >> 16], scriptState, 48151204);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agt.ly(" + ')');
		}
	}

}
