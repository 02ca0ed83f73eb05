package unnamed;

import java.util.Arrays;

/**
 * A sound started on the Audio mixer: a sound id of a group, heard from a position (null for none)
 * within an inner and outer radius, at a volume, a rate (256 is normal speed) and a number of loops
 * (-1 for ever), after a delay. The archive's sound effects have no decoder yet, so the record holds
 * no samples: it plays silence for its delay and then is FINISHED (a sound looped for ever goes on
 * playing silence). Nothing maps the group to its volume level or the gain kind to its gain
 * function yet, so level and positioner stay null.
 */
public class FloatSource extends SoundStream {

	final ScriptOps6 group;
	/** What the sound belongs to: the ambient sound, widget or mixer that started it. */
	final Object owner;
	final int soundId;
	final int loops;
	final TagKind kind;
	final float innerRadius;
	final float outerRadius;
	final Position position;
	/** The client cycle the sound is timed from, or 0. */
	final int startCycle;
	final int rate;
	SoundState state = SoundState.CREATED;
	/** Frames of silence before the sound begins. */
	int delayFrames;
	float fadeTarget;
	/** Frames left of the running fade, 0 when none runs. */
	int fadeFrames;

	FloatSource(ScriptOps6 group, Object owner, int soundId, int loops, int volume, TagKind kind, float innerRadius,
			float outerRadius, Position position, int startCycle, int rate) {
		this.group = group;
		this.owner = owner;
		this.soundId = soundId;
		this.loops = loops;
		this.volume = volume / 255.0F;
		this.kind = kind;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.position = position;
		this.startCycle = startCycle;
		this.rate = rate;
		source = this;
	}

	/** Starts the sound; it begins after delayFrames. */
	void start(int dummy) {
		state = SoundState.PLAYING;
	}

	SoundState getState(int dummy) {
		return state;
	}

	/** Moves the volume to target (0 to 1) over time milliseconds. */
	void fadeVolume(float target, int time, int dummy) {
		fadeTarget = target;
		fadeFrames = Math.max(1, (int) ((long) time * Limits.counter / 1000L));
	}

	/** Fades the sound out over time milliseconds; it is STOPPED when the fade ends. */
	void detach(int time, int dummy) {
		if (state == SoundState.PLAYING) fadeVolume(0.0F, time, dummy);
		else if (state == SoundState.CREATED) state = SoundState.STOPPED;
	}

	Position getPosition(int dummy) {
		return position;
	}

	float getInnerRadius(int dummy) {
		return innerRadius;
	}

	float getOuterRadius(int dummy) {
		return outerRadius;
	}

	@Override
	int read(short[][] dest, int offset, int frames) {
		if (state != SoundState.PLAYING) return 0;
		if (fadeFrames > 0) {
			int step = Math.min(frames, fadeFrames);
			volume += (fadeTarget - volume) * step / fadeFrames;
			fadeFrames -= step;
			if (fadeFrames == 0 && fadeTarget == 0.0F) {
				state = SoundState.STOPPED;
				return 0;
			}
		}
		int count = loops == -1 ? frames : Math.min(frames, delayFrames);
		Arrays.fill(dest[0], offset, offset + count, (short) 0);
		delayFrames -= Math.min(frames, delayFrames);
		if (loops != -1 && delayFrames == 0) state = SoundState.FINISHED;
		return count;
	}

	@Override
	int getChannels() {
		return 1;
	}

	/** Same as detach, under the name ObjectTable uses. */
	void stop(int time, int dummy) {
		detach(time, dummy);
	}

	/** What started the sound (see owner); a state machine drops the sounds it started. */
	Object getStateMachine(int dummy) {
		return owner;
	}

	/** Stops the sound at once, without a fade. */
	void dispose(int dummy) {
		state = SoundState.STOPPED;
	}

	/**
	 * Keeps the sound going while its owner runs (a cutscene step calls it every tick and frame):
	 * a sound that has played to its end plays again.
	 */
	void refresh(int dummy) {
		if (state == SoundState.FINISHED) {
			state = SoundState.PLAYING;
		}
	}
}
