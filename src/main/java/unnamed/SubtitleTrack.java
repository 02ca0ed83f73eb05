/*
 * Decodes subtitle packets from an Ogg stream into a track name, a language, the current cue text,
 * and that cue's start and end times. Header packets, identified by the inherited packet counter,
 * set the timing values and the name and language. Later packets of type 0 replace the text and
 * both times. The getters return whatever the latest packet left behind. After the first packet,
 * nothing further is parsed unless the header language equals "SUB". The three packet methods
 * share one parse.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public class SubtitleTrack extends OggTrackDecoder {

	String name;
	String text;
	String language;
	static final int FLAG_NONE = 0;
	static final int FLAG_HEADER = 128;
	float startTime;
	float endTime;
	int timeScale;
	int sampleRate;

	/**
	 * All fields keep their defaults (null strings, zero times) until packets arrive.
	 */
	SubtitleTrack(OggStreamState state) {
		super(state);
		try {
			;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.<init>(" + ')');
		}
	}

	@Override
	void decodePacket(OggPacket packet, int unused) {
		try {
			// A track whose header language is not SUB stops here after its first packet, so its
			// fields keep their header values.
			if (this.packetIndex * 647070621 > 0 && !"SUB".equals(this.language)) {
				return;
			}
			ByteBuffer2 buffer = new ByteBuffer2(packet.getData());
			int type = buffer.readUnsignedByte(((byte) (-93)));
			// the first packets of the stream are headers
			if (647070621 * this.packetIndex <= 8) {
				if (0 == (type | 128)) {
					throw new IllegalStateException();
				}
				if (0 == this.packetIndex * 647070621) {
					// Skips a fixed run of header bytes before the two little-endian timing ints.
					buffer.position += 1515881357;
					this.timeScale = buffer.readIntLE(((byte) (-11))) * 490889739;
					this.sampleRate = buffer.readIntLE(((byte) (-40))) * 1379740615;
					// Zero is rejected because timeScale divides every cue time and sampleRate
					// scales it. A zero timeScale would make the float results infinite or NaN.
					if (this.timeScale * 1464441251 == 0 || 0 == this.sampleRate * 2099324407) {
						throw new IllegalStateException();
					}
					// One 16-byte scratch buffer is filled twice, first for the name and then for
					// the language. The position reset lets the second readString start at the
					// beginning of the new bytes.
					ByteBuffer2 field = new ByteBuffer2(16);
					buffer.readBytes(field.data, 0, 16, ((byte) (-8)));
					this.name = field.readString(1345455323);
					field.position = 0;
					buffer.readBytes(field.data, 0, 16, ((byte) (-19)));
					this.language = field.readString(993402716);
				}
			} else {
				if (0 == type) {
					long start = buffer.readLongLE(((byte) (57)));
					long duration = buffer.readLongLE(((byte) (11)));
					long backlink = buffer.readLongLE(((byte) (27)));
					// All three values must be non-negative, and the backlink may not point past
					// the start.
					if (start < 0L || duration < 0L || backlink < 0L || backlink > start) {
						throw new IllegalStateException();
					}
					// Each time is computed as the value multiplied by sampleRate in long
					// arithmetic, then divided by timeScale as a float. For example, sampleRate 1,
					// timeScale 1000, start 2500 and duration 1500 give startTime 2.5 and endTime
					// 4.0.
					this.startTime = (float) (this.sampleRate * 2099324407 * start) / (this.timeScale * 1464441251);
					this.endTime = (float) (this.sampleRate * 2099324407 * (start + duration)) / (this.timeScale * 1464441251);
					int length = buffer.readIntLE(((byte) (32)));
					// The declared text length must fit in the bytes left after the current
					// position, so a truncated packet is rejected before decoding.
					if (length < 0 || length > buffer.data.length - 421967667 * buffer.position) {
						throw new IllegalStateException();
					}
					// Replaces the previous cue's text with the UTF-8 bytes that follow.
					this.text = ClientBuffer.decodeUtf8(buffer.data, 421967667 * buffer.position, length, 1264476317);
				}
				if (0 != (type | 128)) {
					return;
				}
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.c(" + ')');
		}
	}

	/**
	 * Returns null until the first header packet has been read.
	 */
	String getTrackName(int unused) {
		try {
			return this.name;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.q(" + ')');
		}
	}

	/**
	 * Runs the same parse as decodePacket, without exception wrapping.
	 */
	void handleHeaderPacket(OggPacket packet) {
		if (this.packetIndex * 647070621 > 0 && !"SUB".equals(this.language)) {
			return;
		}
		ByteBuffer2 buffer = new ByteBuffer2(packet.getData());
		int type = buffer.readUnsignedByte(((byte) (-92)));
		if (647070621 * this.packetIndex <= 8) {
			if (0 == (type | 128)) {
				throw new IllegalStateException();
			}
			if (0 == this.packetIndex * 647070621) {
				buffer.position += 1515881357;
				this.timeScale = buffer.readIntLE(((byte) (-11))) * 490889739;
				this.sampleRate = buffer.readIntLE(((byte) (-100))) * 1379740615;
				if (this.timeScale * 1464441251 == 0 || 0 == this.sampleRate * 2099324407) {
					throw new IllegalStateException();
				}
				ByteBuffer2 field = new ByteBuffer2(16);
				buffer.readBytes(field.data, 0, 16, ((byte) (102)));
				this.name = field.readString(-1150672430);
				field.position = 0;
				buffer.readBytes(field.data, 0, 16, ((byte) (1)));
				this.language = field.readString(-1575847583);
			}
		} else {
			if (0 == type) {
				long start = buffer.readLongLE(((byte) (37)));
				long duration = buffer.readLongLE(((byte) (33)));
				long backlink = buffer.readLongLE(((byte) (76)));
				if (start < 0L || duration < 0L || backlink < 0L || backlink > start) {
					throw new IllegalStateException();
				}
				this.startTime = (float) (this.sampleRate * 2099324407 * start) / (this.timeScale * 1464441251);
				this.endTime = (float) (this.sampleRate * 2099324407 * (start + duration)) / (this.timeScale * 1464441251);
				int length = buffer.readIntLE(((byte) (-41)));
				if (length < 0 || length > buffer.data.length - 421967667 * buffer.position) {
					throw new IllegalStateException();
				}
				this.text = ClientBuffer.decodeUtf8(buffer.data, 421967667 * buffer.position, length, 1264476317);
			}
			if (0 != (type | 128)) {
				return;
			}
		}
	}

	/**
	 * Returns zero until a type 0 packet sets it, and afterwards the latest cue's end time.
	 */
	public float getEndTime(int unused) {
		try {
			return this.endTime;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.s(" + ')');
		}
	}

	/**
	 * Returns null until a type 0 packet has been decoded.
	 */
	public String getText(byte unused) {
		try {
			return this.text;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.x(" + ')');
		}
	}

	/**
	 * Clears nothing, so name, text and times persist across a reset.
	 */
	@Override
	void reset(int unused) {
		try {
			;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.k(" + ')');
		}
	}

	/**
	 * Runs the same parse as decodePacket, without exception wrapping.
	 */
	void handleLegacyPacket(OggPacket packet) {
		if (this.packetIndex * 647070621 > 0 && !"SUB".equals(this.language)) {
			return;
		}
		ByteBuffer2 buffer = new ByteBuffer2(packet.getData());
		int type = buffer.readUnsignedByte(((byte) (-33)));
		if (647070621 * this.packetIndex <= 8) {
			if (0 == (type | 128)) {
				throw new IllegalStateException();
			}
			if (0 == this.packetIndex * 647070621) {
				buffer.position += 1515881357;
				this.timeScale = buffer.readIntLE(((byte) (-48))) * 490889739;
				this.sampleRate = buffer.readIntLE(((byte) (-27))) * 1379740615;
				if (this.timeScale * 1464441251 == 0 || 0 == this.sampleRate * 2099324407) {
					throw new IllegalStateException();
				}
				ByteBuffer2 field = new ByteBuffer2(16);
				buffer.readBytes(field.data, 0, 16, ((byte) (2)));
				this.name = field.readString(-1865996241);
				field.position = 0;
				buffer.readBytes(field.data, 0, 16, ((byte) (5)));
				this.language = field.readString(-418818327);
			}
		} else {
			if (0 == type) {
				long start = buffer.readLongLE(((byte) (3)));
				long duration = buffer.readLongLE(((byte) (38)));
				long backlink = buffer.readLongLE(((byte) (65)));
				if (start < 0L || duration < 0L || backlink < 0L || backlink > start) {
					throw new IllegalStateException();
				}
				this.startTime = (float) (this.sampleRate * 2099324407 * start) / (this.timeScale * 1464441251);
				this.endTime = (float) (this.sampleRate * 2099324407 * (start + duration)) / (this.timeScale * 1464441251);
				int length = buffer.readIntLE(((byte) (1)));
				if (length < 0 || length > buffer.data.length - 421967667 * buffer.position) {
					throw new IllegalStateException();
				}
				this.text = ClientBuffer.decodeUtf8(buffer.data, 421967667 * buffer.position, length, 1264476317);
			}
			if (0 != (type | 128)) {
				return;
			}
		}
	}

	String getTrackNameSimple() {
		return this.name;
	}

	void release() {
	}

	/**
	 * This and the getters below return the same three fields as the wrapped getters above. They
	 * differ only in lacking the ignored parameter and the exception wrapping.
	 */
	public String getRawText() {
		return this.text;
	}

	/**
	 * Returns the start time of the latest cue.
	 */
	public float getStartTime() {
		return this.startTime;
	}

	public float getStartTimeAt(int unused) {
		try {
			return this.startTime;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amj.y(" + ')');
		}
	}

	/**
	 * Returns the same value as getStartTime.
	 */
	public float getStartSeconds() {
		return this.startTime;
	}

	/**
	 * Returns the same value as getEndTime.
	 */
	public float getEndSeconds() {
		return this.endTime;
	}

	public String getDisplayText() {
		return this.text;
	}

	public String getPlainText() {
		return this.text;
	}

	public float getStartTimeShort() {
		return this.startTime;
	}
}
