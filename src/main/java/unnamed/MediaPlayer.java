package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggPage;
import jagtheora.ogg.OggStreamState;
import jagtheora.ogg.OggSyncState;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays one Ogg media stream read from a StreamSource. The bytes are split into pages; each
 * logical stream gets a track decoder chosen by its first packet (Vorbis sound, Theora video,
 * Kate subtitles, or a NullOggStream for anything else), and each track is decoded only as far as
 * the playing position needs: video up to the position, sound one second ahead of it, and the
 * next subtitle once the current one has ended. The sound goes to the mixer, NanoClock.sharedHandler.
 */
public class MediaPlayer {

	/** How far ahead of the playing position sound is decoded, in seconds. */
	static final double AUDIO_LEAD = 1.0;

	final StreamSource source;
	final OggSyncState sync = new OggSyncState();
	final OggPage page = new OggPage();
	final byte[] readBuffer;
	/** The tracks by the serial number of their logical stream. */
	final HashMap<Integer, OggTrackDecoder> tracks = new HashMap<Integer, OggTrackDecoder>();
	VorbisDecoder2 audio;
	TheoraVideoDecoder video;
	SubtitleTrack subtitles;
	/** Set once the sound track's queue has been handed to the mixer. */
	boolean audioMixed;
	boolean sourceEnded;
	boolean finished;
	long startMillis = -1L;
	/** The playing position in seconds. */
	double position;
	/** The Theora post-processing level asked for; the video track is given it when it opens. */
	int postProcessLevel;

	MediaPlayer(StreamSource source) {
		this.source = source;
		// A single read never takes more than the source's size, so this buffer is sized to it
		// once.
		this.readBuffer = new byte[source.size];
	}

	/**
	 * Moves the playing position on by the clock, which starts at the first call.
	 */
	void prepare(int dummy) {
		long now = MonotonicClock.monotonicMillisChecked((byte) 1);
		// A negative start means the clock has not started; the first call fixes it, so position
		// starts at 0.
		if (startMillis < 0L) startMillis = now;
		// Example: 2500 ms after the first call gives position 2.5.
		position = (now - startMillis) / 1000.0;
	}

	/**
	 * Reads what the source has, hands each page to its track and decodes the tracks up to the
	 * playing position. A source or decoding error is thrown to the caller, which drops the
	 * player.
	 */
	void reset(int dummy) throws IOException {
		// Once the source reports its end it is not read again.
		if (!sourceEnded) {
			int count = source.read(readBuffer, (byte) 0);
			// A negative count marks the end; zero means nothing new yet, so nothing is written.
			if (count < 0) sourceEnded = true;
			else if (count > 0) sync.write(readBuffer, count);
		}
		int result;
		// pageOut returns 0 when no whole page is buffered, so this loop takes every complete page
		// there is.
		while ((result = sync.pageOut(page)) != 0) {
			// -1: bytes that were no page were skipped.
			if (result < 0) continue;
			OggTrackDecoder track = tracks.get(page.serialno());
			if (track != null) {
				track.stream.pagein(page);
			} else if (page.bos() != 0) {
				OggStreamState stream = new OggStreamState(page.serialno());
				stream.pagein(page);
				tracks.put(page.serialno(), open(stream));
			}
			// The pages of a stream whose first page was missed are dropped.
		}
		boolean waiting = false;
		// Each track decodes until it is ahead of the position or out of packets.
		for (OggTrackDecoder track : tracks.values()) {
			while (true) {
				if (!isDue(track)) {
					// A track held back by the position is not finished, even when the source has
					// ended.
					waiting = true;
					break;
				}
				if (!track.decodeNext()) break;
			}
		}
		// A track that merely ran out of packets does not hold off the end; only one waiting on
		// the position does.
		finished = sourceEnded && !waiting;
		// The sound track's queue exists once its headers are read; the mixer then plays it.
		if (audio != null && !audioMixed && audio.getBuffer((byte) 0) != null) {
			// audioMixed makes sure the queue is handed to the mixer once only.
			NanoClock.sharedHandler.add(audio.getBuffer((byte) 0));
			audioMixed = true;
		}
	}

