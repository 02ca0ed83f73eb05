/*
 * Decodes object definitions from opcode-tagged byte records, keeps them in a per-id cache and
 * derives step and difference values from the decoded fields. On a cache miss, lookup fetches the
 * record from the static fileStore, feeds it opcode by opcode into the decoder until a 0 opcode,
 * runs the derivation step, then caches the result. Both fileStore and the cache are static and
 * shared by every instance, so fileStore must be set through one of the setters before the first
 * miss. The class also holds static handlers that pop and push values on a ScriptState's int and
 * object stacks, and a wrapper that reads one inbound packet and handles its failures.
 */
package unnamed;

import java.io.IOException;

/**
 * Most int fields are written and read through fixed multiplier constants, and the write and read
 * sites of one field use different constants; any new access should copy the constant that an
 * existing access of the same kind already uses for that field.
 */
public class ObjectDefinition4 {

	public int ambientVolume;
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_ALT = 2;
	/**
	 * Source of record bytes for lookup; it is called with 0 as the first argument and the
	 * definition id as the second.
	 */
	static Archive2 fileStore;
	public int mixLow;
	public int height;
	int shiftMid;
	public short originY;
	public short originZ;
	public int sizeX;
	public int sizeY;
	public int ambientLight;
	public int fogDensity;
	int soundRangeA;
	int rotation;
	public int sizeLimit;
	public boolean hasShadow;
	public int heightOffset;
	int lightLevel;
	public int colorHigh;
	int colorBase;
	public boolean clipping;
	public int modelVersion;
	int priority;
	public static final int NO_VALUE = -1;
	public short baseX;
	/**
	 * Definitions keyed by id, created with a capacity argument of 64; the static block at the end
	 * replaces this instance with a new one.
	 */
	static HashCache cache = new HashCache(64);
	public int shadeSum;
	public int[] modelIds;
	public int soundLoopDelay;
	public int[] textureIds;
	public int slopeLevel;
	public int[] recolorIds;
	public int[] retexturedIds;
	public int soundLoopStart;
	public int clipMask;
	public int shadeDelta;
	int shadeLowBits;
	public boolean hasAnimation;
	public boolean hasMorph;
	public int animStart;
	public int animEnd;
	public int contourMode;
	public boolean castsShadow;
	int fadeTime;
	public int animSpeed;
	public int modelLevel;
	int shadeHighA;
	public int mixMid;
	int soundRange;
	public boolean solid;
	public boolean walkable;
	public int sizeScale;
	public boolean interactable;
	public boolean obstructsSight;
	/**
	 * Set to true only by the derivation step when the clipMask or clipHeight test passes; nothing
	 * shown resets it after construction.
	 */
	public boolean dirty;
	public int shadeK;
	int colorGHalf;
	public int animSpeedMul;
	public int colorMid;
	public short offsetX;
	public int offsetZ;
	public int shadeLowC;
	public int colorCode;
	public int warmupSteps;
	public int shadeA;
	public int ambientScale;
	public int scaleX;
	public int divisorP;
	public int shadeP;
	public int shadeQ;
	public int shadeS;
	public int shadeF;
	public int divT;
	public int shadeE;
	public int combinedA;
	public int combinedD;
	static final int NONE = 0;
	public int shadeL;
	public int clipHeight;
	
