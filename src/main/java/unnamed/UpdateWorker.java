/*
 * Runs a polling loop on whatever thread runs it, giving the ScriptRunners of the enclosing
 * UpdateScheduler one cycle per pass. Each pass calls beginCycle on each runner, processes each
 * scheduled ScriptEntry whose InputEventType is not persistent, calls endCycle on each runner, and
 * then sleeps briefly. The loop ends when the scheduler's stopped flag is seen set or when an
 * exception escapes, which is reported through Context.reportError. The static helpers are script
 * operations on a ScriptState, most of them pushing or popping one int.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

class UpdateWorker implements Runnable {

	static Actor cacheFn;
	/**
	 * Scheduler whose stopped flag, runners list and scheduled entries drive every pass of the
	 * loop.
	 */
	final UpdateScheduler outer;

	/**
	 * Same cycle as run, without the RuntimeException wrapping.
	 */
	public void updateLoopAlt() {
		try {
			while (!this.outer.stopped) {
				for (ScriptRunner runner : (List<ScriptRunner>) this.outer.runners) {
					runner.beginCycle(-1907773338);
				}

				// Maps each event type to the entries to process, and is fetched again on every
				// pass.
				HashMap entries = this.outer.getScheduledEntries(287613289);
				for (InputEventType type : (Set<InputEventType>) entries.keySet()) {
					// Persistent event types are skipped, so only entries of the other types are
					// processed here.
					if (type.persistent) {
						continue;
					}
					ScriptEntry[] scriptEvents = (ScriptEntry[]) entries.get(type);
					for (int i = 0; i < scriptEvents.length; ++i) {
						scriptEvents[i].process(0);
					}
				}

				for (ScriptRunner scriptRunner : (List<ScriptRunner>) this.outer.runners) {
					scriptRunner.endCycle(-1785137511);
				}

				// Pause between passes. stopped is checked only at the top, so a stop takes effect
				// after the current pass finishes.
				ThreadUtil.sleep(6L);
			}

		} catch (Exception e) {
			// Any exception ends the loop for good; it is reported with a null message and its
			// stack trace is printed.
			Context.reportError((String) null, e, -1947613256);
			e.printStackTrace();
		}
	}

	UpdateWorker(UpdateScheduler scheduler) {
		this.outer = scheduler;
	}
	
	/**
	 * Same cycle as run, without the RuntimeException wrapping.
	 */
	public void updateLoopSecond() {
		try {
			while (!this.outer.stopped) {
				for (ScriptRunner runner : (List<ScriptRunner>) this.outer.runners) {
					runner.beginCycle(448966897);
				}

				HashMap entries = this.outer.getScheduledEntries(287613289);
				for (InputEventType type : (Set<InputEventType>) entries.keySet()) {
					if (type.persistent) {
						continue;
					}
					ScriptEntry[] scriptEvents = (ScriptEntry[]) entries.get(type);
					for (int i = 0; i < scriptEvents.length; ++i) {
						scriptEvents[i].process(0);
					}
				}

				for (ScriptRunner scriptRunner : (List<ScriptRunner>) this.outer.runners) {
					scriptRunner.endCycle(-1377863266);
				}

				ThreadUtil.sleep(6L);
			}

		} catch (Exception e) {
			Context.reportError((String) null, e, 6028013);
			e.printStackTrace();
		}
	}
	
	/**
	 * Same cycle as run, without the RuntimeException wrapping.
	 */
	public void updateLoopThird() {
		try {
			while (!this.outer.stopped) {
				for (ScriptRunner runner : (List<ScriptRunner>) this.outer.runners) {
					runner.beginCycle(-2093319406);
				}

				HashMap entries = this.outer.getScheduledEntries(287613289);
				for (InputEventType type : (Set<InputEventType>) entries.keySet()) {
					if (type.persistent) {
						continue;
					}
					ScriptEntry[] scriptEvents = (ScriptEntry[]) entries.get(type);
					for (int i = 0; i < scriptEvents.length; ++i) {
						scriptEvents[i].process(0);
					}
				}

				for (ScriptRunner scriptRunner : (List<ScriptRunner>) this.outer.runners) {
					scriptRunner.endCycle(-1596204803);
				}

				ThreadUtil.sleep(6L);
			}

		} catch (Exception e) {
			Context.reportError((String) null, e, -1970244255);
			e.printStackTrace();
		}
	}
	
	/**
	 * Same cycle as run, without the RuntimeException wrapping.
	 */
	public void updateLoop() {
		try {
			while (!this.outer.stopped) {
				for (ScriptRunner runner : (List<ScriptRunner>) this.outer.runners) {
					runner.beginCycle(887598977);
				}

				HashMap entries = this.outer.getScheduledEntries(287613289);
				for (InputEventType type : (Set<InputEventType>) entries.keySet()) {
					if (type.persistent) {
						continue;
					}
					ScriptEntry[] scriptEvents = (ScriptEntry[]) entries.get(type);
					for (int i = 0; i < scriptEvents.length; ++i) {
						scriptEvents[i].process(0);
					}
				}

				for (ScriptRunner scriptRunner : (List<ScriptRunner>) this.outer.runners) {
					scriptRunner.endCycle(-2026377522);
				}

				ThreadUtil.sleep(6L);
			}

		} catch (Exception e) {
			Context.reportError((String) null, e, -1910252803);
			e.printStackTrace();
		}
	}

	/**
	 * Thread body. Exceptions inside the loop are reported and end it, and only a RuntimeException
	 * thrown by the reporting itself is wrapped and rethrown.
	 */
	@Override
	public void run() {
		try {
			try {
				while (!this.outer.stopped) {
					for (ScriptRunner runner : (List<ScriptRunner>) this.outer.runners) {
						runner.beginCycle(-1531128062);
					}

					HashMap entries = this.outer.getScheduledEntries(287613289);
					for (InputEventType type : (Set<InputEventType>) entries.keySet()) {
						if (type.persistent) {
							continue;
						}
						ScriptEntry[] scriptEvents = (ScriptEntry[]) entries.get(type);
						for (int i = 0; i < scriptEvents.length; ++i) {
							scriptEvents[i].process(0);
						}
					}

					for (ScriptRunner scriptRunner : (List<ScriptRunner>) this.outer.runners) {
						scriptRunner.endCycle(-1218690095);
					}

					ThreadUtil.sleep(6L);
				}

			} catch (Exception e) {
				Context.reportError((String) null, e, -1800408185);
				e.printStackTrace();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.run(" + ')');
		}
	}

	/**
	 * Pushes the decoded client.clientValue onto the frame's int stack, in the slot one below the
	 * advanced counter.
	 */
	static final void pushClientValue(ScriptState frame, short unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = client.clientValue * 312234261;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.wh(" + ')');
		}
	}

	/**
	 * Ignores the frame and calls ClientUtil.animateClose.
	 */
	static final void flushQueue(ScriptState frame, int unused) {
		try {
			ClientUtil.animateClose(2093170168);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.ajm(" + ')');
		}
	}

	/**
	 * Pops the top int by lowering the counter first and reading at its decoded value; audio is
	 * then enabled only for 1.
	 */
	static final void popFlagAndCheck(ScriptState frame, byte unused) {
		try {
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			// Anything other than 0 or 1 is treated as 0
			if (value < 0 || value > 1) {
				value = 0;
			}
			ClientState.setAudioEnabled(1 == value, -22407193);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.ang(" + ')');
		}
	}

	/**
	 * Pushes 1 if the shared settings' option is enabled, otherwise 0.
	 */
	static final void pushMembershipFlag(ScriptState frame, byte unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.options.isEnabled((byte) 69) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.atc(" + ')');
		}
	}

	/**
	 * Pushes the number of valid display modes when WorldFlags.enabled is set, otherwise 0, so
	 * exactly one value is pushed either way.
	 */
	static final void pushDisplayModeCount(ScriptState frame, int unused) {
		try {
			ClientBootstrap[] modes;
			if (WorldFlags.enabled) {
				modes = ValueHolder2.getValidDisplayModes(-2135970980);
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = modes.length;
			} else {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qv.ahu(" + ')');
		}
	}
}
