package unnamed;

/**
 * The page function that the flag test op (ObjectDefinition.runHasFlag) asks whether a named flag
 * is set, while client.callbacksEnabled allows calls into the page.
 */
public class ScriptCallbacks {
	/**
	 * Final, so every flag test asks the same page function.
	 */
	static final Opcode flagCheck = Opcode.CODE_2;
}
