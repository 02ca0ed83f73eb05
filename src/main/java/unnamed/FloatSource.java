package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * A sound started on the Audio mixer: a sound id of a group, heard from a position (null for none)
 * within an inner and outer radius, at a volume, a rate (256 is normal speed) and a number of loops
 * (-1 for ever), after a delay. The sound is file soundId of Audio.archive, an Ogg stream whose
 * Vorbis track a MediaPlayer decodes; after its delay of silence the sound plays the track as far
 * as it has been decoded, loops times (0 and 1 both once), and then is FINISHED. A sound whose
 * file holds no Vorbis track plays nothing. A rate other than 256 plays the track faster or slower
 * (and higher or lower) by rate / 256. The mixer gives the sound the level of its group and the
 * gain function of its kind (Audio.play).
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
	/** Decodes the current pass through the sound's file; null before it begins and between loops. */
	MediaPlayer player;
	/** The passes through the file that have ended. */
	int passes;

	FloatSource(ScriptOps6 group, Object owner, int soundId, int loops, int volume, TagKind kind, float innerRadius,
			float outerRadius, Position position, int startCycle, int rate) {
		this.group = group;
		this.owner = owner;
		this.soundId = soundId;
		this.loops = loops;
		// Volume comes in as 0 to 255 and is kept as 0 to 1; for example, 128 becomes about 0.502.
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
		// The long product keeps time times Limits.counter from overflowing an int. The minimum of
		// 1 makes a time of 0 still fade, over one frame; with Limits.counter 22050, time 200
		// gives 4410 frames.
		fadeFrames = Math.max(1, (int) ((long) time * Limits.counter / 1000L));
	}

	/** Fades the sound out over time milliseconds; it is STOPPED when the fade ends. */
	void detach(int time, int dummy) {
		// A sound not yet started stops at once; a sound that is finished or stopped is left as it
		// is.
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
		// Only a playing sound gives frames; in every other state the mix gets none.
		if (state != SoundState.PLAYING) return 0;
		if (fadeFrames > 0) {
			int step = Math.min(frames, fadeFrames);
			// The volume covers step / fadeFrames of what is left of the distance. Example: volume
			// 1, target 0, 100 frames left and 25 read give 0.75 with 75 frames left.
			volume += (fadeTarget - volume) * step / fadeFrames;
			fadeFrames -= step;
			// Only a fade to 0 stops the sound; a fade to any other target then holds that volume.
			if (fadeFrames == 0 && fadeTarget == 0.0F) {
				state = SoundState.STOPPED;
				release();
				return 0;
			}
		}
		// The delay is paid first in silence; the rest of the request comes from the track.
		int done = Math.min(frames, delayFrames);
		for (short[] channel : dest) {
			Arrays.fill(channel, offset, offset + done, (short) 0);
		}
		delayFrames -= done;
		// At rate 256 the track is copied straight; any other rate is resampled.
		done += rate == 256 ? readTrack(dest, offset + done, frames - done) : readAtRate(dest, offset + done, frames - done);
		return done;
	}

	/** Track frames read ahead for a rate other than 256, per channel, and how many are held. */
	short[][] held = new short[2][0];
	int heldCount;
	/** Where in held the sound's next frame falls, in frames of the track. */
	double heldPosition;

	/**
	 * Copies up to frames frames of the sound at its rate into dest: each takes the track at
	 * heldPosition, between the two frames around it, and the position moves on by rate / 256.
	 */
	int readAtRate(short[][] dest, int offset, int frames) {
		double step = rate / 256.0;
		int done = 0;
		while (done < frames) {
			int index = (int) heldPosition;
			// The frame after index is needed to interpolate, so more track is read once it is not
			// held.
			if (index + 1 >= heldCount) {
				// The frames from index on are kept at the front; the track fills up behind them.
				int keep = Math.max(0, heldCount - index);
				// Enough track for the frames still wanted at this step, plus 2 for the
				// neighbours. Example: 100 frames at rate 512 with keep 1 give 1 + 200 + 2 = 203.
				int size = keep + (int) Math.ceil((frames - done) * step) + 2;
				// The old arrays are reused when they are large enough; System.arraycopy copies
				// correctly within one array even where the ranges overlap.
				short[][] next = held[0].length < size ? new short[2][size] : held;
				for (int channel = 0; channel < 2; channel++) {
					System.arraycopy(held[channel], heldCount - keep, next[channel], 0, keep);
				}
				held = next;
				// heldPosition is moved back by the frames dropped from the front, so it counts
				// from the new start.
				heldPosition -= heldCount - keep;
				heldCount = keep + readTrack(held, keep, size - keep);
				index = (int) heldPosition;
				// Too little is decoded to interpolate, so fewer frames than asked are returned.
				if (index + 1 >= heldCount) break;
			}
			float fraction = (float) (heldPosition - index);
			for (int channel = 0; channel < dest.length; channel++) {
				int from = held[channel][index];
				// Linear interpolation: from 100 to 200 with fraction 0.25 gives 125.
				dest[channel][offset + done] = (short) (from + (held[channel][index + 1] - from) * fraction);
			}
			heldPosition += step;
			done++;
		}
		return done;
	}

	/**
	 * Copies up to frames frames of the track into dest, from offset on, going on through its passes;
	 * returns how many it copied: fewer when no more are decoded yet or the sound has ended.
	 */
	int readTrack(short[][] dest, int offset, int frames) {
		int done = 0;
		// With no archive open, no frames are given.
		while (done < frames && Audio.archive != null) {
			if (player == null) {
				player = new MediaPlayer(new ArchiveFileSource(4096, Audio.archive, soundId));
				// The sound reads the track's queue itself: the player must not add it to the mix.
				player.audioMixed = true;
			}
			try {
				// A failed prepare or reset ends the sound as FINISHED and frees its player.
				player.prepare(0);
				player.reset(0);
			} catch (IOException | RuntimeException e) {
				state = SoundState.FINISHED;
				release();
				break;
			}
			Canvas3 queue = player.getDecoder(0) == null ? null : player.getDecoder(0).getBuffer((byte) 0);
			int count = queue == null ? 0 : queue.read(dest, offset + done, frames - done);
			done += count;
			// Keeps reading while the queue gives frames.
			if (count > 0) continue;
			// Nothing more is decoded yet; the next mix goes on.
			if (!player.isFinished(0)) break;
			// The pass has ended: every packet is decoded and the queue is empty.
			boolean empty = player.getDecoder(0) == null;
			// Freed at the end of each pass, so the next pass starts a new player from the file's
			// start.
			release();
			passes++;
			// loops 0 and 1 both end after one pass, and -1 never ends.
			if (loops != -1 && passes >= Math.max(1, loops)) {
				state = SoundState.FINISHED;
				break;
			}
			// A file without a Vorbis track is not tried again before the next mix.
			if (empty) break;
		}
		return done;
	}

	/** Frees the current pass's decoding state. */
	void release() {
		// Only a player with a decoder has state to release; the player is dropped either way.
		if (player != null && player.getDecoder(0) != null) player.release(0);
		player = null;
	}

	@Override
	int getChannels() {
		// Reports 1 channel while nothing is decoding.
		return player == null || player.getDecoder(0) == null || player.getDecoder(0).getBuffer((byte) 0) == null ? 1
				: player.getDecoder(0).getBuffer((byte) 0).getChannels();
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
		// No fade: the player is freed at once.
		state = SoundState.STOPPED;
		release();
	}

	/**
	 * Keeps the sound going while its owner runs (a cutscene step calls it every tick and frame):
	 * a sound that has played to its end plays again.
	 */
	void refresh(int dummy) {
		// Only a finished sound restarts; a stopped one stays stopped. passes is not reset, so
		// each restart plays one more pass and then finishes again.
		if (state == SoundState.FINISHED) {
			state = SoundState.PLAYING;
		}
	}
}
