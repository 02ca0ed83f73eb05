/*
 * Holds the working state of a running script: separate int, object and long value arrays with
 * their own counters, fixed-size stacks, two maps from host to value accessor source, and the
 * entity and components the script acts on. The constructor allocates every array at a fixed size
 * and never grows them. Static ops in this and other classes read operands from intValues or
 * objectValues through intSpCounter and objectSp, and write results back through the same
 * counters. The static ops here unpack a widget id, set an actor field or describe the current
 * entity.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ScriptState {
	
	int tempCounter;
	int frameId;
	ScriptLoader script;
	int intSp;
	int[] intStack;
	int[][] intStackRows;
	int[] intValues;
	int intSpCounter;
	Object[] objectValues;
	int objectSp;
	long[] longValues;
	int frameSp;
	long[] longStack;
	int longSp;
	/**
	 * executeVarOp picks mapA when flagStack holds 0 for the current frame and mapB otherwise.
	 */
	Map mapA;
	Map mapB;
	ObjectSlot frameA;
	ScriptInterpreter[] widgetStack;
	Component vtA;
	Component vtB;
	ScriptContext scriptContext;
	FileDialogTask handlerA;
	/** The entity that the script runs for, if any. */
	PanelHost contextZ;
	ScriptEntry[] entryStack;
	Sounds activeObject;
	int[] flagStack;
	boolean running;
	EntryTable agvStack;
	Object[] objectStack;
	Animable piStack;
	int[] extraInts;
	/** The running script's instructions; {@link #flagStack} holds their int operands. */
	Instruction[] instructions;
	/** The int locals of the running call; {@link #objectStack} and {@link #longStack} hold the others. */
	int[] intStackM;
	TypeInstance typeState;
	
	/**
	 * Sizes are fixed: 1000 slots each for int, object and long values, 5 rows of 5000 ints, and
	 * 50 interpreter slots; nothing here grows them.
	 */
	ScriptState() {
		try {
			this.intStack = new int[5];
			this.intStackRows = new int[5][5000];
			this.intValues = new int[1000];
			this.intSpCounter = 0;
			this.objectValues = new Object[1000];
			this.objectSp = 0;
			this.longValues = new long[1000];
			this.frameSp = 0;
			this.longSp = 0;
			this.widgetStack = new ScriptInterpreter[50];
			this.vtA = new Component();
			this.vtB = new Component();
			this.mapA = new HashMap();
			this.mapB = new HashMap();
			this.tempCounter = 0;
			this.scriptContext = new ScriptContext();
			// Stored scaled like the other counters; it indexes both script.objectValues and
			// flagStack in executeVarOp.
			this.frameId = -1924545709;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vg.<init>(").append(')').toString());
		}
	}
	
	static final void opSendWidget(final ScriptState scriptState, final int n) {
		try {
			final int packedId = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)];
			// Splits the packed id as executeOp does: the high 16 bits select the script table
			// entry and the whole value selects the actor.
			ComponentOps.apply(Config2.getActor(packedId, (byte)(-30)), ScriptOps2.scriptTable[packedId >> 16], scriptState, 1751928064);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vg.oy(").append(')').toString());
		}
	}
	
	static final void popIntoField(final Actor actor, final ActorFlags actorFlags, final ScriptState scriptState, final int n) {
		try {
			// The value is multiplied by a constant before storing, so dragDelay holds the scaled
			// form.
			actor.dragDelay = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)] * 1741529569;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vg.jl(").append(')').toString());
		}
	}
	
	static final void pushMobValue(final ScriptState scriptState, final int n) {
		try {
			// A contextZ that is null or not an NpcAvatar fails inside the try and is passed to
			// wrapException with the "vg.auk(" tag.
			scriptState.objectValues[-290357331 * (scriptState.objectSp -= 1650705371) - 1] = ((NpcAvatar)scriptState.contextZ).describe(true, -924330662);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vg.auk(").append(')').toString());
		}
	}
}
