package unnamed;

/**
 * Plays one sequence (LoadOptions): which frame is shown and how many ticks it has been shown.
 * Subclasses get a hook when a sequence starts, when it restarts and for every frame entered.
 */
public abstract class Animator {

	/** The sequence playing, or null when stopped. */
	LoadOptions options;
	/** Index into the sequence's frames; read slot * -105753621. */
	int slot;
	/** Ticks spent on the current frame; read frameCycle * 604859731. */
	int frameCycle;
	/** Loads the frame shown, and with tweening the next one, for the model. */
	final ModelLoader2 sequence = new ModelLoader2();
	/** Set when the last frame has run out. */
	boolean ended;
	/** Calls of play(ticks) still to pass before the sequence moves on (setPhase). */
	int delay;
	/** When set, the hooks are not called. */
	final boolean muted;

	/**
	 * muted is fixed for the life of the animator.
	 */
	Animator(boolean muted) {
		this.muted = muted;
	}

	/** Called when a sequence starts at frame index. */
	abstract void renderFirst(LoadOptions options, int index);

	/** Called when the sequence restarts at frame index. */
	abstract void renderSecond(LoadOptions options, int index);

	/** Called for every frame index entered while playing. */
	abstract void renderRange(LoadOptions options, int index, int unused);

	/**
	 * Starts sequence id, -1 stops. The same id again follows its replay mode: 2 (resume) keeps
	 * the current frame, any other mode restarts it.
	 */
	void apply(int id, int unused) {
		// Compare with the decoded id from getId, never with the raw options.id.
		if (options != null && getId(0) == id) {
			// replayMode is stored encoded. Mode 2 leaves the run where it is, even after it has
			// ended.
			if (options.replayMode * 1834456867 != 2) {
				play(0);
			}
			return;
		}
		// Reached only for a different id or when nothing plays, so start always loads here.
		start(id, 0, 0, false, 0);
	}

	/**
	 * Starts sequence id (-1 stops). Mode 0 starts at the first frame, 1 at frame startFrame and
	 * 2 at a random frame and tick; restart makes an ended run of the same id play again while
	 * the same id otherwise keeps its place.
	 */
	void start(int id, int startFrame, int mode, boolean restart, int unused) {
		if (id == -1) {
			options = null;
			return;
		}
		if (options != null && getId(0) == id && !(restart && ended)) {
			return;
		}
		// The sequence is fetched before the frame state is reset, so the frameIds and bases below
		// belong to it.
		options = ArchiveCache.sharedRenderer.get(id, 0);
		sequence.reset();
		int frame = 0;
		int ticks = 0;
		ended = false;
		// A sequence without frames ends at once on frame 0, and no hook runs for it.
		int count = options.frameIds == null ? 0 : options.frameIds.length;
		if (count == 0) {
			setFrame(0, 0);
			ended = true;
			return;
		}
		if (mode == 1) {
			// Clamped: startFrame -3 gives 0, and 10 in a 4-frame sequence gives 3.
			frame = Math.min(Math.max(startFrame, 0), count - 1);
		} else if (mode == 2) {
			frame = (int) (Math.random() * count);
			// Math.random() is below 1, so ticks stays under the random frame's length.
			ticks = (int) (Math.random() * options.bases[frame]);
		}
		setFrame(frame, ticks);
		if (!muted) {
			renderFirst(options, frame);
		}
	}

	/** The id of the sequence playing, -1 when stopped. */
	int getId(int unused) {
		return options == null ? -1 : options.id * -1986105329;
	}

	/** The sequence playing, null when stopped. */
	LoadOptions getOptions(int unused) {
		return options;
	}

	/** True while a sequence plays and its last frame has not run out. */
	boolean isActive(int unused) {
		return !isDone(0);
	}

	/** True when no sequence is playing. */
	boolean isLocked(int unused) {
		return options == null;
	}

	/** True when stopped or the last frame has run out. */
	boolean isDone(int unused) {
		return options == null || ended;
	}

