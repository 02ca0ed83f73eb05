/*
 * ActionType holds three shared constants (NONE, SECONDARY, DEFAULT), built from indices 0, 1 and
 * 2, whose five interface getters all return that same index. Its static helpers are unrelated to
 * those constants: some act on a ScriptState (a conditional branch, a widget update, pushing an
 * item label), one forwards to PacketSender, and handleServerPacket decodes scene updates.
 * handleServerPacket reads client.connection.inBuffer field by field in a fixed order, then
 * places, removes or updates locations, ground items, projectiles, sounds, animations and tile
 * text. Every method rethrows any RuntimeException through ColourTables.wrapException with its own
 * tag string.
 */
package unnamed;

public class ActionType implements EnumCode {

	/**
	 * Created with indices 0, 1 and 2; the array helpers below list them in a different order.
	 */
	public static final ActionType NONE = new ActionType(0);
	public static final ActionType SECONDARY = new ActionType(1);
	public static final ActionType DEFAULT = new ActionType(2);
	// Stored multiplied by 1247538979; the getters multiply it back out
	final int index;
	
	@Override
	public int getIndex() {
		// All five getters compute the same product, so callers get the same number whichever
		// EnumCode accessor they use.
		return -2143504245 * this.index;
	}

	@Override
	public int getCode(byte dummy) {
		// The byte argument is ignored; the result matches getIndex.
		try {
			return -2143504245 * this.index;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.c(" + ')');
		}
	}

	@Override
	public int getSlot() {
		return -2143504245 * this.index;
	}

	/**
	 * The three constants in this class are created through this constructor, which keeps the
	 * product rather than the raw value; the int multiplication may wrap, and the getters rely on
	 * that wrap to recover it.
	 */
	ActionType(int value) {
		try {
			this.index = 1247538979 * value;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.<init>(" + ')');
		}
	}

	@Override
	public int getFlags() {
		return -2143504245 * this.index;
	}

	@Override
	public int getValue() {
		return -2143504245 * this.index;
	}

	public static ActionType[] valuesCopy() {
		// A new array is built on each call, so a caller can reorder or overwrite it without
		// affecting other callers; the order is DEFAULT, NONE, SECONDARY rather than index order.
		return new ActionType[] { DEFAULT, NONE, SECONDARY };
	}

	public static ActionType[] allValues() {
		// Same contents and order as valuesCopy, again as a fresh array per call.
		return new ActionType[] { DEFAULT, NONE, SECONDARY };
	}

	public static ActionType[] valueArray() {
		// Same contents and order as valuesCopy, again as a fresh array per call.
		return new ActionType[] { DEFAULT, NONE, SECONDARY };
	}

	/**
	 * Script instruction that compares two long operands and jumps forward when the first is
	 * smaller; the byte argument is unused.
	 */
	static final void branchIfLess(ScriptState state, byte dummy) {
		try {
			// The frame stack pointer must move before the comparison, because both operand slots
			// are addressed from its new value.
			state.frameSp -= 1421070234;
			// Compares the long at the scaled pointer with the one in the next slot; equal values
			// do not branch.
			if (state.longValues[-735224571
					* state.frameSp] < state.longValues[1
							+ -735224571 * state.frameSp]) {
				// On a branch, the offset stored in flagStack for the current frameId is added to
				// frameId, so the jump is relative to the current position.
				state.frameId += 1924545709 * state.flagStack[1938982693
						* state.frameId];
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.az(" + ')');
		}
	}

	static final void applyWidget(ScriptState state, int dummy) {
		try {
			// running selects which of the two component fields is used: vtB when set, vtA
			// otherwise.
			Component widget = (state.running ? state.vtB : state.vtA);
			// The component's actor and flags, together with the state, are handed to
			// Dispatcher2.applyItemState; the boolean true and 0 are fixed for this call.
			Dispatcher2.applyItemState(widget.actor, widget.flags, true, 0,
					state, 1032219588);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.he(" + ')');
		}
	} 

	static final void sendPacket(ObjectSlot buffer, int value,
			boolean flag, byte dummy) {
		try {
			// Passes the slot, value and flag straight through, with the second boolean always
			// false.
			PacketSender.updateSlot(buffer, value, false, flag, -985749834);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.ju(" + ')');
		}
	}

	// Reads one scene update from the incoming buffer and applies it by its opcode
	static final void handleServerPacket(ScriptOpcode2 code, int dummy) {
		// Each branch reads every field of its packet before any early return on a suspended world
		// or an out-of-range tile, so the stream position always ends after that packet whatever
		// is applied.
		try {
			ByteStream stream = client.connection.inBuffer;

			if (code == ScriptOpcode2.KIND_SIX) {
				// Coordinate bytes pack a tile offset: bits 4 to 6 give X and bits 0 to 2 give Y;
				// for 53, X offset is 3 and Y offset is 5, each added to its base.
				int coordinate = stream.readUnsignedByteAdd((byte) 48);
				int tileX = (coordinate >> 4 & 7)
						+ Background.frameCounter * -585685807;
				int tileY = (coordinate & 7)
						+ 902154613 * ResourceCache3.loadCount;
				int entityId = stream.readUnsignedShortAdd((short) 22682);
				int rawInfo = stream.readUnsignedByteNegate((byte) 77);
				// The upper six bits select the location type and the low two bits its rotation;
				// 46 gives type 11 and rotation 2.
				int locType = rawInfo >> 2;
				int rotation = rawInfo & 3;
				int mask = client.locLayers[locType];

				// A world mode that allows out-of-bounds tiles skips the grid bounds check
				// entirely.
				if (client.world.getMode(-1935211007).allowsOutOfBounds(1630145764)
						|| (tileX >= 0 && tileY >= 0
								&& tileX < client.world.getWidth(-1908689304)
								&& tileY < client.world
										.getLength(-1492382093))) {
					// The location type indexes client.locLayers to get the layer mask; no entity
					// id remains for the caller to resolve beyond the one read above.
					Flaggable.addLocation(
							1061320561 * LocDefinition.lastTick, tileX,
							tileY, mask, entityId, locType, rotation,
							-1398881654);
				}
				return;
			}

			// Tile-anchored sound: fields are read, then dropped if the world is suspended or the
			// local player is too far away.
			if (ScriptOpcode2.KIND_EIGHT == code) {
				int spawnPos = stream.readUnsignedByte((byte) 88);
				int spawnX = -585685807 * Background.frameCounter
						+ (spawnPos >> 4 & 7);
				int spawnY = ResourceCache3.loadCount * 902154613
						+ (spawnPos & 7);
				int projectileType = stream.readUnsignedShort(1162222719);
				// An unsigned short of 65535 is turned into -1 before use.
				if (65535 == projectileType) {
					projectileType = -1;
				}

				int flags = stream.readUnsignedByte((byte) -115);
				// The flags byte packs a four-bit range in its high nibble and a three-bit value
				// in its low bits; bit 3 is not read.
				int startHeight = flags >> 4 & 15;
				int growthRate = flags & 7;
				int visibilityDelay = stream.readUnsignedByte((byte) 81);
				int maxAge = stream.readUnsignedByte((byte) -55);
				int targetId = stream.readUnsignedShort(1162222719);

				if (client.world.getMode(-2054789421) == WorldMode.SUSPENDED) {
					return;
				}

				if (spawnX >= 0 && spawnY >= 0
						&& spawnX < client.world.getWidth(-1961718667)
						&& spawnY < client.world.getLength(-1589808376)) {
					int range = 1 + startHeight;
					// The sound is played only if the local player's first path tile lies inside a
					// square of half-width 1 plus the range nibble; with nibble 2, a spawn at X 10
					// accepts player X 7 to 13.
					if (ClientGlobals.localPlayer.pathX[0] < spawnX - range
							|| ClientGlobals.localPlayer.pathX[0] > spawnX + range
							|| ClientGlobals.localPlayer.pathY[0] < spawnY - range
							|| ClientGlobals.localPlayer.pathY[0] > spawnY + range) {
						return;
					}

					// Tile coordinates are shifted left by 9, i.e. scaled by 512, for the
					// Position; height is zero.
					Position origin = new Position(spawnX << 9, 0.0F, spawnY << 9);
					int startCycle = 1061320561
							* LocDefinition.lastTick;
					NanoClock.sharedHandler.playSound(
							ScriptOps6.sharedKeyJ, projectileType,
							growthRate, maxAge,
							ModeFlag2.LEVEL_0.getFlagMask(-960497231),
							TagKind.KIND_TWO, 0.0F, startHeight << 9,
							origin, startCycle, targetId,
							visibilityDelay, 167576383);
				}
				return;
			}

			// Projectile with per-axis 4-bit offsets, byte deltas to the target and bounds checked
			// against twice the world size.
			if (ScriptOpcode2.KIND_TWENTY_ONE == code) {
				int spawnPos = stream.readUnsignedByte((byte) 31);
				// These offsets use the full low and high nibbles, so each can range from 0 to 15,
				// with bases computed differently from the other branches.
				int spawnX = (spawnPos >> 4 & 0xF)
						+ -1171371614
								* Background.frameCounter;
				int spawnY = ResourceCache3.loadCount
						* 1804309226 + (spawnPos & 0xF);

				int flags = stream.readUnsignedByte((byte) 96);
				// Bit 0 marks a dynamic position; bit 1 means the remaining bits carry an explicit
				// level, otherwise level is -1.
				boolean dynamicPosition = (flags & 1) != 0;
				boolean customLevel = (flags & 2) != 0;
				int level = customLevel ? flags >> 2 : -1;
				int targetX = spawnX + stream.readByte(-1218986875);
				int targetY = spawnY + stream.readByte(-995243264);
				int targetHeightOffset = stream.readShort((byte) 55);
				int velocity = stream.readShort((byte) 55);
				int projectileType = stream.readUnsignedShort(1162222719);
				int rawStartHeight = stream.readUnsignedByte((byte) -30);
				int startHeight;
				// With an explicit level the start height byte is signed, so 200 becomes -56;
				// otherwise it is unsigned and multiplied by 4, so 200 becomes 800.
				if (customLevel) {
					startHeight = (byte) rawStartHeight;
				} else {
					startHeight = rawStartHeight * 4;
				}
				short targetHeight = (short) (stream.readUnsignedByte((byte) -30) * 4);
				int startDelay = stream.readUnsignedShort(1162222719);
				int durationCycles = stream.readUnsignedShort(
						1162222719);
				int lifetime = stream.readUnsignedByte((byte) 45);
				int arc = stream.readUnsignedShort(1162222719);
				// A lifetime byte of 255 stands for -1; any other value is kept.
				short emitterSize = lifetime == 255 ? -1
						: (short) lifetime;
				int speedInterval = stream
						.readShort((byte) 65);

				if (client.world.getMode(-2010214940) == WorldMode.SUSPENDED) {
					return;
				}

				// Both ends must fall inside twice the world width and length, and type 65535 is
				// rejected here rather than mapped to -1.
				if (spawnX >= 0 && spawnY >= 0
						&& spawnX < client.world.getWidth(-2003716734) * 2
						&& spawnY < client.world.getLength(1263837118) * 2
						&& targetX >= 0 && targetY >= 0
						&& targetX < client.world.getWidth(-2072460446) * 2
						&& targetY < client.world.getLength(-515668930) * 2
						&& 65535 != projectileType) {
					// Heights are multiplied by 4 again here and positions by 256; arc is shifted
					// left by 2.
					PcmEncoding.spawnProjectile(projectileType,
							targetHeightOffset, velocity, level,
							startHeight * 4, targetHeight * 4,
							256 * spawnX, 256 * spawnY, 256 * targetX,
							targetY * 256, startDelay, durationCycles,
							emitterSize, arc << 2,
							dynamicPosition, speedInterval, (short) 16383);
				}
				return;
			}

			// Adds a ground item; the X value comes from the low bits and the Y value from the
			// high bits before the scene base offset is added.
			if (code == ScriptOpcode2.KIND_SEVEN) {
				int segmentLength = stream.readUnsignedShortLE((short) 21851);
				int segmentCount = stream.readUnsignedShortLEAdd((byte) 105);
				int coordinate = stream.readUnsignedByteAdd((byte) 115);
				SceneOffset offset = client.world
						.getBaseOffset((byte) 1);

				int startWorldX = (coordinate & 7)
						+ (902154613 * ResourceCache3.loadCount);
				int startX = startWorldX
						+ 468558693 * offset.y;
				int startWorldY = (coordinate >> 4 & 7)
						+ (Background.frameCounter * -585685807);
				int startY = startWorldY + offset.x
						* 127679513;
				int offsetNibble = stream.readUnsignedShortSubtract(899491853);

				// Packets whose second short equals the scaled client.localIndex value are
				// skipped.
				if (client.localIndex * 1124115145 != segmentCount) {
					// The high-bit value is checked against width and the low-bit value against
					// length, matching how refreshTile receives them below.
					boolean realEntity = startWorldY >= 0 && startWorldX >= 0
							&& startWorldY < client.world.getWidth(-2031933018)
							&& startWorldX < client.world
									.getLength(1728956226);
					if (realEntity || client.world
							.getMode(-2041064013).allowsOutOfBounds(2005929918)) {
						// The item is stored under world coordinates (local plus base offset),
						// while the tile refresh below uses the local ones.
						EntityDef.addItem(
								1061320561 * LocDefinition.lastTick,
								startY, startX,
								new Dimension2(segmentLength, offsetNibble),
								650839625);
						// Out-of-bounds items accepted by the world mode are stored but trigger no
						// tile refresh.
						if (realEntity) {
							ResultCode.refreshTile(LocDefinition.lastTick
									* 1061320561, startWorldY, startWorldX,
									1381365630);
						}
					}
				}
				return;
			}

			// Adds or removes an animated entity on a tile; type 65535 (mapped to -1) means
			// remove.
			if (ScriptOpcode2.KIND_TEN == code) {
				int spawnPos = stream.readUnsignedByte((byte) -91);
				int spawnX = -585685807 * Background.frameCounter
						+ (spawnPos >> 4 & 7);
				int spawnY = ResourceCache3.loadCount * 902154613
						+ (spawnPos & 7);
				int decorationType = stream.readUnsignedShort(1162222719);
				if (65535 == decorationType) {
					decorationType = -1;
				}

				int decorationMask = stream.readUnsignedShort(
						1162222719);
				int rotation = stream.readUnsignedShort(1162222719);
				int delay = stream.readUnsignedByte((byte) -40);
				int hintValue = stream.readShort((byte) 71);

				if (client.world.getMode(-2007484551) == WorldMode.SUSPENDED) {
					return;
				}

				if (spawnX >= 0 && spawnY >= 0
						&& spawnX < client.world.getWidth(-1713954870)
						&& spawnY < client.world.getLength(-1838692936)) {
					if (-1 == decorationType) {
						// Entities are keyed by X shifted left by 16 ORed with Y; tile (3, 5)
						// gives key 196613. A missing entry is ignored.
						SourceHolder holder = (SourceHolder) client.animatedEntities
								.get((spawnX << 16) | spawnY);
						if (holder != null) {
							holder.source.stop((byte) -15);
							holder.unlink((byte) 36);
						}
					} else {
						// The anchor is the tile centre in 512-unit space, so tile 2 maps to 1280.
						int anchorX = 512 * spawnX + 256;
						int anchorY = 512 * spawnY + 256;
						int level = LocDefinition.lastTick
								* 1061320561;
						// Below level 3, a raised tile lifts the entity one level, capping the
						// result at 3.
						if (level < 3 && ((client.world.getTileFlags
								((byte) -113)).isRaised(spawnX, spawnY,
										-854225479))) {
							level++;
						}

						// The height is the ground height at the anchor minus the second short
						// read from the packet.
						AnimatedEntity entity = new AnimatedEntity(
								client.world.getScene(-1878345077),
								decorationType, rotation,
								LocDefinition.lastTick
										* 1061320561,
								level, anchorX,
								(MapUtil.getGroundHeight(anchorX, anchorY,
										1061320561 * LocDefinition.lastTick,
										427692533) - decorationMask),
								anchorY, spawnX, spawnX, spawnY, spawnY,
								delay, false, hintValue);
						// Stored under the same key used for removal, so a later -1 packet for
						// this tile finds it.
						client.animatedEntities.put(new SourceHolder(entity),
								spawnX << 16 | spawnY);
					}
				}
				return;
			}

			// Sets a location with a trailing little-endian int; the type and rotation split
			// matches the other location branches.
			if (ScriptOpcode2.KIND_SEVEN_ALT == code) {
				int coordinate = stream.readUnsignedByteAdd((byte) 15);
				int tileX = (coordinate >> 4 & 7)
						+ (Background.frameCounter
								* -585685807);
				int tileY = (coordinate & 7)
						+ (ResourceCache3.loadCount * 902154613);
				int flutterValue = stream.readUnsignedByteSubtract(-2067666340);
				int rawKind = stream.readUnsignedByteSubtract(-2033501750);
				int locType = rawKind >> 2;
				int rotation = rawKind & 3;
				int mask = (client.locLayers[locType]);
				int metaValue = stream.readIntLE(714919659);

				if (client.world.getMode(-2028857252) == WorldMode.SUSPENDED) {
					return;
				}

				// No bounds check is made here; tile validity is left to setLocation.
				ScrollState.setLocation(1061320561
						* LocDefinition.lastTick, tileX, tileY, mask,
						locType, rotation, metaValue, flutterValue,
						1124154155);
				return;
			}

			// Adds a cached location entry, optionally carrying up to three arrays of replacement
			// values.
			if (ScriptOpcode2.UNSET == code) {
				int version = stream.readIntMiddle(1274614902);
				int coordinate = stream.readUnsignedByte((byte) 54);
				int tileX = (coordinate >> 4 & 7)
						+ -585685807 * Background.frameCounter;
				int tileY = ((coordinate & 7)
						+ (902154613 * ResourceCache3.loadCount));

				int flags = stream.readUnsignedByte((byte) -4);
				int rawKind = stream.readUnsignedByteSubtract(-2106242752);
				int kind = rawKind >> 2;
				// The layer mask is taken from the type before it is swapped, so a replaced type
				// keeps its own layer.
				int mask = client.locLayers[kind];
				if (-2030829961 * Config3.REPLACED.id == kind) {
					kind = Config3.REPLACEMENT.id
							* -2030829961;
				}

				// Flag bit 0 adds the entry with no extra data and returns before any array is
				// read.
				if ((flags & 1) == 1) {
					ExperienceTracker.addCachedEntry(LocDefinition.lastTick
							* 1061320561, tileX, tileY, mask, version, kind,
							null, 1789603315);
					return;
				}

				short[] replacementId = null;
				short[] warpId = null;
				int[] replacementIds = null;
				// Bits 1, 2 and 3 each add an array prefixed by an unsigned byte length, so each
				// holds 0 to 255 values, read in that bit order.
				if (2 == (flags & 2)) {
					int length = stream.readUnsignedByte((byte) -46);
					replacementIds = new int[length];

					for (int i = 0; i < length; ++i) {
						replacementIds[i] = stream.readInt((byte) 75);
					}
				}

				if ((flags & 4) == 4) {
					int length = stream.readUnsignedByte((byte) -78);
					replacementId = new short[length];

					for (int i = 0; i < length; ++i) {
						replacementId[i] = (short) stream.readUnsignedShort(1162222719);
					}
				}

				if ((flags & 8) == 8) {
					int length = stream.readUnsignedByte((byte) 61);
					warpId = new short[length];

					for (int i = 0; i < length; ++i) {
						warpId[i] = (short) stream.readUnsignedShort(1162222719);
					}
				}

				// The current id counter value is used for this blob before the counter advances.
				ExperienceTracker.addCachedEntry(LocDefinition.lastTick * 1061320561, tileX, tileY, mask, version, kind,
						(new IndexedBlob(3178866609636973503L * LocTile.idCounter,
								replacementIds, replacementId, warpId)),
						2135925770);

				// Advancing after use gives the next blob a different id.
				LocTile.idCounter += 432003252590924863L;
				return;
			}

			// Same layout as the other tile sound branch plus a trailing byte; a value of 1
			// selects LEVEL_7's mask instead of LEVEL_0's.
			if (code == ScriptOpcode2.KIND_NINE) {
				int spawnPos = stream.readUnsignedByte((byte) -72);
				int spawnX = -585685807 * Background.frameCounter
						+ (spawnPos >> 4 & 7);
				int spawnY = ResourceCache3.loadCount * 902154613
						+ (spawnPos & 7);
				int projectileType = stream.readUnsignedShort(1162222719);
				if (65535 == projectileType) {
					projectileType = -1;
				}

				int flags = stream.readUnsignedByte((byte) -96);
				int startHeight = flags >> 4 & 0xF;
				int growthRate = flags & 0x7;
				int visibilityDelay = stream.readUnsignedByte((byte) -27);
				int maxAge = stream.readUnsignedByte((byte) -14);
				int targetId = stream.readUnsignedShort(1162222719);
				boolean isMirrored = stream.readUnsignedByte((byte) -108) == 1;

				if (client.world.getMode(-1931391389) == WorldMode.SUSPENDED) {
					return;
				}

				if (spawnX >= 0 && spawnY >= 0
						&& spawnX < client.world.getWidth(-1732738704)
						&& spawnY < client.world.getLength(-1823163757)) {
					int range = 1 + startHeight;
					if (ClientGlobals.localPlayer.pathX[0] < spawnX - range
							|| ClientGlobals.localPlayer.pathX[0] > spawnX + range
							|| ClientGlobals.localPlayer.pathY[0] < spawnY - range
							|| ClientGlobals.localPlayer.pathY[0] > spawnY + range) {
						return;
					}

					Position origin = new Position(spawnX << 9, 0.0F, spawnY << 9);
					int startCycle = 1061320561
							* LocDefinition.lastTick;
					int levelFlags = !isMirrored
							? (ModeFlag2.LEVEL_0
							.getFlagMask(-960497231)) : (ModeFlag2.LEVEL_7
							.getFlagMask(-960497231));
					NanoClock.sharedHandler.playSound(ScriptOps6.sharedKeyJ,
							projectileType, growthRate, maxAge, levelFlags,
							TagKind.KIND_TWO, 0.0F, startHeight << 9,
							origin, startCycle, targetId, visibilityDelay,
							-1500946707);
				}
				return;
			}

			// Projectile between two tiles, built as a MovingEntity and appended to
			// client.projectiles.
			if (ScriptOpcode2.KIND_EIGHTEEN == code) {
				int spawnPos = stream.readUnsignedByte((byte) 38);
				boolean dynamicPosition = 0 != (spawnPos & 128);
				// Java uses only the low five bits of an int shift count, so this shifts by 3: X
				// comes from bits 3 to 5, Y from bits 0 to 2, and bit 7 is the dynamic flag.
				int spawnX = -585685807 * Background.frameCounter
						+ (spawnPos >> 606672547 & 7);
				int spawnY = ResourceCache3.loadCount * 902154613
						+ (spawnPos & 7);
				int targetTileX = spawnX
						+ stream.readByte(-1412528428);
				int targetTileY = spawnY
						+ stream.readByte(-30879190);

				int targetHeightOffset = stream.readShort((byte) 119);
				int projectileType = stream.readUnsignedShort(1162222719);
				// These heights are already multiplied by 4 and are multiplied again when passed
				// on, so a raw byte of 10 becomes 160.
				int startHeight = stream.readUnsignedByte((byte) -5) * 4;
				int targetHeight = stream.readUnsignedByte((byte) -49) * 4;
				int startDelay = stream.readUnsignedShort(1162222719);
				int durationCycles = stream.readUnsignedShort(
						1162222719);
				int lifetime = stream.readUnsignedByte((byte) 14);
				int arc = stream.readUnsignedShort(1162222719);
				int emitterSize = stream
						.readShort((byte) 47);
				// A lifetime byte of 255 stands for -1; it is passed as the speed interval.
				int speedInterval = lifetime == 255 ? -1
						: lifetime;

				if (client.world.getMode(-1982611143) == WorldMode.SUSPENDED) {
					return;
				}

				if (spawnX >= 0 && spawnY >= 0
						&& spawnX < client.world.getWidth(-1855411338)
						&& spawnY < client.world.getLength(-662505008)
						&& targetTileX >= 0 && targetTileY >= 0
						&& targetTileX < client.world
								.getWidth(-1820000496)
						&& targetTileY < client.world.getLength(-1965114764)
						&& 65535 != projectileType) {
					// Start and target are tile centres in 512-unit space.
					int anchorX = 512 * spawnX + 256;
					int anchorY = 256 + 512 * spawnY;
					int targetX = 256 + 512 * targetTileX;
					int targetY = 256 + 512 * targetTileY;

					// Start and end cycles are offsets from client.cycle, so a delay of 30 starts
					// 30 cycles from now.
					MovingEntity projectile = new MovingEntity(client.world
									.getScene(-785370930), projectileType,
									LocDefinition.lastTick * 1061320561,
									LocDefinition.lastTick * 1061320561,
									anchorX, anchorY, startHeight * 4,
									startDelay + client.cycle,
									durationCycles + client.cycle, speedInterval,
									arc * 4,
									0, targetHeightOffset, targetHeight * 4,
									dynamicPosition, -1, emitterSize);

					// The target height is the ground height at the target minus the scaled target
					// height.
					projectile
							.moveToward(targetX, targetY, MapUtil.getGroundHeight(targetX,
									targetY, 1061320561 * LocDefinition.lastTick,
									638525531) - (targetHeight * 4),
									client.cycle + startDelay,
									1212496695);
					client.projectiles.addLast(new SessionHolder(projectile), (short) -16934);
				}
				return;
			}

			// Removes one ground item whose id matches the low 15 bits of the first short.
			if (code == ScriptOpcode2.KIND_THREE) {
				int lengthHint = stream.readUnsignedShortSubtract(1547504211);
				int coordinate = stream.readUnsignedByteAdd((byte) 13);
				SceneOffset offset = client.world
						.getBaseOffset((byte) 1);

				int localX = (coordinate & 7)
						+ (902154613 * ResourceCache3.loadCount);
				int targetX = offset.y
								* 468558693 + localX;
				int localY = (coordinate >> 4 & 7)
						+ (Background.frameCounter * -585685807);
				int worldY = localY + offset.x
								* 127679513;

				// Ground items are keyed by level shifted left by 28, ORed with X shifted by 14
				// and Y; if no holder exists, control falls through past the whole dispatch and
				// nothing further happens.
				CameraState camera = ((CameraState) client.groundItems
						.get((1061320561 * LocDefinition.lastTick << 28)
								| (targetX << 14) | worldY));
				if (camera != null) {
					Dimension2 node = ((Dimension2) camera.state
							.first(16711935));

					for (; null != node; node = ((Dimension2) camera.state
							.next(2080787545))) {
						// Only the first match is removed; the loop stops there.
						if ((lengthHint & 32767) == 2088213913
								* node.sizeX) {
							node.unlink((byte) 36);
							break;
						}
					}

					// An emptied tile holder is unlinked so the map keeps no empty lists.
					if (camera.state.isEmpty(-89156775)) {
						camera.unlink((byte) 36);
					}

					if (localY >= 0 && localX >= 0
							&& localY < client.world.getWidth(-1742720987)
							&& localX < client.world
									.getLength(899310585)) {
						ResultCode.refreshTile(
								1061320561 * LocDefinition.lastTick,
								localY, localX,
								76747028);
					}
					return;
				}
			} else {
				// Reads and discards one byte, then shows a text label on a tile unless the world
				// is suspended.
				if (code == ScriptOpcode2.INVALID) {
					stream.readUnsignedByte((byte) 20);
					int coordinate = stream.readUnsignedByte((byte) -53);
					int tileX = -585685807 * Background.frameCounter
							+ (coordinate >> 4 & 7);
					int tileY = ResourceCache3.loadCount * 902154613
							+ (coordinate & 7);
					int textId = stream.readUnsignedShort(1162222719);
					int textStyle = stream.readUnsignedByte((byte) 53);
					int textValue = stream.readMedium(1771646547);
					// The text is read last, after the fixed-size fields.
					String text = stream.readString(-494722720);

					if (client.world.getMode(-2045523534) == WorldMode.SUSPENDED) {
						return;
					}

					TileText.show(LocDefinition.lastTick * 1061320561, tileX,
							tileY, textStyle, textId, textValue, text,
							2033600830);
					return;
				}

				// Adds a ground item with an id and amount; same bounds and refresh rules as the
				// earlier item branch.
				if (code == ScriptOpcode2.KIND_FIVE_ALT) {
					int itemId = stream.readUnsignedShortLE((short) 30754);
					int itemAmount = stream.readUnsignedShortLEAdd((byte) 93);
					int coordinate = stream.readUnsignedByte((byte) -19);
					SceneOffset offset = client.world
							.getBaseOffset((byte) 1);

					int localX = (coordinate & 7)
							+ 902154613 * ResourceCache3.loadCount;
					int targetX = 468558693 * offset.y + localX;
					int localY = -585685807 * Background.frameCounter
							+ (coordinate >> 4 & 7);
					int worldY = offset.x * 127679513 + localY;

					boolean realEntity = localY >= 0 && localX >= 0
							&& localY < client.world.getWidth(-2049074378)
							&& localX < client.world.getLength(1661793517);
					if (realEntity || client.world
							.getMode(-2077835492).allowsOutOfBounds(1841227271)) {
						EntityDef.addItem(LocDefinition.lastTick * 1061320561,
								worldY, targetX,
								new Dimension2(itemId, itemAmount), 786296811);
						if (realEntity) {
							ResultCode.refreshTile(1061320561
									* LocDefinition.lastTick, localY, localX,
									-905253997);
						}
					}
					return;
				}

				// Updates the count of an existing ground item matched by id and old count,
				// re-adding it so its position in the list is refreshed.
				if (code == ScriptOpcode2.KIND_SEVEN_B) {
					int coordinate = stream.readUnsignedByte((byte) -64);
					SceneOffset offset = client.world
							.getBaseOffset((byte) 1);

					int localX = (coordinate & 7)
							+ (902154613 * ResourceCache3.loadCount);
					int targetX = offset.y
									* 468558693 + localX;
					int localY = (coordinate >> 4 & 7)
							+ (Background.frameCounter * -585685807);
					int worldY = 127679513 * offset.x + localY;
					int segmentLength = stream.readUnsignedShort(1162222719);
					int sequenceHint = stream.readUnsignedShort(
							1162222719);
					int remainingSteps = stream.readUnsignedShort(
							1162222719);

					// A missing map or holder makes control fall through silently, with no error
					// and no tile refresh.
					if (null != client.groundItems) {
						CameraState camera = ((CameraState) client.groundItems
								.get((1061320561 * LocDefinition.lastTick << 28)
										| (targetX << 14) | worldY));
						if (null != camera) {
							Dimension2 node = ((Dimension2) camera.state
									.first(16711935));

							for (; null != node; node = ((Dimension2) camera.state
									.next(1469510996))) {
								// Both the low 15 bits of the id and the old count must match.
								if (node.sizeX * 2088213913
										== (segmentLength & 32767)
										&& sequenceHint == 7683145 * node.sizeY) {
									node.unlink((byte) 36);
									// The node is unlinked before its count changes and is
									// re-added through addItem, so it stays in exactly one list.
									node.sizeY = remainingSteps
											* -2146208263;
									EntityDef.addItem(
											LocDefinition.lastTick
													* 1061320561,
											worldY, targetX, node,
											-269192534);
									break;
								}
							}

							if (localY >= 0 && localX >= 0
									&& localY < client.world
											.getWidth(-1765486616)
									&& localX < client.world
											.getLength(-1076092592)) {
								ResultCode
										.refreshTile(
												1061320561
														* LocDefinition.lastTick,
												localY, localX, -177933743);
							}
							return;
						}
					}
				} else {
					// Sets the state of an object looked up by an int key; the lookup result is
					// used without a null check.
					if (ScriptOpcode2.KIND_FIVE == code) {
						int iterator = stream.readInt((byte) 25);
						int newState = stream.readUnsignedByte((byte) 94);

						client.world.getObjectStates(-1842038270)
								.get(iterator, 577892407).setState(
										newState,(byte) 59);
						return;
					}

					// Places a location with entity id -1; unlike the first location branch, the
					// type byte comes before the coordinate.
					if (ScriptOpcode2.KIND_TWO == code) {
						int rawKind = stream.readUnsignedByte((byte) 33);
						int kind = rawKind >> 2;
						int orientation = rawKind & 3;
						int shapeIndex = client.locLayers[kind];

						int coordinate = stream.readUnsignedByte((byte) -12);
						int tileX = (coordinate >> 4 & 7)
								+ Background.frameCounter
										* -585685807;
						int tileY = (coordinate & 7)
								+ ResourceCache3.loadCount * 902154613;

						if (client.world.getMode(
								-1938668587).allowsOutOfBounds(2121507370)
								|| (tileX >= 0 && tileY >= 0
										&& tileX < client.world
												.getWidth(-2076448030)
										&& tileY < client.world
												.getLength(31619157))) {
							Flaggable.addLocation((1061320561
									* LocDefinition.lastTick), tileX,
									tileY, shapeIndex, -1, kind, orientation,
									-1883232072);
						}
						return;
					}

					// Any code not handled above is reported and ends the session through logout.
					Context.reportError("" + code, new RuntimeException(), -669183253);
					OptionsMenu.logout(false, 2096302562);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.jz(" + ')');
		}
	}

	/**
	 * Script instruction that reads an id from the int stack and writes the definition's label to
	 * the object stack; the byte argument is unused.
	 */
	static final void pushItemName(ScriptState state, byte dummy) {
		try {
			// The stack counter is adjusted before indexing, so the id is read from the slot the
			// new counter points at.
			int id = state.intValues[(state
					.intSpCounter -= 1736754263) * 1482319719];
			Entity definition = (LinkedQueue2.sharedData
					.get(id, -1406156821));
			// A null label is written as an empty string so the object stack never receives null
			// from this op.
			if (definition.label == null) {
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = "";
			} else {
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = definition.label;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "sq.ary(" + ')');
		}
	}
}