	// Derives per-channel color steps and timing values from the decoded fields.
	void updateDerived(int value) {
		try {
			// The two clip fields start at constructor defaults, so this test depends on whether
			// opcodes 12 and 13 replaced them.
			if (clipMask * 736372665 > -2 || clipHeight * -530465999 > -2) {
				dirty = true;
			}
			// Each channel is one byte of colorCode or colorBase, taken from bits 16–23 here, then
			// 8–15, 0–7 and 24–31 below; e.g. 0x11223344 gives 0x22 here and 0x11 for the top
			// byte.
			colorHigh = (255 & colorCode * -1018901545 >> 16) * -1160496867;
			colorGHalf = (255 & colorBase * -1366514017 >> 16) * -951212567;
			// Each difference is the base channel minus the code channel, so the midpoint used
			// below is the code channel plus half of this difference.
			shadeDelta = colorGHalf * -921135667 - colorHigh * -325313575;
			colorMid = (255 & colorCode * -1018901545 >> 8) * -1193123603;
			shiftMid = (colorBase * -1366514017 >> 8 & 255) * 1298548241;
			mixMid = shiftMid * 2013428931 - colorMid * -1443311777;
			shadeLowC = (255 & colorCode * -1018901545) * 1726677751;
			shadeLowBits = (255 & colorBase * -1366514017) * 1549912773;
			mixLow = shadeLowBits * -939547695 - shadeLowC * -2097124717;
			shadeA = (255 & colorCode * -1018901545 >> 24) * -1361274055;
			shadeHighA = (colorBase * -1366514017 >> 24 & 255) * 852811947;
			shadeSum = shadeHighA * -965731069 - shadeA * 1697180681;
			// The four shade steps are computed only when opcode 18 supplied a nonzero
			// modelVersion; otherwise they keep their previous values.
			if (0 != modelVersion * 1436413983) {
				// Step counts are sizeScale times priority, or times fadeTime, divided by 100 with
				// integer truncation; e.g. 50 and 30 give 1500 / 100 = 15.
				divisorP = sizeScale * 680609465 * (priority * 185091667) / 100 * -1872053409;
				modelLevel = fadeTime * -1073322329 * (sizeScale * 680609465) / 100 * -383497503;
				// A zero step count is replaced by a fixed value before it is used as a divisor in
				// the lines below.
				if (0 == 533618847 * divisorP) {
					divisorP = -1872053409;
				}
				// Each step is 256 times the gap between a target channel of modelVersion and the
				// midpoint of the two colour channels, divided by the step count; e.g. target 250,
				// code 40, difference 160 give 250 − 120 = 130, times 256 is 33280, over 15 steps
				// is 2218.
				shadeP = 256 * ((255 & 1436413983 * modelVersion >> 16) - (colorHigh * 2039894325 + 1368691389 * shadeDelta / 2)) / (533618847 * divisorP) * 859955861;
				shadeQ = ((255 & 1436413983 * modelVersion >> 8) - (colorMid * -642843419 + 771755579 * mixMid / 2)) * 256 / (533618847 * divisorP) * -1402826745;
				shadeK = ((255 & 1436413983 * modelVersion) - (1695964871 * shadeLowC + mixLow * -1857521795 / 2)) * 256 / (533618847 * divisorP) * -1755827549;
				if (modelLevel * -1498515167 == 0) {
					modelLevel = -383497503;
				}
				shadeL = 256 * ((255 & 1436413983 * modelVersion >> 24) - (1077870337 * shadeSum / 2 + -1837898999 * shadeA)) / (-1498515167 * modelLevel) * 1443438773;
				// Each step is then moved by 4 against its sign: a positive result loses 4, and
				// zero or negative gains 4.
				shadeP += (shadeP * -17377091 > 0 ? -4 : 4) * 859955861;
				shadeQ += (shadeQ * -1843785 > 0 ? -4 : 4) * -1402826745;
				shadeK += (shadeK * 1934823691 > 0 ? -4 : 4) * -1755827549;
				shadeL += (shadeL * -1205940835 > 0 ? -4 : 4) * 1443438773;
			}
			// Runs only when opcode 22 replaced the constructor's heightOffset; the quotient is
			// heightOffset minus the midpoint of sizeX and sizeY, over sizeScale times rotation
			// divided by 100, with the same zero guard.
			if (-1 != heightOffset * 1642850419) {
				divT = 680609465 * sizeScale * (2014404125 * rotation) / 100 * -1572165923;
				if (divT * 113795445 == 0) {
					divT = -1572165923;
				}
				shadeS = (heightOffset * 1642850419 - (sizeX * 1333858919 + (sizeY * 1086546799 - sizeX * 1333858919) / 2)) / (divT * 113795445) * 884333859;
			}
			// Same pattern for offsetZ: the midpoint of sizeLimit and slopeLevel is subtracted,
			// and the divisor comes from sizeScale and lightLevel.
			if (offsetZ * 366807495 != -1) {
				shadeE = 680609465 * sizeScale * (lightLevel * -1507534905) / 100 * -1629362919;
				if (0 == shadeE * -516446423) {
					shadeE = -1629362919;
				}
				shadeF = (offsetZ * 366807495 - (-45955699 * sizeLimit + (-1248350419 * slopeLevel - -45955699 * sizeLimit) / 2)) / (shadeE * -516446423) * -407857499;
			}
			// Differences between the pairs filled by opcodes 35 and 29; when a mode-0 record set
			// both members from one value, these depend only on the multipliers.
			combinedA = soundRangeA * -160858851 - -258063493 * soundLoopDelay;
			combinedD = soundRange * -653001443 - soundLoopStart * 887175521;
		}
		catch (RuntimeException ex) {
			// Any runtime failure is rethrown through ColourTables.wrapException with a tag string
			// for this method.
			throw ColourTables.wrapException(ex, "kw.l(" + ')');
		}
	}

