/*
 * Ten fixed Mode4 instances, each holding a scaled form of 1 to 10, sit next to the script
 * interpreter runScript and small opcode handlers. runScript resets a ScriptState, loads the
 * script's instructions and per-instruction ints, and seeds the value maps. It then fetches and
 * dispatches instructions until an outermost RETURN, an error or the operation limit. Each handler
 * pops from or writes to the state's stacks.
 */
package unnamed;

public class Mode4 {
	public static final Mode4 MODE_1 = new Mode4(1);
	static final Mode4 MODE_2 = new Mode4(2);
	static final Mode4 MODE_3 = new Mode4(3);
	public static final Mode4 MODE_4 = new Mode4(4);
	static final Mode4 MODE_5 = new Mode4(5);
	static final Mode4 MODE_6 = new Mode4(6);
	static final Mode4 MODE_7 = new Mode4(7);
	static final Mode4 MODE_8 = new Mode4(8);
	static final Mode4 MODE_9 = new Mode4(9);
	static final Mode4 MODE_10 = new Mode4(10);
	public final int value;

	Mode4(int value) {
		try {
			// The field holds the argument multiplied by a constant, not the raw argument.
			this.value = value * -324810171;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tc.<init>(" + ')');
		}
	}

	static final void executeOp(ScriptState state, int unused) {
		try {
			// Pops one int and passes it to ScriptActions.applyValue.
			ScriptActions.applyValue(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) 31);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tc.avg(" + ')');
		}
	}

	static void runScript(ScriptLoader script, int opLimit, ScriptState state, int unused) {
		try {
			state.intSpCounter = 0;
			state.objectSp = 0;
			// Adding 1924545709 to this value gives zero, so the first increment in the loop
			// selects instruction 0.
			state.frameId = -1924545709;
			state.script = script;
			state.instructions = state.script.types;
			state.flagStack = state.script.intValues;
			Instruction inst = null;
			state.longSp = 0;
			state.mapA.clear();
			state.mapA.put(ValueReader.TYPE_M, DrawUtils.fontHolder.font);
			state.mapA.put(ValueReader.CACHE, Constants2.cachePool);
			state.mapA.put(ValueReader.SHARED, ItemStore.sharedState);
			if (null != state.activeObject) {
				state.mapA.put(ValueReader.DECODER, ModelDefinition.createDecoder(state.activeObject, (byte) -1));
			}

			if (state.contextZ instanceof NpcInfo) {
				state.mapA.put(ValueReader.NPC, state.contextZ.attributes);
			}

			state.mapB.clear();
			if (state.contextZ instanceof NpcAvatar) {
				state.mapB.put(ValueReader.TYPE_M, state.contextZ.attributes);
			}

			try {
				try {
					Font2.opCounter = 0;

					while (true) {
						Font2.opCounter += 928053883;
						// Exceeding opLimit throws. The catch below reports it rather than letting
						// the script loop forever.
						if (Font2.opCounter * 199873715 > opLimit) {
							throw new RuntimeException("");
						}

						state.frameId += 1924545709;
						inst = state.instructions[1938982693 * state.frameId];
						if (Font2.traceEnabled && (Font2.traceFilter == null || null != state.script.name && -1 != state.script.name.indexOf(Font2.traceFilter))) {
							System.out.println(state.script.name + ": " + inst);
						}

						// The instruction's flagStack entry decides whether handlers act on vtB
						// (value 1) or vtA (any other value).
						if (1 == state.flagStack[1938982693 * state.frameId]) {
							state.running = true;
						} else {
							state.running = false;
						}

						// A RETURN ends the run only when no nested frames remain. Nested returns
						// go through dispatchOpcode.
						if (inst == Instruction.RETURN && 0 == -1018886827 * state.longSp) {
							break;
						}

						ActionKind.dispatchOpcode(inst, state, 743135541);
					}
				} catch (Exception e) {
					// Builds the report: the current script's key, then the key of each stacked
					// frame from innermost to outermost, then the opcode. The error is reported,
					// not rethrown.
					StringBuilder sb = new StringBuilder(30);
					sb.append("").append(4356572401218184725L * state.script.key).append(" ");

					for (int i = state.longSp * -1018886827 - 1; i >= 0; --i) {
						sb.append("").append(4356572401218184725L * state.widgetStack[i].script.key).append(" ");
					}

					sb.append("").append(Integer.valueOf(-1719976835 * inst.opcode));
					Context.reportError(sb.toString(), e, -1977716657);
				}
			} finally {
				// Cleanup runs on every exit, whether the script returned normally or failed.
				ScriptCleanup.afterRun(-1541809656);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tc.w(" + ')');
		}
	}

	static final void dispatchEvent(ScriptState state, byte unused) {
		try {
			Component component = state.running ? state.vtB : state.vtA;
			SpriteFactory.setEnabledFromStack(component.actor, component.flags, state, (byte) 9);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tc.di(" + ')');
		}
	}

	static final void pushStringLocal(ScriptState state, short unused) {
		try {
			// Stores the cache directory path as a string into the object-stack slot just below
			// the adjusted objectSp.
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = ModelDefinition.getCacheDir(-1357466360).toString();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tc.aic(" + ')');
		}
	}
}