	/**
	 * Makes the track for a stream from its first packet, which a first page always holds.
	 */
	OggTrackDecoder open(OggStreamState stream) {
		OggPacket packet = new OggPacket();
		OggTrackDecoder track;
		// Without a whole first packet the stream cannot be typed, so it becomes a NullOggStream.
		if (stream.packetout(packet) != 1) return new NullOggStream(stream);
		byte[] head = packet.getData();
		// Only the first Vorbis stream becomes the sound track; later ones, like unknown streams,
		// are NullOggStreams.
		if (audio == null && startsWith(head, 1, "vorbis")) track = audio = new VorbisDecoder2(stream);
		else if (video == null && startsWith(head, 0x80, "theora")) {
			track = video = new TheoraVideoDecoder(stream);
			// The decoder keeps the level until its headers are read, then applies it.
			video.applyPostProcessing(postProcessLevel, 0);
		}
		else if (subtitles == null && startsWith(head, 0x80, "kate")) track = subtitles = new SubtitleTrack(stream);
		else track = new NullOggStream(stream);
		// The first packet is already out of the stream, so the new track must be given it here.
		track.decode(packet);
		return track;
	}

	static boolean startsWith(byte[] data, int type, String magic) {
		// The type byte comes first and the magic follows it, so "vorbis" needs at least 7 bytes.
		if (data.length < magic.length() + 1 || (data[0] & 0xff) != type) return false;
		for (int i = 0; i < magic.length(); i++) {
			// Bytes are compared with chars directly, so only a magic of plain ASCII letters can
			// match.
			if (data[i + 1] != magic.charAt(i)) return false;
		}
		return true;
	}

	/**
	 * Whether the next packet of the track is needed now. Header packets always are.
	 */
	boolean isDue(OggTrackDecoder track) {
		// Video decodes until its frame time reaches the playing position.
		if (track == video) return !video.ready || video.getTime() < position;
		// Sound runs AUDIO_LEAD ahead: at position 3.0 it decodes until its granule reaches 4.0.
		if (track == audio) return audio.packetIndex * 647070621 < 3 || audio.granule < position + AUDIO_LEAD;
		// The next subtitle is decoded only once the current one's end time has passed.
		if (track == subtitles) return subtitles.packetIndex * 647070621 <= 8 || subtitles.endTime < position;
		return true;
	}

	/**
	 * Sets the post-processing level of the video track, now if it is open and otherwise when it
	 * opens. The track clamps it to what its decoder supports (0 up to its maximum).
	 */
	void setPostProcessingLevel(int level, int dummy) {
		postProcessLevel = level;
		if (video != null) video.applyPostProcessing(level, dummy);
	}

	/**
	 * True once the source has ended and every track has decoded all its packets.
	 */
	boolean isFinished(int dummy) {
		return finished;
	}

	double getPosition(int dummy) {
		return position;
	}

	/**
	 * The sound track, or null when the stream has none.
	 */
	VorbisDecoder2 getDecoder(int dummy) {
		return audio;
	}

	TheoraVideoDecoder getVideoDecoder(int dummy) {
		return video;
	}

	SubtitleTrack getSubtitleTrack(int dummy) {
		return subtitles;
	}

	/**
	 * Takes the sound off the mixer and frees every track's decoding state.
	 */
	void release(int dummy) {
		// The queue is removed only if it was handed to the mixer.
		if (audioMixed) NanoClock.sharedHandler.remove(audio.getBuffer((byte) 0), 0);
		for (OggTrackDecoder track : tracks.values()) {
			track.reset(0);
		}
		tracks.clear();
		sync.clear();
	}
}
