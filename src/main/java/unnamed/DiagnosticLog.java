/*
 * Forwards registry entries, script frames and script stack operations to other subsystems, and
 * walks actor trees to queue their scripts. Each method wraps any RuntimeException through
 * ColourTables.wrapException with a short tag before rethrowing. The instance form only pairs a
 * target object with a scaled seed. updateComponents descends into each type-0 actor's children
 * before handling that actor. It then queues listener tasks when phase is 0 and hover tasks when
 * phase is 1.
 */
package unnamed;

public final class DiagnosticLog {
	final Object target;

	int seed;

	DiagnosticLog(Object target, int seed) {
		super();
		try {
			this.target = target;
			// The seed is kept multiplied by a constant, so the field never holds the raw
			// argument.
			this.seed = seed * -32922635;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.<init>(" + ')');
		}
	}

	/**
	 * Delegates to ParamDef.registerEntry with no fifth string and an extra value of -1.
	 */
	public static void addEntry(int key, int kind, String first, String second, String third, String fourth,
			int unused) {
		try {
			ParamDef.registerEntry(key, kind, first, second, third, fourth, null, -1, (byte) 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.j(" + ')');
		}
	}

	static final void dispatchFrame(ScriptState state, int unused) {
		try {
			// A running state takes its frame from vtB, any other state from vtA.
			Component frame = state.running ? state.vtB : state.vtA;
			AlphaSourceHandlers.resetPlayerState(frame.actor, frame.flags, state, 65280);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.go(" + ')');
		}
	}

	static final void dispatchOp(ScriptState state, int unused) {
		try {
			// Pops the packed id from the int stack: the counter steps down by its scaled amount,
			// and the rescaled result indexes the top slot. The whole value finds the actor, while
			// packed >> 16 picks the script table entry.
			int packed = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			RequestTask.applyObjectState(Config2.getActor(packed, (byte) -77),
					ScriptOps2.scriptTable[packed >> 16], state, -1999772580);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.de(" + ')');
		}
	}

	static final void updateComponents(Actor[] actors, int phase, int unused) {
		try {
			for (int index = 0; index < actors.length; ++index) {
				Actor actor = actors[index];
				if (null != actor) {
					// Only type-0 actors recurse into children and refresh a matching viewport, so
					// a child's tasks are queued before its parent's.
					if (0 == -1579470857 * actor.type) {
						if (null != actor.children) {
							updateComponents(actor.children, phase, -1543776272);
						}

						ViewportInfo viewport = (ViewportInfo) client.widgetTable.get(445907013 * actor.id);
						if (viewport != null) {
							FileSourceAdapter.runRefreshCache(-443552671 * viewport.sizeX, phase,
									(byte) -27);
						}
					}

					if (0 == phase && actor.listenerOps != null) {
						ScriptOps listenerTask = new ScriptOps();
						listenerTask.node = actor;
						listenerTask.values = actor.listenerOps;
						MessageMode.queueTask(listenerTask, 1861088122);
					}

					if (1 == phase && null != actor.hoverOps) {
						// An actor with a non-negative childIndex is skipped unless the parent
						// found by its id still holds this exact actor at that slot index. The
						// skip drops only the hover task, because the phase-0 listener branch has
						// already run.
						if (-389932081 * actor.childIndex >= 0) {
							Actor parent = Config2.getActor(actor.id * 445907013, (byte) -58);
							if (null == parent || parent.slots == null
									|| actor.childIndex * -389932081 >= parent.slots.length
									|| actor != parent.slots[-389932081 * actor.childIndex]) {
								continue;
							}
						}

						ScriptOps hoverTask = new ScriptOps();
						hoverTask.node = actor;
						hoverTask.values = actor.hoverOps;
						MessageMode.queueTask(hoverTask, -94303662);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.li(" + ')');
		}
	}

	/**
	 * The script state is not used; the only effect is the display mode check.
	 */
	static final void flushQueue(ScriptState state, byte unused) {
		try {
			WidgetUtil.checkDisplayMode((byte) 86);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kh.amy(" + ')');
		}
	}
}
