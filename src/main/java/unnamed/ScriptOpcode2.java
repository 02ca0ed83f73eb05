/*
 * Keeps a fixed set of shared opcode-kind instances and two static script operations that work on
 * a ScriptState's stacks. The stack pointers are stored scaled: writes add one constant and reads
 * multiply by another, so each pair of constants belongs together. Each failure is rethrown
 * through ColourTables.wrapException, tagged with a short method label.
 */
package unnamed;

public class ScriptOpcode2 {

	public static final ScriptOpcode2 KIND_NINE;
	public static final ScriptOpcode2 KIND_SEVEN_ALT;
	public static final ScriptOpcode2 KIND_FIVE;
	public static final ScriptOpcode2 KIND_SEVEN_B;
	public static final ScriptOpcode2 UNSET;
	public static final ScriptOpcode2 KIND_FIVE_ALT;
	public static final ScriptOpcode2 KIND_THREE;
	public static final ScriptOpcode2 KIND_TEN;
	public static final ScriptOpcode2 KIND_EIGHT;
	public static final ScriptOpcode2 KIND_TWENTY_ONE;
	public static final ScriptOpcode2 KIND_EIGHTEEN;
	public static final ScriptOpcode2 KIND_SEVEN;
	public static final ScriptOpcode2 KIND_SIX;
	public static final ScriptOpcode2 KIND_TWO;
	public static final ScriptOpcode2 INVALID;

	static {
		// Several constants are built from the same number (7 three times, 5 and -1 twice each),
		// so they can only be told apart by reference.
		UNSET = new ScriptOpcode2(-1);
		KIND_SEVEN = new ScriptOpcode2(7);
		KIND_SIX = new ScriptOpcode2(6);
		KIND_FIVE = new ScriptOpcode2(5);
		KIND_FIVE_ALT = new ScriptOpcode2(5);
		KIND_SEVEN_B = new ScriptOpcode2(7);
		KIND_TEN = new ScriptOpcode2(10);
		KIND_NINE = new ScriptOpcode2(9);
		KIND_THREE = new ScriptOpcode2(3);
		KIND_EIGHTEEN = new ScriptOpcode2(18);
		KIND_EIGHT = new ScriptOpcode2(8);
		KIND_TWO = new ScriptOpcode2(2);
		KIND_SEVEN_ALT = new ScriptOpcode2(7);
		KIND_TWENTY_ONE = new ScriptOpcode2(21);
		INVALID = new ScriptOpcode2(-1);
	}

	ScriptOpcode2(int i) {
		try {
		} catch (RuntimeException runtimeexception) {
			// The empty try block cannot throw, so this handler is never reached from the
			// constructor.
			throw ColourTables.wrapException(runtimeexception, "lh.<init>(" + ')');
		}
	}

	/**
	 * Moves frameSp back and compares the long slot at the new position with the one after it.
	 * When the first is less than or equal to the second, it adds the flagStack entry at frameId
	 * to frameId; otherwise frameId stays as it was.
	 */
	static final void conditionalStackAdd(ScriptState scriptstate, byte i) {
		try {
			scriptstate.frameSp -= 1421070234;
			if (scriptstate.longValues[-735224571 * scriptstate.frameSp] <= scriptstate.longValues[1 + scriptstate.frameSp * -735224571])
				scriptstate.frameId += scriptstate.flagStack[scriptstate.frameId * 1938982693] * 1924545709;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "lh.bd(" + ')');
		}
	}

	/**
	 * Pops an item id from the int stack and looks its definition up through Archive2.definitions.
	 * It then moves the counter forward again and writes the scaled value into the slot just
	 * popped, so the stack depth ends where it began.
	 */
	static final void loadItemValue(ScriptState scriptstate, int i) {
		try {
			int itemId = scriptstate.intValues[(scriptstate.intSpCounter -= 1736754263)
					* 1482319719];
			ObjectDefinition2 objectdefinition = Archive2.definitions.loadDefinition(itemId, (short) 6409);
			scriptstate.intValues[(scriptstate.intSpCounter += 1736754263) * 1482319719 - 1] = 142216489 * objectdefinition.value;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "lh.acv(" + ')');
		}
	}
}
