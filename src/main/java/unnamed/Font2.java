package unnamed;

import java.util.ArrayList;

/**
 * Static state of the script interpreter: the pool of states for nested runs, the op counter that
 * the op limit checks, and the trace switch.
 */
public class Font2 {
	/** The pooled states; the first {@code 1203577447 * frameCount} of them are in use. */
	static ArrayList frames = new ArrayList();
	/**
	 * Stored encoded; read as 1203577447 * frameCount. The pooled states past that count are kept
	 * for reuse.
	 */
	static int frameCount;
	/** Ops run by the current script, stored encoded: read it as {@code 199873715 * opCounter}. */
	static int opCounter;
	/** Prints every instruction run by the scripts whose name holds traceFilter (all, when null). */
	static boolean traceEnabled;
	static String traceFilter;

	/** The tooltip frame's edge sprite, drawn once per side and rotated after each. */
	static Cursor2 font;

	/** Up to two points that Pathing.computeCandidates finds along a direction; null where none. */
	static Position[] candidates = new Position[2];

	/** Level, x and y that AnimationGroup.fillAtOffset/fillAtPoint write for the location scripts. */
	static int[] coords = new int[3];
}
