/*
 * Holds a slot index, a flags byte and a label for each entry, plus static script helpers. Two
 * helpers push values onto a script's int stack, and one maps an id and a mode to an action state
 * byte.
 */
package unnamed;

public class ConfigEntry {
	public int slotIndex;
	public byte flags;
	public String label;
	public static ModelDefinition sharedBuffer;

	ConfigEntry() {
	}

	static final void pushPlayerLevel(ScriptState execution, int dummy) {
		try {
			execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = PlayerInfo.level * -380666451;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "iq.ara(" + ')');
		}
	}

	/**
	 * Gives 0 when id is not the current entry's id. Otherwise the low bit of mode decides: clear
	 * gives 1 and set gives 2, so mode 6 gives 1 and mode 7 gives 2.
	 */
	static byte getActionState(int id, int mode, byte dummy) {
		try {
			if (-2030829961 * Config3.current.id != id) {
				return 0;
			} else {
				return (mode & 1) == 0 ? (byte) 1 : 2;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "iq.bg(" + ')');
		}
	}

	static final void pushSlotValue(ScriptState execution, byte dummy) {
		try {
			// Takes the actor from vtB while the script is running and from vtA otherwise. It
			// pushes the scaled offsetZ unless the itemId check finds -1, in which case it pushes
			// 0.
			Actor target = (execution.running ? execution.vtB : execution.vtA).actor;
			if (-1 != 877329925 * target.itemId) {
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = 1809275135
						* target.offsetZ;
			} else {
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "iq.qm(" + ')');
		}
	}
}
