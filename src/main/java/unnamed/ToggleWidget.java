package unnamed;

/**
 * An actor's movement animation (stand, walk, run, turn), chosen each tick by
 * TypeRegistry.applyMovement and advanced by AlphaSource.updateActorAnimations. Its frames
 * dispatch their sounds and effects to the actor, as an OverlayRenderer's do.
 */
public class ToggleWidget extends OverlayRenderer {

	/**
	 * Set while an idle animation plays: when it ends, updateActorAnimations picks the idle
	 * animation anew instead of only replaying it.
	 */
	boolean enabled;

	ToggleWidget(ObjectSlot actor) {
		super(actor, false);
	}

	/** True while a sequence is set. */
	boolean isReady(int dummy) {
		// Locked means no sequence is set, so this is its negation.
		return !isLocked(0);
	}

	/** Same as isReady; read after play to learn whether the new sequence exists. */
	boolean lookupAnimAlt(int dummy) {
		return !isLocked(0);
	}

	/** The id of the sequence set, -1 for none. */
	int lookupAnim(int dummy) {
		return getId(0);
	}

	/** Advances by ticks; true when the shown frame changed or the sequence ended. */
	boolean isPending(int ticks, byte dummy) {
		// Calls OverlayRenderer's play(ticks, 0), not the play below that sets a sequence.
		return play(ticks, 0);
	}

	/** True when the last frame has run out (or nothing is set). */
	boolean isExpired(byte dummy) {
		return isDone(0);
	}

	/** Plays the sequence again from its first frame. */
	void markClean(int dummy) {
		// The 0 is a frame argument, not a sequence id; the current sequence keeps playing.
		play(0);
	}

	/**
	 * Sets sequence id (-1 stops). restart replays an ended run of the same id; randomStart
	 * starts at a random frame and tick, so that actors standing together do not move in step.
	 */
	void play(int id, boolean restart, boolean randomStart, int dummy) {
		// randomStart selects start mode 2, else mode 0. restart is passed on as it is.
		start(id, 0, randomStart ? 2 : 0, restart, 0);
	}

	/** Same as play. */
	void setState(int id, boolean restart, boolean randomStart, int dummy) {
		play(id, restart, randomStart, dummy);
	}
}
