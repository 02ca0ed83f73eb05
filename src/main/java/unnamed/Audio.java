package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The sound mixer: adds the playing SoundStreams into one 16-bit stereo signal at Limits.counter
 * samples a second, each scaled by its volume, its group level and its left and right gains (from
 * its gain function and the listener's position), and
 * writes it to the SoundDevice. While the device is closed (sound off, or no sound device on the
 * machine) the mix is still made at the output rate and dropped, so that the sounds go on.
 */
public class Audio {

	/** The archive that sounds and music are read from. */
	static Archive2 archive;

	final ArrayList<SoundStream> streams = new ArrayList<SoundStream>();
	final SoundDevice device = new SoundDevice();
	short[][] channels = new short[2][0];
	short[] output = new short[0];
	/** Where the listener is; the gain functions measure each sound's distance and angle from it. */
	final Position listener = new Position();
	/** When the mix was last made, for the time that passes while the device is closed. */
	long lastMixNanos = -1L;

	/** The output rate, in samples a second, that the device's buffer (SoundDevice.BUFFER_BYTES) is sized for. */
	static final int OUTPUT_RATE = 44100;

	/**
	 * The volume level of each sound group, from the volumes of the preferences
	 * (ToggleMessage.sharedSettings, 0 to 255): the ambient sounds take the area-sound volume that
	 * ActorHandler.updateAmbientSound tests (opacitySetting, AlphaSourceHandlers); the effects
	 * of scripts, zone updates, cutscenes and animations take primaryLevel (ScriptOps5).
	 */
	final HashMap<ScriptOps6, FloatProvider> levels = new HashMap<ScriptOps6, FloatProvider>();
	/** The level of the music: colourSettings (FloatColorSource). */
	final FloatProvider musicGroupLevel = new FloatColorSource(this);
	/**
	 * The gain function of each gain kind: a sound heard from a place (KIND_TWO) fades out between
	 * its two radii from the listener and is panned by its bearing (StereoPanner); a sound of a
	 * kind without one (KIND_FIVE, no place) keeps full gains.
	 */
	final HashMap<TagKind, VertexWriter> positioners = new HashMap<TagKind, VertexWriter>();

	/** Makes the mixer; the output rate (Limits.counter) becomes OUTPUT_RATE unless it is set already. */
	Audio() {
		AudioManager.device = device;
		// The rate is set only while it is still 0, so a rate chosen before the mixer was made
		// stays.
		if (Limits.counter == 0) Limits.counter = OUTPUT_RATE;
		FloatProvider ambient = new AlphaSourceHandlers(this);
		// Both ambient groups share one level object, and the four effect groups share another.
		levels.put(SoundGroups.ambientLoop, ambient);
		levels.put(SoundGroups.ambientRandom, ambient);
		FloatProvider effects = new ScriptOps5(this);
		levels.put(ScriptOps6.sharedKeyI, effects);
		levels.put(ScriptOps6.sharedKeyJ, effects);
		levels.put(ScriptOps6.spawnType, effects);
		levels.put(SoundGroups.animation, effects);
		positioners.put(TagKind.KIND_TWO, new StereoPanner(this));
	}

	Position getListenerPosition(int dummy) {
		return listener;
	}

	void add(SoundStream stream) {
		streams.add(stream);
	}

	void remove(SoundStream stream, int dummy) {
		streams.remove(stream);
	}

	/**
	 * Mixes frames frames of every stream into out, left and right interleaved. Sums past the
	 * 16-bit range are clipped.
	 */
	void mix(short[] out, int frames) {
		// The channel buffers only grow; they keep their size across calls.
		if (channels[0].length < frames) channels = new short[2][frames];
		// Sums are ints, so several streams can pass 16 bits before clipping: 30000 + 10000 gives
		// 32767.
		int[] sum = new int[frames * 2];
		for (SoundStream stream : streams) {
			// Gains are refreshed before the read, so they follow the listener's current position.
			if (stream.positioner != null) stream.positioner.writeVerticesOffset(stream.source, stream.gains, stream.args, 0);
			// A stream may return fewer than frames. Its remaining slots add nothing.
			int count = stream.read(channels, 0, frames);
			// A stream without a group level plays at its volume and gains alone.
			float gain = stream.volume * (stream.level == null ? 1.0F : stream.level.getBase());
			float left = gain * stream.gains[0];
			float right = gain * stream.gains[1];
			// A mono stream feeds both sides from channel 0.
			short[] second = stream.getChannels() > 1 ? channels[1] : channels[0];
			for (int i = 0; i < count; i++) {
				sum[i * 2] += (int) (channels[0][i] * left);
				sum[i * 2 + 1] += (int) (second[i] * right);
			}
		}
		for (int i = 0; i < frames * 2; i++) {
			out[i] = (short) Math.max(-32768, Math.min(32767, sum[i]));
		}
	}

	/**
	 * Makes the mix that is due: as much as the open device takes, or with the device closed,
	 * the frames of the time since the last call.
	 */
	void process(int dummy) {
		long now = System.nanoTime();
		int frames;
		if (device.isEnabled()) {
			frames = device.available();
		} else {
			// For example, 20 ms at 44100 a second gives 882 frames. The product is computed in
			// long.
			frames = lastMixNanos < 0L ? 0 : (int) ((now - lastMixNanos) * Limits.counter / 1000000000L);
		}
		// The clock only moves when frames are made, so gaps shorter than one frame add up until
		// they reach one. The first call just starts the clock.
		if (frames > 0 || lastMixNanos < 0L) lastMixNanos = now;
		if (frames <= 0) return;
		if (output.length < frames * 2) output = new short[frames * 2];
		mix(output, frames);
		// With the device closed the mix is dropped, but the streams have still moved on.
		if (device.isEnabled()) device.write(output, frames);
	}

	/** The music track playing, or null. */
	FloatSource music;
	/** The scale the scripts set on the music's volume, 0 to 1. */
	float musicVolume = 1.0F;
	/** The volume the music was asked for, 0 to 255. */
	int musicLevel;

	/**
	 * Makes a sound of group and adds it to the mix: soundId at volume (0 to 255) and rate (256 is
	 * normal speed), loops times (-1 for ever), heard from position (null for none) within the two
	 * radii through the gain kind. It waits for start unless started is true. The sound takes the
	 * level of its group and, with a position, the gain function of its
	 * kind. levelFlags (a ModeFlag2 mask) has no reader in the code.
	 */
	FloatSource play(ScriptOps6 group, Object owner, int soundId, int loops, int volume, int levelFlags, TagKind kind,
			float innerRadius, float outerRadius, Position position, int startCycle, int rate, boolean started, int dummy) {
		FloatSource sound = new FloatSource(group, owner, soundId, loops, volume, kind, innerRadius, outerRadius, position,
				startCycle, rate);
		sound.level = levels.get(group);
		if (position != null) sound.positioner = positioners.get(kind);
		add(sound);
		sounds.add(sound);
		if (started) sound.start(dummy);
		return sound;
	}

	/** Plays a sound effect at once, beginning after delay milliseconds. */
	void playSound(ScriptOps6 group, int soundId, int loops, int volume, int levelFlags, TagKind kind, float innerRadius,
			float outerRadius, Position position, int startCycle, int rate, int delay, int dummy) {
		FloatSource sound = play(group, this, soundId, loops, volume, levelFlags, kind, innerRadius, outerRadius, position,
				startCycle, rate, true, dummy);
		// For example, 500 ms at 44100 gives 22050 frames. The long cast keeps delay times rate
		// from overflowing int.
		sound.delayFrames = (int) ((long) delay * Limits.counter / 1000L);
	}

	/**
	 * Plays music track id at volume (0 to 255), looped for ever; -1 stops the music. The track
	 * already playing only takes the new volume.
	 */
	void releaseSlot(int id, int volume, int dummy) {
		musicLevel = volume;
		// For the same track only the volume changes; the track is not restarted.
		if (music != null && music.soundId == id) {
			// For example, volume 128 with musicVolume 0.5 gives about 0.25.
			music.volume = musicLevel / 255.0F * musicVolume;
			return;
		}
		if (music != null) {
			remove(music, dummy);
			sounds.remove(music);
		}
		// Music has no group, so levels gives it no level. It takes musicGroupLevel below instead.
		music = id == -1 ? null : play(null, this, id, -1, volume, 0, null, 0.0F, 0.0F, null, 0, 256, true, dummy);
		if (music != null) music.volume = musicLevel / 255.0F * musicVolume;
		if (music != null) music.level = musicGroupLevel;
	}

	/** The music track playing, or -1. */
	int resolveId(int dummy) {
		return music == null ? -1 : music.soundId;
	}

	/** Sets the scale of the music's volume, 0 to 1. */
	void setVolume(float volume, int dummy) {
		musicVolume = volume;
		if (music != null) music.volume = musicLevel / 255.0F * musicVolume;
	}

	/** Stops every sound effect of soundId at once and takes it out of the mix; the music plays on. */
	void stop(int soundId, int dummy) {
		for (Iterator<SoundStream> it = streams.iterator(); it.hasNext();) {
			SoundStream stream = it.next();
			// The iterator's remove keeps the loop valid. The stopped sound stays in sounds for
			// its owner to drop.
			if (stream != music && stream instanceof FloatSource && ((FloatSource) stream).soundId == soundId) {
				((FloatSource) stream).state = SoundState.STOPPED;
				it.remove();
			}
		}
	}

	/** The sounds made by play, stopped or not; their owners drop them through the iterator. */
	final ArrayList<FloatSource> sounds = new ArrayList<FloatSource>();

	ArrayList<FloatSource> getEntries(int dummy) {
		return sounds;
	}

	/**
	 * Makes sound soundId, played loops times (-1 for ever), wait unstarted in the mix, so that
	 * releaseEntry can start it at once later (a cutscene step asks for it while the cutscene
	 * loads); a sound of soundId already waiting is kept instead.
	 */
	void activateEntry(int soundId, int loops, int dummy) {
		for (FloatSource sound : sounds) {
			// Only sounds this mixer owns that never started count as waiting.
			if (sound.owner == this && sound.soundId == soundId && sound.state == SoundState.CREATED) {
				return;
			}
		}
		play(null, this, soundId, loops, 255, 0, null, 0.0F, 0.0F, null, 0, 256, false, dummy);
	}

	/** Starts the sounds of soundId that activateEntry left waiting. */
	void releaseEntry(int soundId, int dummy) {
		for (FloatSource sound : sounds) {
			if (sound.owner == this && sound.soundId == soundId && sound.state == SoundState.CREATED) {
				sound.start(dummy);
			}
		}
	}

	/**
	 * The sound banks (StateMachines) that ScriptEventDispatcher reports. Every reported bank
	 * joins pendingBanks; a resident bank (SceneTracker) is kept in residentBanks by its id, any
	 * other in bankCache by its id and data size. A bank that bankCache evicts takes the sounds
	 * played from it along (EntityRemovalListener).
	 */
	final ArrayList<StateMachine> pendingBanks = new ArrayList<StateMachine>();
	final BankTable residentBanks = new BankTable();
	/** Holds up to 4 MB of bank data. */
	final HashCache bankCache = new HashCache(4 << 20, 64);

	{
		// The listener is set when the mixer is built, so evictions are reported from the first
		// insert on.
		bankCache.setListener(new EntityRemovalListener(this));
	}

	HashCache getCache(int dummy) {
		return bankCache;
	}

	ArrayList<StateMachine> getPending(int dummy) {
		return pendingBanks;
	}

	BankTable getActive(int dummy) {
		return residentBanks;
	}

	/**
	 * Gives the bank cache a budget of bytes of bank data over a table sized for about entries
	 * banks, dropping what it held; outside lightweight mode the loading stage raises it this way.
	 */
	void configure(int entries, int bytes, int dummy) {
		// HashCache.resize takes bytes before entries, the reverse of this method's order.
		bankCache.resize(bytes, entries, dummy);
	}

	/**
	 * Starts a sound made by play without starting it: it begins after delay milliseconds and
	 * rises from silence to its volume over fadeTime milliseconds.
	 */
	void attachObject(FloatSource sound, int delay, int fadeTime, int dummy) {
		float target = sound.volume;
		// The volume drops to 0 first so that the fade rises from silence to the earlier volume.
		sound.volume = 0.0F;
		sound.fadeVolume(target, fadeTime, dummy);
		sound.delayFrames = (int) ((long) delay * Limits.counter / 1000L);
		sound.start(dummy);
	}

	/**
	 * Plays sound effect soundId loops times after delay milliseconds at full volume: the
	 * three-value script op, which the four-value ones extend with a volume.
	 */
	void dispatch(int soundId, int loops, int delay, int dummy) {
		playSound(ScriptOps6.sharedKeyI, soundId, loops, 255, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE,
				0.0F, 0.0F, null, 0, 256, delay, dummy);
	}

	/** How far an animation frame's sound is heard, in world units (10 tiles). */
	static final int ANIMATION_RANGE = 10 << 9;

	/**
	 * Plays the sound of the sequence's frame (LoadOptions.frameSounds), if it has one, once and at
	 * full volume where entity stands: the frame hook of an entity's animator (OverlayRenderer).
	 */
	void dispatch(LoadOptions sequence, int frame, ObjectSlot entity, int dummy) {
		int[] sounds = sequence.frameSounds;
		// Frames outside the table, or marked -1, have no sound.
		if (sounds == null || frame < 0 || frame >= sounds.length || sounds[frame] == -1) {
			return;
		}
		Position position = new Position(entity.getTransform().position);
		// The sound is heard fully at the entity and fades out by ANIMATION_RANGE, 5120 units.
		playSound(SoundGroups.animation, sounds[frame], 1, 255, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_TWO,
				0.0F, ANIMATION_RANGE, position, entity.plane, 256, 0, dummy);
	}

	/** Stops every sound effect at once and takes them out of the mix; the music plays on. */
	void stopAll(int dummy) {
		for (Iterator<SoundStream> it = streams.iterator(); it.hasNext();) {
			SoundStream stream = it.next();
			if (stream != music && stream instanceof FloatSource) {
				((FloatSource) stream).state = SoundState.STOPPED;
				it.remove();
			}
		}
	}

	/**
	 * Resets the frame clock after a long load (the world map), so that the game loop does not run
	 * catch-up ticks for the time the load took.
	 */
	static void stop(int dummy) {
		ScriptOps5.sharedClock.sync((byte) 0);
	}

	/**
	 * Makes the mix that is due on the shared mixer (NanoClock.sharedHandler), heard where the
	 * local player stands; false while the loading has not made the mixer yet.
	 */
	static boolean update(int dummy) {
		// Callers get false until loading has made the mixer, and can try again later.
		if (NanoClock.sharedHandler == null) {
			return false;
		}
		if (ClientGlobals.localPlayer != null) {
			// The listener is moved before mixing, so the gains use this frame's position.
			NanoClock.sharedHandler.listener.set(ClientGlobals.localPlayer.getTransform().position);
		}
		NanoClock.sharedHandler.process(dummy);
		return true;
	}
}