	/**
	 * Same arithmetic as updateDerived, without the exception wrapping; a change to one should be
	 * made to both.
	 */
	void computeDerived() {
		if (clipMask * 736372665 > -2 || clipHeight * -530465999 > -2) {
			dirty = true;
		}
		colorHigh = (255 & colorCode * -1018901545 >> 16) * -1160496867;
		colorGHalf = (255 & colorBase * -1366514017 >> 16) * -951212567;
		shadeDelta = colorGHalf * -921135667 - colorHigh * -325313575;
		colorMid = (255 & colorCode * -1018901545 >> 8) * -1193123603;
		shiftMid = (colorBase * -1366514017 >> 8 & 255) * 1298548241;
		mixMid = shiftMid * 2013428931 - colorMid * -1443311777;
		shadeLowC = (255 & colorCode * -1018901545) * 1726677751;
		shadeLowBits = (255 & colorBase * -1366514017) * 1549912773;
		mixLow = shadeLowBits * -939547695 - shadeLowC * -2097124717;
		shadeA = (255 & colorCode * -1018901545 >> 24) * -1361274055;
		shadeHighA = (colorBase * -1366514017 >> 24 & 255) * 852811947;
		shadeSum = shadeHighA * -965731069 - shadeA * 1697180681;
		if (0 != modelVersion * 1436413983) {
			divisorP = sizeScale * 680609465 * (priority * 185091667) / 100 * -1872053409;
			modelLevel = fadeTime * -1073322329 * (sizeScale * 680609465) / 100 * -383497503;
			if (0 == 533618847 * divisorP) {
				divisorP = -1872053409;
			}
			shadeP = 256 * ((255 & 1436413983 * modelVersion >> 16) - (colorHigh * 2039894325 + 1368691389 * shadeDelta / 2)) / (533618847 * divisorP) * 859955861;
			shadeQ = ((255 & 1436413983 * modelVersion >> 8) - (colorMid * -642843419 + 771755579 * mixMid / 2)) * 256 / (533618847 * divisorP) * -1402826745;
			shadeK = ((255 & 1436413983 * modelVersion) - (1695964871 * shadeLowC + mixLow * -1857521795 / 2)) * 256 / (533618847 * divisorP) * -1755827549;
			if (modelLevel * -1498515167 == 0) {
				modelLevel = -383497503;
			}
			shadeL = 256 * ((255 & 1436413983 * modelVersion >> 24) - (1077870337 * shadeSum / 2 + -1837898999 * shadeA)) / (-1498515167 * modelLevel) * 1443438773;
			shadeP += (shadeP * -17377091 > 0 ? -4 : 4) * 859955861;
			shadeQ += (shadeQ * -1843785 > 0 ? -4 : 4) * -1402826745;
			shadeK += (shadeK * 1934823691 > 0 ? -4 : 4) * -1755827549;
			shadeL += (shadeL * -1205940835 > 0 ? -4 : 4) * 1443438773;
		}
		if (-1 != heightOffset * 1642850419) {
			divT = 680609465 * sizeScale * (2014404125 * rotation) / 100 * -1572165923;
			if (divT * 113795445 == 0) {
				divT = -1572165923;
			}
			shadeS = (heightOffset * 1642850419 - (sizeX * 1333858919 + (sizeY * 1086546799 - sizeX * 1333858919) / 2)) / (divT * 113795445) * 884333859;
		}
		if (offsetZ * 366807495 != -1) {
			shadeE = 680609465 * sizeScale * (lightLevel * -1507534905) / 100 * -1629362919;
			if (0 == shadeE * -516446423) {
				shadeE = -1629362919;
			}
			shadeF = (offsetZ * 366807495 - (-45955699 * sizeLimit + (-1248350419 * slopeLevel - -45955699 * sizeLimit) / 2)) / (shadeE * -516446423) * -407857499;
		}
		combinedA = soundRangeA * -160858851 - -258063493 * soundLoopDelay;
		combinedD = soundRange * -653001443 - soundLoopStart * 887175521;
	}
	