	/**
	 * Advances by ticks, entering each following frame whose length has run out; past the last
	 * frame the sequence ends on it. True when the shown frame changed or the sequence ended.
	 */
	boolean play(int ticks, int unused) {
		if (options == null || ended) {
			return false;
		}
		// A held call spends itself without adding ticks, and the held time is never made up
		// later.
		if (delay > 0) {
			delay--;
			return false;
		}
		boolean changed = false;
		int frame = slot * -105753621;
		// Leftover ticks carry in from the last call, so one call can pass several frames.
		int cycle = frameCycle * 604859731 + ticks;
		// Example with lengths 3, 2, 4, at frame 0 with 1 tick: play(5) makes 6 ticks. Frame 0
		// takes 3 and frame 1 takes 2, stopping on frame 2 with cycle 1.
		while (cycle >= options.bases[frame]) {
			cycle -= options.bases[frame];
			changed = true;
			// When the last frame runs out, the sequence stays on it with cycle 0, and no hook
			// runs.
			if (frame + 1 >= options.frameIds.length) {
				cycle = 0;
				ended = true;
				break;
			}
			frame++;
			// Stored before the hook, so the frame state already matches the index the hook is
			// given.
			setFrame(frame, cycle);
			if (!muted) {
				renderRange(options, frame, 0);
			}
		}
		// The leftover ticks are stored even when no frame changed.
		setFrame(frame, cycle);
		return changed;
	}

	/** Plays the sequence again from its first frame. */
	void play(int unused) {
		if (options == null) {
			return;
		}
		setFrame(0, 0);
		// An empty sequence counts as ended straight away, as in start.
		ended = options.frameIds == null || options.frameIds.length == 0;
		if (!muted && !ended) {
			renderSecond(options, 0);
		}
	}

	/** The inventory-type store, built while loading the definitions. */
	static ZoneLoader definitions;

	/** Shows frame index, ticks into it; a new frame is loaded again for the model. */
	void setFrame(int index, int ticks) {
		// The index is compared in decoded form, so only a real frame change drops the loaded
		// frame data.
		if (index != slot * -105753621) {
			sequence.reset();
		}
		// Stored with the multipliers that match the reads slot * -105753621 and frameCycle *
		// 604859731.
		slot = index * -407028541;
		frameCycle = ticks * -783982885;
	}

	/**
	 * Whether a sequence plays and the frame shown (and the next one, which it tweens towards) is
	 * loaded; asks for it when not.
	 */
	boolean isLoaded(int unused) {
		if (options == null || options.frameIds == null || options.frameIds.length == 0) {
			return false;
		}
		int frame = slot * -105753621;
		// -1 tells the loader there is no next frame on the last one.
		int next = frame + 1 < options.frameIds.length ? frame + 1 : -1;
		return sequence.loadModel(options.owner, options, frame, next, options.frameIds, 0);
	}

	/** The model flags that the frame shown needs, 0 while it is not loaded. */
	int getMask(int unused) {
		return isLoaded(0) ? sequence.flags * 258215707 : 0;
	}

	/** Same as getMask. */
	int getFlags(int unused) {
		return getMask(unused);
	}

	/** Poses the model by the frame shown, tweened towards the next one; nothing while not loaded. */
	void apply(SceneModel model, int unused) {
		// Nothing is posed until both frames are loaded, so the model keeps its earlier pose
		// meanwhile.
		if (isLoaded(0)) {
			model.animate(sequence.model, sequence.index * 1417332431, sequence.secondModel, sequence.secondIndex * -1124323391,
					frameCycle * 604859731, options.bases[slot * -105753621], options.flags);
		}
	}

	/** Same as apply(SceneModel, int). */
	void applyTo(SceneModel model, int unused) {
		apply(model, unused);
	}

	/**
	 * Whether a sequence plays in loop mode mode (LoadOptions.mode): ActorUpdater lets a forced
	 * move run during a sequence of mode 1, which keeps playing while the actor moves.
	 */
	boolean hasFlag(int mode, int unused) {
		// The mode is stored encoded and is compared after decoding.
		return options != null && options.mode * 2119332939 == mode;
	}

	/**
	 * Lets the sequence play on from the frame it shows, also when its last frame had run out
	 * (replay mode 2 on an effect handle).
	 */
	void resume(int unused) {
		if (options != null) {
			// Only ended is cleared. The frame and its ticks stay, and no hook runs.
			ended = false;
		}
	}

	/**
	 * Holds the sequence on its frame for the next ticks calls of play(ticks): the delay an
	 * update block gives, or 1 to hold it while the mob walks (AlphaSource).
	 */
	void setPhase(int ticks, int unused) {
		// This replaces any delay still left rather than adding to it.
		delay = ticks;
	}
}
