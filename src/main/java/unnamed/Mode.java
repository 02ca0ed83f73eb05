/*
 * Defines two Mode instances, PRIMARY with id 0 and SECONDARY with id 1, whose ids are stored
 * multiplied by one constant and returned multiplied by another through every EnumCode accessor.
 * The class also holds static helpers that reset an actor's animation fields and may refresh its
 * archive, put the session count into a ScriptState, mark an actor's screen rect dirty, retire
 * tile groups into a ring of slots, and store a script value into a context through an accessor
 * source chosen per frame.
 */
package unnamed;

import java.util.Iterator;

public class Mode implements EnumCode {
	
	public static final Mode PRIMARY = new Mode(0, "");
	public static final Mode SECONDARY = new Mode(1, "");
	
	final int id;
	
	Mode(final int id, final String name) {
		try {
			// The stored value is the scaled id, so all accessors below multiply it back the same
			// way.
			this.id = 1619394677 * id;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.<init>(").append(')').toString());
		}
	}
	
	static final void resetActorState(final Actor actor, final ActorFlags actorFlags, final ScriptState scriptState, final byte b) {
		try {
			// Restarts the frame state at the current client cycle before the refresh check, so
			// the refresh sees the reset actor.
			actor.frameIndex = -553405919;
			actor.stateCycle = client.cycle * -1814056849;
			actor.frameTick = 0;
			// Refreshes only a top-level actor (childIndex reads as -1) whose flags are not
			// enabled; children and enabled actors keep their archive.
			if (-389932081 * actor.childIndex == -1 && !actorFlags.enabled) {
				ArchiveSet.refresh(445907013 * actor.id, 495861955);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.ip(").append(')').toString());
		}
	}
	
	@Override
	public int getIdByte(final byte b) {
		try {
			return 1002950621 * id;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.c(").append(')').toString());
		}
	}
	
	static final void pushSessionCount(final ScriptState scriptState, final int n) {
		try {
			// Writes the scaled session count to intValues at one below the counter after it is
			// stepped up.
			scriptState.intValues[1482319719 * (scriptState.intSpCounter += 1736754263) - 1] = ScriptOps.sessionCount * -2135626763;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.ast(").append(')').toString());
		}
	}
	
	@Override
	public int getId() {
		return 1002950621 * id;
	}
	
	@Override
	public int getIdAlt() {
		return 1002950621 * id;
	}
	
	public static void markDirty(final Actor actor, final int n) {
		try {
			// Only marks the actor's rect when the actor was drawn in the most recent draw cycle,
			// so rects of actors not drawn in that cycle stay untouched.
			if (-400059253 * actor.drawCycle == 983685959 * client.lastDrawCycle) {
				client.dirtyRects[-2057625155 * actor.rectIndex] = true;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.lv(").append(')').toString());
		}
	}
	
	public static void clearExpiredEntries(final Camera camera, final long time) {
		try {
			// Saves the old pending count before clearing it, so callers can still read how many
			// were pending in the last pass.
			TileManager.lastPending = -1226220859 * TileManager.pendingCount;
			TileManager.pendingCount = 0;
			MonotonicClock.monotonicMillisChecked((byte)(1));
			final Iterator<TileGroup> iterator = TileManager.activeList.iterator();
			while (iterator.hasNext()) {
				final TileGroup modelHolder = iterator.next();
				if (!modelHolder.advanceTick(camera, time)) {
					// Removing through the iterator lets the loop keep walking the same list after
					// a group is dropped.
					iterator.remove();
					MessageMode.slots[741457535 * TileManager.writeIndex] = modelHolder;
					// Addition binds tighter than &, so this is (index + 1) & mask, a ring: with a
					// mask of 255, slot 255 is followed by slot 0 and older slots are overwritten.
					TileManager.writeIndex = (1 + 741457535 * TileManager.writeIndex & PoolMasks.masks[275753719 * TileManager.mode]) * 2087453055;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.c(").append(')').toString());
		}
	}
	
	@Override
	public int getIdExtra() {
		return 1002950621 * id;
	}
	
	@Override
	public int getIdNumber() {
		return 1002950621 * id;
	}
	
	static final void executeVarOp(final ScriptState scriptState, final int n) {
		try {
			final Context context = (Context)scriptState.script.objectValues[1938982693 * scriptState.frameId];
			// A zero flag for the current frame selects mapA, anything else selects mapB; if the
			// context's host has no entry the lookup yields null and the put below fails inside
			// the try.
			final ValueAccessorSource valueAccessorSource = (ValueAccessorSource)((0 == scriptState.flagStack[1938982693 * scriptState.frameId]) ? scriptState.mapA.get(context.host) : scriptState.mapB.get(context.host));
			final ScriptValueType kind = context.definition.getValueType(509882535);
			// INT and STRING values for a host equal to ValueReader.Validated first go through
			// their own check (postContextKind1A or validate); LONG has none.
			if (kind == ScriptValueType.INT) {
				if (context.host == ValueReader.Validated) {
					ScriptEvent.postContextKind1A(context);
				}
				valueAccessorSource.putIntAt(context, scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)], 113907279);
			}
			else if (ScriptValueType.LONG == kind) {
				valueAccessorSource.setLong(context, scriptState.longValues[-735224571 * (scriptState.frameSp -= 710535117)]);
			}
			else {
				// Any value type other than INT, LONG or STRING throws, and the catch passes it to
				// wrapException with the "vf.d(" tag.
				if (kind != ScriptValueType.STRING) {
					throw new RuntimeException();
				}
				if (ValueReader.Validated == context.host) {
					AbstractRecord.validate(context, -1602909435);
				}
				valueAccessorSource.setObject(context, scriptState.objectValues[-290357331 * (scriptState.objectSp -= -1650705371)], (byte)(8));
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vf.d(").append(')').toString());
		}
	}

	@Override
	public int getCode(byte dummy) {
		return getIdByte(dummy);
	}

	/** ScriptOps7.popAndStoreIfMatch on the script's own component. */
	static final void applyFromStack(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		ScriptOps7.popAndStoreIfMatch(actor, flags, state, (byte) 0);
	}
}