	/**
	 * Reads the payload of one opcode from the buffer into fields; opcodes with no branch, such as
	 * 11, read no bytes, so the next byte is taken as the next opcode.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode, int value) {
		try {
			int amount;
			if (1 == opcode) {
				// The four unsigned shorts are cast to short and shifted left by 3, and the
				// compound shift narrows back to short; e.g. 4660 becomes 37280, which wraps to
				// −28256.
				baseX = (short)buffer.readUnsignedShort(1162222719);
				offsetX = (short)buffer.readUnsignedShort(1162222719);
				originY = (short)buffer.readUnsignedShort(1162222719);
				originZ = (short)buffer.readUnsignedShort(1162222719);
				amount = 3;
				baseX <<= amount;
				offsetX <<= amount;
				originY <<= amount;
				originZ <<= amount;
			}
			else if (2 == opcode) {
				// The byte is read and dropped only to keep the buffer position in step.
				buffer.readUnsignedByte((byte) -100);
			}
			else if (3 == opcode) {
				sizeX = buffer.readInt((byte) 43) * 329640279;
				sizeY = buffer.readInt((byte) 53) * 1546476431;
			}
			else if (4 == opcode) {
				ambientLight = buffer.readUnsignedByte((byte) -13) * -731062163;
				fogDensity = buffer.readByte(-577064157) * -747108069;
			}
			else if (opcode == 5) {
				// The unsigned short is shifted left by 12 and then by 2, 14 bits in all; e.g. 3
				// becomes 49152 before the multiplier.
				slopeLevel = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1023706971;
				// Opcode 5 sets sizeLimit from the same value as slopeLevel, while opcode 31 reads
				// the two separately.
				sizeLimit = -1273817055 * slopeLevel;
			}
			else if (6 == opcode) {
				colorCode = buffer.readInt((byte) 74) * -1932896281;
				colorBase = buffer.readInt((byte) 64) * -89590433;
			}
			else if (7 == opcode) {
				scaleX = buffer.readUnsignedShort(1162222719) * -1422105017;
				sizeScale = buffer.readUnsignedShort(1162222719) * 399957897;
			}
			else if (8 == opcode) {
				animSpeedMul = buffer.readUnsignedShort(1162222719) * -445476131;
				animSpeed = buffer.readUnsignedShort(1162222719) * -1336391571;
			}
			else if (9 == opcode) {
				// A count byte precedes that many unsigned shorts; a count of 0 gives an empty
				// array, and a repeated opcode replaces the earlier array.
				amount = buffer.readUnsignedByte((byte) 13);
				textureIds = new int[amount];

				for (int index = 0; index < amount; ++index) {
					textureIds[index] = buffer.readUnsignedShort(1162222719);
				}
			}
			else if (10 == opcode) {
				amount = buffer.readUnsignedByte((byte) -65);
				recolorIds = new int[amount];

				for (int index = 0; index < amount; ++index) {
					recolorIds[index] = buffer.readUnsignedShort(1162222719);
				}
			}
			else if (12 == opcode) {
				clipMask = buffer.readByte(-1620535155) * -459297143;
			}
			else if (opcode == 13) {
				clipHeight = buffer.readByte(-775264699) * 846446033;
			}
			else if (14 == opcode) {
				warmupSteps = buffer.readUnsignedShort(1162222719) * -127554303;
			}
			else if (opcode == 15) {
				height = buffer.readUnsignedShort(1162222719) * -768362861;
			}
			else if (opcode == 16) {
				// Flags are true only for a byte of exactly 1; any other value gives false.
				hasAnimation = buffer.readUnsignedByte((byte) 25) == 1;
				animStart = buffer.readUnsignedShort(1162222719) * -1732983683;
				animEnd = buffer.readUnsignedShort(1162222719) * 1512276481;
				hasMorph = buffer.readUnsignedByte((byte) -21) == 1;
			}
			else if (17 == opcode) {
				ambientScale = buffer.readUnsignedShort(1162222719) * -2097991277;
			}
			else if (opcode == 18) {
				modelVersion = buffer.readInt((byte) 119) * 412453855;
			}
			else if (opcode == 19) {
				contourMode = buffer.readUnsignedByte((byte) -72) * -297519325;
			}
			else if (20 == opcode) {
				priority = buffer.readUnsignedByte((byte) -16) * -238293541;
			}
			else if (21 == opcode) {
				fadeTime = buffer.readUnsignedByte((byte) 5) * -2119376617;
			}
			else if (opcode == 22) {
				heightOffset = buffer.readInt((byte) 115) * 901053627;
			}
			else if (23 == opcode) {
				rotation = buffer.readUnsignedByte((byte) -28) * 2025739317;
			}
			else if (24 == opcode) {
				// Opcodes 24, 26, 32 and 34 only clear flags the constructor sets to true, and 30,
				// 33 and 36 only set flags it leaves false.
				clipping = false;
			}
			else if (opcode == 25) {
				amount = buffer.readUnsignedByte((byte) -46);
				modelIds = new int[amount];

				for (int index = 0; index < amount; ++index) {
					modelIds[index] = buffer.readUnsignedShort(1162222719);
				}
			}
			else if (26 == opcode) {
				castsShadow = false;
			}
			else if (27 == opcode) {
				offsetZ = (buffer.readUnsignedShort(1162222719) << 12 << 2) * 349169655;
			}
			else if (opcode == 28) {
				lightLevel = buffer.readUnsignedByte((byte) -1) * -78398985;
			}
			else if (29 == opcode) {
				// Mode byte 0 reads one medium and derives both fields from it; any other mode
				// reads two mediums, loop start first.
				if (buffer.readUnsignedByte((byte) -33) == 0) {
					soundRange = buffer.readMedium((byte) 112) * 1828141976;
					soundLoopStart = 159772989 * soundRange;
				}
				else {
					soundLoopStart = buffer.readMedium((byte) 105) * 66800440;
					soundRange = buffer.readMedium((byte) 66) * 1828141976;
				}
			}
			else if (30 == opcode) {
				solid = true;
			}
			else if (31 == opcode) {
				sizeLimit = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1376189115;
				slopeLevel = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1023706971;
			}
			else if (32 == opcode) {
				walkable = false;
			}
			else if (33 == opcode) {
				hasShadow = true;
			}
			else if (opcode == 34) {
				interactable = false;
			}
			else if (35 == opcode) {
				// Same two modes as opcode 29, but only the two-value mode also reads a byte into
				// ambientVolume.
				if (buffer.readUnsignedByte((byte) -10) == 0) {
					soundRangeA = buffer.readMedium((byte) 111) * -1978596216;
					soundLoopDelay = soundRangeA * -68652473;
				}
				else {
					soundLoopDelay = buffer.readMedium((byte) 67) * 1375523256;
					soundRangeA = buffer.readMedium((byte) 93) * -1978596216;
					ambientVolume = buffer.readUnsignedByte((byte) -2) * 265767447;
				}
			}
			else if (36 == opcode) {
				obstructsSight = true;
			}

		}
		catch (RuntimeException ex) {
			// Wraps any runtime failure, including buffer reads past the end, with this method's
			// tag.
			throw ColourTables.wrapException(ex, "kw.j(" + ')');
		}
	}

	/**
	 * Returns the cached definition if present; otherwise builds, decodes, derives and caches a
	 * new one under the same id.
	 */
	public static ObjectDefinition4 lookup(int id) {
		ObjectDefinition4 cached = (ObjectDefinition4)cache.take(id);
		if (null != cached) {
			return cached;
		}
		// When no bytes come back, the definition keeps its constructor defaults but is still
		// derived and cached, so later lookups of that id do not fetch again.
		byte[] data = fileStore.getFile(0, id, -1322589338);
		ObjectDefinition4 def = new ObjectDefinition4();
		if (data != null) {
			def.decodeUntilEnd(new ByteBuffer2(data), -766386499);
		}
		// Derivation must follow decoding because it reads the decoded fields.
		def.updateDerived(-1603770807);
		cache.storeDefault(def, id);
		return def;
	}

