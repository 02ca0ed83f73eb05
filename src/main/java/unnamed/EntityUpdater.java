/*
 * Drives the ambient sounds attached to actors and answers a few script stack queries.
 * updateEntities walks three AmbientSound lists in turn: static entries are only handed to
 * ActorHandler.updateAmbientSound, while NPC and player entries first sort the actor's current
 * animation into a movement state. When that state changes, a sound id is resolved again and any
 * playing loop is swapped out after a switch delay. The entry's bounds and plane are then copied
 * from the actor before the same update call. The push methods read a script state and write one
 * int into its intValues stack.
 */
package unnamed;

public class EntityUpdater {
	public static final int TABLE_BITS = 9;
	public static final int QUARTER_TABLE_SIZE = 128;
	public static final int SCALE = 2;
	public static final int TABLE_MASK = 511;
	public static final int DOUBLE_TABLE_SIZE = 1024;
	public static final int HALF_TABLE_BITS = 8;
	public static final int QUARTER_TABLE_BITS = 7;
	public static final int HALF_TABLE_SIZE = 256;
	public static final int TABLE_SIZE = 512;

	static {
		Math.sqrt(131072.0);
	}

	EntityUpdater() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.<init>(" + ')');
		}
	}
	/**
	 * Only stores the source in the static Component.activeSource; the byte argument is never
	 * read.
	 */
	static void setActiveSource(ComponentSource source, byte i) {
		try {
			Component.activeSource = source;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.r(" + ')');
		}
	}
	/**
	 * Reads an index from the script int stack and writes a value back into the stack: the level
	 * of client.npcs[index] when the list state and bound check pass, otherwise 0.
	 */
	final static void pushNpcLevel(ScriptState state, int i) {
		try {
			int index
				= state.intValues[(state.intSpCounter -= 1736754263)
						     * 1482319719];
			// The upper bound is friendCount, not the npcs array length, and a negative index
			// passes this test, so client.npcs[index] can throw; that exception is rethrown
			// through ColourTables.wrapException.
			if (2 == client.listState * -2020075851
			    && index < 1557840217 * client.friendCount)
				state.intValues[((state.intSpCounter += 1736754263)
						    * 1482319719) - 1]
				    = client.npcs[index].level * 817026425;
			else
				state.intValues[((state.intSpCounter += 1736754263)
						    * 1482319719) - 1] = 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.xo(" + ')');
		}
	}
	/**
	 * Takes the actor from vtB while state.running is set, otherwise from vtA. The value pushed is
	 * the actor's colour field.
	 */
	final static void pushMenuHeight(ScriptState state, int i) {
		try {
			Actor actor
				= (state.running ? state.vtB : state.vtA).actor;
			state.intValues[(state.intSpCounter += 1736754263)
					   * 1482319719 - 1]
			    = actor.colour * -1687836431;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.pc(" + ')');
		}
	}
	/**
	 * Uses the same vtB/vtA choice as pushMenuHeight but pushes the actor's width field.
	 */
	final static void pushMenuWidth(ScriptState state, int i) {
		try {
			Actor actor
				= (state.running ? state.vtB : state.vtA).actor;
			state.intValues[(state.intSpCounter += 1736754263)
					   * 1482319719 - 1]
			    = actor.width * -915226675;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.qo(" + ')');
		}
	}
	/**
	 * plane, cameraX, cameraY and cycle are passed unchanged to every updateAmbientSound call; the
	 * last parameter is not read.
	 */
	public static void updateEntities(int plane, int cameraX, int cameraY,
					  int cycle, int i) {
		try {
			// Static entries get no animation check and no bounds refresh here; only the shared
			// update runs for them.
			for (AmbientSound entry
				 = ((AmbientSound)
				    AmbientSound.staticEntries.first(16711935));
			     null != entry;
			     entry = ((AmbientSound)
					  AmbientSound.staticEntries.next(823654015))) {
				ActorHandler.updateAmbientSound(entry, plane, cameraX, cameraY, cycle,
				     (byte) 0);
			}
			for (AmbientSound entry
				 = ((AmbientSound)
				    AmbientSound.npcEntries.first(16711935));
			     null != entry;
			     entry = ((AmbientSound)
					  AmbientSound.npcEntries.next(-89322625))) {
				// 0 = no animation, 2 = walking, 3 = running, 1 = anything else
				int movementState = 1;
				AppearanceData animations
					= entry.npc.getAppearance(1588494173);
				int animId
					= (entry.npc.animation.getId(-701497649));
				// Movement state is 0 when there is no animation (-1) or it has ended. It is 2
				// when the id matches runForward, walkRight, runLeft or runRight, 3 when it
				// matches walkForward, walkBackLeft, walkLeft or walkBackward, and otherwise stays
				// 1.
				if (-1 != animId
				    && !entry.npc.animation.ended) {
					if (animations.runForward * -1503148783 == animId
					    || (animId
						== 1122571643 * animations.walkRight)
					    || animId == animations.runLeft * -1591850491
					    || (animId
						== animations.runRight * -526852481))
						movementState = 2;
					else if (animId == -504629317 * animations.walkForward
						 || animId == (animations.walkBackLeft
							      * 62833745)
						 || animId == (animations.walkLeft
							      * 2130754419)
						 || animId == (animations.walkBackward
							      * -216997439))
						movementState = 3;
				} else
					movementState = 0;
				// movementState is stored only once a new sound has been taken on. So while a swap
				// is waiting, the same difference is seen again on the next call, and that
				// repeated call drives the switchDelay countdown.
				if (movementState != entry.movementState * -1894401483) {
					int soundId
						= ModeFlag2.resolveStatValue(entry.npc, -2037844536);
					ObjectDefinition6 definition
						= entry.npc.definition;
					// A definition with child ids is replaced by the child chosen for the current
					// context, and that child can be null.
					if (definition.childIds != null)
						definition
						    = definition.getChildForContext(DrawUtils.fontHolder,
								 DrawUtils.fontHolder, (byte) 107);
					// A missing definition or a -1 sound id clears the entry's sound id and
					// accepts the new state, but leaves any current loopSound attached.
					if (null == definition || -1 == soundId) {
						entry.soundId = -516554003;
						entry.movementState = -757118947 * movementState;
					} else if (soundId
						   != 1309234459 * entry.soundId) {
						boolean bool = false;
						if (entry.loopSound != null) {
							// Each call that still sees a pending sound change lowers the delay.
							// The old loop is only torn down once it reaches zero or below.
							entry.switchDelay -= 1457631744;
							if (-1813901463 * entry.switchDelay <= 0) {
								// The loop is detached and removed from NanoClock.sharedHandler
								// before the reference is dropped, so the handler does not keep a
								// loop the entry no longer owns.
								entry.loopSound.detach(100, -108447198);
								NanoClock.sharedHandler.remove(entry.loopSound, (byte) -24);
								entry.loopSound = null;
								bool = true;
							}
						} else
							bool = true;
						if (bool) {
							entry.switchDelay
							    = 508697239 * definition.soundSwitchDelay;
							entry.soundId
							    = soundId * 516554003;
							entry.movementState
							    = movementState * -757118947;
						}
					} else {
						// Same sound as before: the state is accepted and the delay re-armed
						// without touching the running loop.
						entry.movementState = movementState * -757118947;
						entry.switchDelay = definition.soundSwitchDelay * 508697239;
					}
				}
				Position position
					= entry.npc.getTransform().position;
				// The box spans the actor's size shifted left by 8 from its position. For example,
				// x = 1024 and size 2 give minX 1024 and maxX 1024 + 512 = 1536, and the same
				// holds on y.
				entry.minX = (int) position.x * -1165213235;
				entry.maxX = ((int) position.x
					      + (entry.npc.getSize(1075183956)
						 << 8)) * 2091577895;
				entry.minY = (int) position.y * -1759680525;
				entry.maxY
				    = (((int) position.y
					+ (entry.npc.getSize(1133336782) << 8))
				       * 1727276991);
				// The plane is refreshed with the bounds so the update below tests the actor's
				// current floor against the given plane.
				entry.plane
				    = entry.npc.plane * 1647904679;
				ActorHandler.updateAmbientSound(entry, plane, cameraX, cameraY, cycle,
				     (byte) 0);
			}
			// Player entries follow the NPC logic, except the sound id comes from
			// PlayerSounds.getSoundId, with no definition lookup and no -1 branch, and the delay
			// comes from the player itself.
			for (AmbientSound entry
				 = ((AmbientSound)
				    AmbientSound.playerEntries.first(2090894173));
			     null != entry;
			     entry = ((AmbientSound)
					  AmbientSound.playerEntries.advance(-389095416))) {
				// 0 = no animation, 2 = walking, 3 = running, 1 = anything else
				int movementState = 1;
				AppearanceData animations
					= entry.player.getAppearance(1392894915);
				int animId = (entry.player.animation.getId(-953242883));
				if (animId != -1
				    && !entry.player.animation.ended) {
					if (animations.runForward * -1503148783 == animId
					    || animId == animations.walkRight * 1122571643
					    || animId == animations.runLeft * -1591850491
					    || (animId
						== animations.runRight * -526852481))
						movementState = 2;
					else if (animId == -504629317 * animations.walkForward
						 || animId == (animations.walkBackLeft
							      * 62833745)
						 || animId == (animations.walkLeft
							      * 2130754419)
						 || animId == (animations.walkBackward
							      * -216997439))
						movementState = 3;
				} else
					movementState = 0;
				if (entry.movementState * -1894401483 != movementState) {
					int soundId
						= (PlayerSounds.getSoundId(entry.player,
							41434380));
					// A -1 id is compared like any other id here, so it is taken on through the
					// normal swap path.
					if (soundId
					    != 1309234459 * entry.soundId) {
						boolean bool = false;
						if (entry.loopSound != null) {
							entry.switchDelay -= 1457631744;
							if (-1813901463 * entry.switchDelay <= 0) {
								entry.loopSound.detach(100, -2088849893);
								NanoClock.sharedHandler.remove(entry.loopSound, (byte) -8);
								entry.loopSound = null;
								bool = true;
							}
						} else
							bool = true;
						if (bool) {
							entry.switchDelay
							    = (776085649
							       * entry.player.soundSwitchDelay);
							entry.soundId
							    = soundId * 516554003;
							entry.movementState
							    = movementState * -757118947;
						}
					} else {
						entry.switchDelay = (entry.player.soundSwitchDelay
							      * 776085649);
						entry.movementState = movementState * -757118947;
					}
				}
				Position position
					= entry.player.getTransform().position;
				entry.minX = (int) position.x * -1165213235;
				entry.maxX = ((int) position.x
					      + (entry.player.getSize(-709355833)
						 << 8)) * 2091577895;
				entry.minY = (int) position.y * -1759680525;
				entry.maxY
				    = (((int) position.y
					+ (entry.player.getSize(1485361577) << 8))
				       * 1727276991);
				entry.plane
				    = entry.player.plane * 1647904679;
				ActorHandler.updateAmbientSound(entry, plane, cameraX, cameraY, cycle,
				     (byte) 0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sr.n(" + ')');
		}
	}

	/** Marks the actor's screen rectangle for redraw; the same as Mode.markDirty. */
	static void markDirty(Actor actor, int dummy) {
		Mode.markDirty(actor, dummy);
	}

	/** Same as markDirty, under the name the menu actions use for the focused and targeting components. */
	static void refresh(Actor actor, int dummy) {
		Mode.markDirty(actor, dummy);
	}
}
