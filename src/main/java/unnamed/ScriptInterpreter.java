/*
 * Besides the saved frame fields, holds static script ops that each pop or push values on a
 * ScriptState's int or object stack, plus a connector factory and a type check for menu access. A
 * push raises intSpCounter first and writes to the slot just below it; a pop lowers it and reads
 * the slot it lands on. Most ops rewrap runtime failures with a short tag through
 * ColourTables.wrapException.
 */
package unnamed;

/**
 * A call frame: the caller's script, its pc and its locals, saved by a gosub and restored by a return.
 */
public class ScriptInterpreter {

	Object[] objectStack;
	int pc;
	ScriptLoader script;
	int[] intLocals;
	long[] longLocals;

	ScriptInterpreter() {
		try {
			pc = -1020997289;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.<init>(" + ')');
		}
	}

	static final void decrementObjectSp(ScriptState frame, byte unused) {
		try {
			frame.objectSp -= -1650705371;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.ac(" + ')');
		}
	}

	static final void updateActiveFrame(ScriptState frame, int unused) {
		try {
			// Uses vtB while the frame is running and vtA otherwise.
			Component ref = frame.running ? frame.vtB : frame.vtA;
			Constants2.updateEntity(ref.actor, ref.flags, frame, (byte) 109);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.gx(" + ')');
		}
	}

	static final void pushDefinitionEnabled(ScriptState frame, byte unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Definition.enabled ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.ws(" + ')');
		}
	}

	static final void pushPendingCount(ScriptState frame, int unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1970555139
					* ScriptOpcodes3.pendingCount;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.ase(" + ')');
		}
	}

	public static SocketConnector createConnector(String host, int port, int unused) {
		try {
			SocketConnector connector = new SocketImpl();
			connector.host = host;
			connector.port = port * -1943367083;
			return connector;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.m(" + ')');
		}
	}

	static final boolean hasMenuAccess(DefinitionStore table, int id, int whatType, byte unused) {
		try {
			EntityDef def = table.loadDefinition(id, 577892407);
			// Type 11 is checked as 10 and types 5 through 8 as 4, e.g. 7 becomes 4; other types
			// pass unchanged.
			if (whatType == 11) {
				whatType = 10;
			}
			if (whatType >= 5 && whatType <= 8) {
				whatType = 4;
			}
			return def.supportsType(whatType, (byte) 89);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.cw(" + ')');
		}
	}

	static void pushRuntimeValue(ScriptState ctx, byte unused) {
		try {
			// Replaces the top int in place without moving the counter: the top is the key, and
			// the holder's value is written back over it.
			ctx.intValues[ctx.intSpCounter * 1482319719 - 1] = (Runtime.holders.get(
					ctx.intValues[1482319719 * ctx.intSpCounter - 1], (short) -25324)).value * -1156301355;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.j(" + ')');
		}
	}

	static final void createKoState(ScriptState frame, int unused) {
		try {
			frame.typeState = new TypeInstance();
			// The popped id is stored first because loadModel reads it back from typeState; values
			// is then sized to the loaded type's length.
			frame.typeState.typeId = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] * 494032683;
			frame.typeState.type = TypeRegistry.overlay.loadModel(frame.typeState.typeId * -1422545021, 1314079526);
			frame.typeState.values = new int[frame.typeState.type.getLength(-282462754)];
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uw.aef(" + ')');
		}
	}
}