	/**
	 * This setter and setArchive, setCacheSource and setStore each assign the same static field;
	 * the last call wins.
	 */
	public static void setFileStore(Archive2 archive) {
		ObjectDefinition4.fileStore = archive;
	}

	public static void setArchive(Archive2 archive) {
		ObjectDefinition4.fileStore = archive;
	}

	public static void setCacheSource(Archive2 archive) {
		ObjectDefinition4.fileStore = archive;
	}

	/**
	 * Sets the defaults that opcodes may override; fields not named here start at Java's zero,
	 * false or null.
	 */
	ObjectDefinition4() {
		try {
			this.clipping = true;
			this.clipMask = 918594286;
			this.fadeTime = -1484264196;
			this.soundLoopDelay = 0;
			this.soundRangeA = 0;
			this.warmupSteps = 0;
			this.animEnd = -1512276481;
			this.castsShadow = true;
			this.height = 768362861;
			this.lightLevel = 750036092;
			this.clipHeight = -1692892066;
			this.hasAnimation = true;
			this.animStart = 1732983683;
			this.walkable = true;
			this.hasMorph = true;
			this.offsetZ = -349169655;
			this.soundRange = 0;
			this.hasShadow = false;
			this.ambientScale = 2097991277;
			this.contourMode = 0;
			this.priority = 1940449676;
			this.heightOffset = -901053627;
			this.rotation = 710468788;
			this.ambientVolume = 0;
			this.solid = false;
			this.soundLoopStart = 0;
			this.interactable = true;
			this.ambientLight = 0;
			this.dirty = false;
			this.obstructsSight = false;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.<init>(" + ')');
		}
	}
	
	// Reads opcodes until a terminating 0.
	void decodeUntilEnd(ByteBuffer2 buffer, int value) {
		// Any runtime failure in the loop, including one from a single opcode, is wrapped with
		// this method's tag.
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 47);
				if (0 == opcode) {
					return;
				}

				decodeOpcode(buffer, opcode, 916827180);
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.k(" + ')');
		}
	}
	
