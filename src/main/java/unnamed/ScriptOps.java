/*
 * Holds public state fields and static helpers that re-show the selected info label, test a scene
 * index, and compare two strings from a ScriptState object stack.
 */
package unnamed;

public class ScriptOps extends Node {
	public static int sessionCount;

	public int state;
	public boolean loaded;
	public String label;
	public Actor parent;
	public Actor node;
	public int timer;
	public Object[] values;
	public int pending;
	int slot;
	public int width;
	public int height;

	public static void flushPending(byte unused) {
		try {
			// Shows the selected info label again unless its decoded index is -1.
			if (-2019487531 * Session.selectedInfo.index != -1) {
				Session.setInfoByIndex(-2019487531 * Session.selectedInfo.index, Session.selectedInfo.text);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agk.l()");
		}

	}

	/**
	 * False with no scene root. A decoded index of 2000 or more first lowers the stored field by a
	 * fixed amount; the result is true only if the decoded index then equals 1007.
	 */
	static boolean checkSequenceDone(int unused) {
		try {
			if (SceneUtil.sceneRoot == null) {
				return false;
			} else {
				if (SceneUtil.sceneRoot.index * -142243581 >= 2000) {
					SceneUtil.sceneRoot.index -= 1938130928;
				}

				return SceneUtil.sceneRoot.index * -142243581 == 1007;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agk.s()");
		}
	}

	/**
	 * Reads the strings at the lowered object counter and the slot after it, then pushes their
	 * TextEntry.levenshtein result; non-String entries throw a wrapped ClassCastException.
	 */
	static final void concatStack(ScriptState frame, int unused) {
		try {
			frame.objectSp -= 993556554;
			String first = (String) frame.objectValues[-290357331 * frame.objectSp];
			String second = (String) frame.objectValues[frame.objectSp * -290357331 + 1];
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = TextEntry.levenshtein(first, second, 2111040710);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agk.acj()");
		}
	}
}