	/**
	 * Same opcode loop as decodeUntilEnd, without the exception wrapping; decodeTail and
	 * decodeRest repeat it as well.
	 */
	void decodeBody(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -18);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(buffer, opcode, -166228387);
		}
	}
	
	void decodeTail(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -61);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(buffer, opcode, 1267086633);
		}
	}
	
	void decodeRest(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 46);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(buffer, opcode, -1085043064);
		}
	}
	
	/**
	 * Same opcode table as decodeOpcode, including the shifts and multipliers, without exception
	 * wrapping; changes to the layout need to be made in both.
	 */
	void readOpcode(ByteBuffer2 buffer, int opcode) {
		int amount;
		if (1 == opcode) {
			baseX = (short)buffer.readUnsignedShort(1162222719);
			offsetX = (short)buffer.readUnsignedShort(1162222719);
			originY = (short)buffer.readUnsignedShort(1162222719);
			originZ = (short)buffer.readUnsignedShort(1162222719);
			amount = 3;
			baseX <<= amount;
			offsetX <<= amount;
			originY <<= amount;
			originZ <<= amount;
		}
		else if (2 == opcode) {
			buffer.readUnsignedByte((byte) 61);
		}
		else if (3 == opcode) {
			sizeX = buffer.readInt((byte) 105) * 329640279;
			sizeY = buffer.readInt((byte) 36) * 1546476431;
		}
		else if (4 == opcode) {
			ambientLight = buffer.readUnsignedByte((byte) 29) * -731062163;
			fogDensity = buffer.readByte(-1360980691) * -747108069;
		}
		else if (opcode == 5) {
			slopeLevel = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1023706971;
			sizeLimit = -1273817055 * slopeLevel;
		}
		else if (6 == opcode) {
			colorCode = buffer.readInt((byte) 93) * -1932896281;
			colorBase = buffer.readInt((byte) 35) * -89590433;
		}
		else if (7 == opcode) {
			scaleX = buffer.readUnsignedShort(1162222719) * -1422105017;
			sizeScale = buffer.readUnsignedShort(1162222719) * 399957897;
		}
		else if (8 == opcode) {
			animSpeedMul = buffer.readUnsignedShort(1162222719) * -445476131;
			animSpeed = buffer.readUnsignedShort(1162222719) * -1336391571;
		}
		else if (9 == opcode) {
			amount = buffer.readUnsignedByte((byte) 86);
			textureIds = new int[amount];

			for (int index = 0; index < amount; ++index) {
				textureIds[index] = buffer.readUnsignedShort(1162222719);
			}
		}
		else if (10 == opcode) {
			amount = buffer.readUnsignedByte((byte) 97);
			recolorIds = new int[amount];

			for (int index = 0; index < amount; ++index) {
				recolorIds[index] = buffer.readUnsignedShort(1162222719);
			}
		}
		else if (12 == opcode) {
			clipMask = buffer.readByte(815443536) * -459297143;
		}
		else if (opcode == 13) {
			clipHeight = buffer.readByte(-1362957138) * 846446033;
		}
		else if (14 == opcode) {
			warmupSteps = buffer.readUnsignedShort(1162222719) * -127554303;
		}
		else if (opcode == 15) {
			height = buffer.readUnsignedShort(1162222719) * -768362861;
		}
		else if (opcode == 16) {
			hasAnimation = buffer.readUnsignedByte((byte) -43) == 1;
			animStart = buffer.readUnsignedShort(1162222719) * -1732983683;
			animEnd = buffer.readUnsignedShort(1162222719) * 1512276481;
			hasMorph = buffer.readUnsignedByte((byte) -54) == 1;
		}
		else if (17 == opcode) {
			ambientScale = buffer.readUnsignedShort(1162222719) * -2097991277;
		}
		else if (opcode == 18) {
			modelVersion = buffer.readInt((byte) 42) * 412453855;
		}
		else if (opcode == 19) {
			contourMode = buffer.readUnsignedByte((byte) -108) * -297519325;
		}
		else if (20 == opcode) {
			priority = buffer.readUnsignedByte((byte) -16) * -238293541;
		}
		else if (21 == opcode) {
			fadeTime = buffer.readUnsignedByte((byte) -48) * -2119376617;
		}
		else if (opcode == 22) {
			heightOffset = buffer.readInt((byte) 107) * 901053627;
		}
		else if (23 == opcode) {
			rotation = buffer.readUnsignedByte((byte) -43) * 2025739317;
		}
		else if (24 == opcode) {
			clipping = false;
		}
		else if (opcode == 25) {
			amount = buffer.readUnsignedByte((byte) -73);
			modelIds = new int[amount];

			for (int index = 0; index < amount; ++index) {
				modelIds[index] = buffer.readUnsignedShort(1162222719);
			}
		}
		else if (26 == opcode) {
			castsShadow = false;
		}
		else if (27 == opcode) {
			offsetZ = (buffer.readUnsignedShort(1162222719) << 12 << 2) * 349169655;
		}
		else if (opcode == 28) {
			lightLevel = buffer.readUnsignedByte((byte) -90) * -78398985;
		}
		else if (29 == opcode) {
			if (buffer.readUnsignedByte((byte) 33) == 0) {
				soundRange = buffer.readMedium((byte) 99) * 1828141976;
				soundLoopStart = 159772989 * soundRange;
			}
			else {
				soundLoopStart = buffer.readMedium((byte) 68) * 66800440;
				soundRange = buffer.readMedium((byte) 44) * 1828141976;
			}
		}
		else if (30 == opcode) {
			solid = true;
		}
		else if (31 == opcode) {
			sizeLimit = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1376189115;
			slopeLevel = (buffer.readUnsignedShort(1162222719) << 12 << 2) * -1023706971;
		}
		else if (32 == opcode) {
			walkable = false;
		}
		else if (33 == opcode) {
			hasShadow = true;
		}
		else if (opcode == 34) {
			interactable = false;
		}
		else if (35 == opcode) {
			if (buffer.readUnsignedByte((byte) -7) == 0) {
				soundRangeA = buffer.readMedium((byte) 80) * -1978596216;
				soundLoopDelay = soundRangeA * -68652473;
			}
			else {
				soundLoopDelay = buffer.readMedium((byte) 62) * 1375523256;
				soundRangeA = buffer.readMedium((byte) 70) * -1978596216;
				ambientVolume = buffer.readUnsignedByte((byte) -15) * 265767447;
			}
		}
		else if (36 == opcode) {
			obstructsSight = true;
		}
	}

	public static void setStore(Archive2 archive) {
		ObjectDefinition4.fileStore = archive;
	}

	/**
	 * Empties the shared cache, so each id is fetched and decoded again on its next lookup.
	 */
	public static void clearCache() {
		cache.clearAndReset(-409505752);
	}

	/**
	 * Uses vtB while the frame is running and vtA otherwise, and passes that component's actor and
	 * flags on with the frame.
	 */
	static final void runScriptCallback(ScriptState frame, int value) {
		try {
			Component ref = frame.running ? frame.vtB : frame.vtA;
			ComponentOps.apply(ref.actor, ref.flags, frame, (byte) 23);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.cb(" + ')');
		}
	}

	/**
	 * Pops one int; its top 16 bits index scriptTable, e.g. 0x00030005 selects entry 3, while the
	 * full value resolves the actor.
	 */
	static final void runIntCommand(ScriptState frame, int value) {
		try {
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			Actor resolved = Config2.getActor(id, (byte) -88);
			ComponentOps.apply(resolved, ScriptOps2.scriptTable[id >> 16], frame, (byte) -21);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.jy(" + ')');
		}
	}

	/**
	 * Pops an index and pushes one string onto the object stack: the name at that index, or ""
	 * when the list state is zero or the index is not below the list size.
	 */
	static final void pushObjectName(ScriptState frame, byte value) {
		try {
			int index = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			if (-2020075851 * client.listState != 0 && index < -750736473 * client.listSize) {
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = client.ignores[index].name;
			}
			else {
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.yc(" + ')');
		}
	}

	/**
	 * Pops one int and passes it to ObjectActions.perform; nothing is pushed.
	 */
	static final void runObjectAction(ScriptState frame, int value) {
		try {
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			ObjectActions.perform(id, 1336432282);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.alu(" + ')');
		}
	}

	/**
	 * Pushes 1 when the shared toggle reports set and 0 otherwise.
	 */
	static final void pushFlagCheck(ScriptState frame, int value) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.toggle.isSet((byte) 74) ? 1 : 0;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.att(" + ')');
		}
	}

	/**
	 * Returns the result of reading one packet from the layer; the two catch blocks turn failures
	 * into a return value rather than an exception.
	 */
	static final boolean tryReadPacket(SlotCache layer, int value) {
		try {
			try {
				return OpcodeEntry.readPacket(layer, -1048440264);
			}
			catch (IOException ex) {
				if (16 == client.gameState * 1766317249) {
					layer.close((short) 721);
					return false;
				}
				else {
					IndexBase.handleDisconnect(-23144363);
					return true;
				}
			}
			catch (Exception ex) {
				SceneOffset state = client.localPlayer.getState((byte) 1);
				// The line holds the ids of the last three packets, or −1 for each absent one, the
				// packet length, and the local player's position as the state offset plus the
				// first path entry.
				String message = (layer.lastPacket != null ? 935526901 * layer.lastPacket.id : -1) + Labels.separator + (layer.previousPacket != null ? layer.previousPacket.id * 935526901 : -1) + Labels.separator + (layer.olderPacket != null ? layer.olderPacket.id * 935526901 : -1) + " " + 1912225577 * layer.packetLength + Labels.separator + (127679513 * state.x + ClientGlobals.localPlayer.pathX[0]) + Labels.separator + (468558693 * state.y + ClientGlobals.localPlayer.pathY[0]) + " ";

				// At most the first 50 bytes of the inbound buffer are appended, so a long packet
				// cannot grow the report without bound.
				for (int index = 0; index < 1912225577 * layer.packetLength && index < 50; ++index) {
					message = message + layer.inBuffer.data[index] + Labels.separator;
				}

				Context.reportError(message, ex, -300005951);
				OptionsMenu.logout(false, 168099022);
				return true;
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.jr(" + ')');
		}
	}

	static final void pushObjectValue(ScriptState frame, int value) {
		try {
			// The popped object must be a `WorldTile`, or the cast throws ClassCastException,
			// which is then wrapped.
			WorldTile model = (WorldTile) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
			// One object is popped and one int pushed, so the object stack shrinks by one and the
			// int stack grows by one.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -989675525 * model.coordZ;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "kw.vj(" + ')');
		}
	}
	
	static {
		cache = new HashCache(64);
	}

}
