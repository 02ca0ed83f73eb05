/*
 * Represents a position as a level plus three int coordinates, each field kept in a scaled stored
 * form that is multiplied back before printing, writing or converting to a Position. Tiles come
 * from raw values, a packed 32-bit form, a copy, or one level byte and three ints read back in the
 * order writeFields writes them. The static obtain methods reuse a pooled tile when poolCount is
 * nonzero and build a new one otherwise. isPlacementValid is a separate filter over Config's
 * filters, exclusion maps and per-font hiding flags.
 */
package unnamed;

public class WorldTile extends Node implements Encodable {

	/**
	 * Every field here is stored multiplied by its store factor, so code that changes one in place
	 * adds the raw amount times that factor, as adjustTileOffset does. A raw level of -1 marks a
	 * tile with no position, as set by the no-argument constructor and by packed value -1.
	 */
	public int level;

	static int poolCount = 0;

	/**
	 * Shared by every obtain method, each of which synchronizes on it; it starts with length zero
	 * and poolCount zero, so obtain builds new tiles until both change.
	 */
	static WorldTile[] pool = new WorldTile[0];

	public int coordX;

	public int coordY;

	public int coordZ;

	@Override
	public void encode(ByteBuffer2 buffer, int fold) {
		try {
			this.writeFields(buffer, -127564922);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.c(" + ')');
		}
	}

	/**
	 * Takes raw values and stores each one scaled.
	 */
	public WorldTile(int level, int coordX, int coordY, int coordZ) {
		try {
			this.level = -1669927801 * level;
			this.coordX = coordX * -795143013;
			this.coordY = coordY * 313978279;
			this.coordZ = coordZ * -1732086989;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.<init>(" + ')');
		}
	}

	/**
	 * Copies the stored forms as they are; multiplying by 1 keeps them scaled, so no re-encoding
	 * is needed.
	 */
	WorldTile(WorldTile position) {
		try {
			this.level = position.level * 1;
			this.coordX = position.coordX * 1;
			this.coordY = 1 * position.coordY;
			this.coordZ = position.coordZ * 1;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.<init>(" + ')');
		}
	}

	/**
	 * Unpacks bits 28-29 as the level, bits 14-27 as X and bits 0-13 as Z, each coordinate shifted
	 * left 9, with Y set to 0: (1 << 28) | (100 << 14) | 50 gives level 1, X 51200, Z 25600. The
	 * value -1 sets only the raw level -1 and leaves the coordinates at 0.
	 */
	WorldTile(int compressedCoords, boolean precise) {
		try {
			if (-1 == compressedCoords) {
				this.level = 1669927801;
			} else {
				this.level = -1669927801 * (compressedCoords >> 28 & 3);
				this.coordX = -795143013 * ((compressedCoords >> 14 & 16383) << 9);
				this.coordY = 0;
				this.coordZ = ((compressedCoords & 16383) << 9) * -1732086989;

				if (precise) {
					// Each constant is 256 times the matching store factor, so this adds 256 to
					// the raw X and Z, half of the 512-unit step per packed unit; the example
					// becomes X 51456, Z 25856.
					this.coordX -= 1693148416;
					this.coordZ -= 1032637696;
				}

			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.<init>(" + ')');
		}
	}

	/**
	 * The result comes from Utils.fixedCode with a constant argument; no field is involved, and
	 * the same holds for getHash and getLength.
	 */
	@Override
	public int getType() {
		return Utils.fixedCode(-1714043776);
	}

	void copyFrom(WorldTile position, int fold) {
		try {
			this.level = 1 * position.level;
			this.coordX = 1 * position.coordX;
			this.coordY = position.coordY * 1;
			this.coordZ = position.coordZ * 1;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.o(" + ')');
		}
	}

	/**
	 * Under the pool lock, refills a pooled tile through decodePacked, or calls the packed
	 * constructor when poolCount is zero; obtainPacked2 and obtainPackedAlt behave the same.
	 */
	public static WorldTile obtainPacked(int compressedCoords, boolean precise) {
		synchronized (pool) {
			if (0 == poolCount * -1956990347) {
				return new WorldTile(compressedCoords, precise);
			} else {
				// The count is updated first and the tile at the new count is refilled and
				// returned, its old contents overwritten.
				pool[(poolCount -= -1131147811) * -1956990347].decodePacked(compressedCoords, precise, 138111141);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	
	/**
	 * Converts the raw X, Y and Z to a Position; the level is dropped.
	 */
	public Position toPoint(byte fold) {
		try {
			return new Position(coordX * 576500115, coordY * 666561047, coordZ * -989675525);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.v(" + ')');
		}
	}

	void writeFields(ByteBuffer2 buffer, int fold) {
		try {
			// Writes the raw level with writeByte, then raw X, Y and Z with writeInt, in the order
			// readFrom and readBody read them back.
			buffer.writeByte(level * 810948919, -2012687339);
			buffer.writeInt(coordX * 576500115, 1114737669);
			buffer.writeInt(coordY * 666561047, 938267803);
			buffer.writeInt(coordZ * -989675525, 1484029721);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.p(" + ')');
		}
	}

	
	@Override
	public String toString() {
		try {
			// Prints the raw fields, then splits X and Z three ways: the bits above 15, bits 9-14
			// and the low 9 bits. X 51456 prints 1, 36 and 256, since 51456 >> 15 is 1, (51456 >>
			// 9) & 63 is 100 & 63 = 36, and 51456 & 511 is 256.
			String string = "Level: "
					+(this.level*810948919)
					+" Coord: "
					+(coordX*576500115)
					+","
					+(coordY*666561047)
					+","
					+(coordZ*-989675525)
					+" Coord Split: "
					+((coordX*576500115)>>15)
					+","
					+((coordZ*-989675525)>>15)
					+","
					+((coordX*576500115)>>9&63)
					+","
					+((coordZ*-989675525)>>9&63)
					+","
					+((coordX*576500115)&511)
					+","
					+((coordZ*-989675525)&511);
			return string;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.toString(" + ')');
		}
	}

	
	@Override
	public int getHash(int fold) {
		try {
			return Utils.fixedCode(-1695441658);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.m(" + ')');
		}
	}

	
	@Override
	public void writeSimple(ByteBuffer2 buffer) {
		this.writeFields(buffer, -350240279);
	}

	 
	public static WorldTile obtainAt(int level, int coordX, int coordY, int coordZ) {
		synchronized (pool) {
			if (0 == -1956990347 * poolCount) {
				return new WorldTile(level, coordX, coordY, coordZ);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].assign(level, coordX, coordY, coordZ, 1797375428);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	/**
	 * describe, describeSplit and describeDebug build the same text as toString.
	 */
	public String describe() {
		String string = "Level: "+(level*810948919)+" Coord: "+(coordX*576500115)+","+(coordY*666561047)+","+(coordZ*-989675525)+" Coord Split: "+((coordX*576500115)>>15)+","+((coordZ*-989675525)>>15)+","+((coordX*576500115)>>9&63)+","+((coordZ*-989675525)>>9&63)+","+((coordX*576500115)&511)+","+((coordZ*-989675525)&511);
		return string;
	}

	public String describeSplit() {
		String string = "Level: "+(level*810948919)+" Coord: "+(coordX*576500115)+","+(coordY*666561047)+","+(coordZ*-989675525)+" Coord Split: "+((coordX*576500115)>>15)+","+((coordZ*-989675525)>>15)+","+((coordX*576500115)>>9&63)+","+((coordZ*-989675525)>>9&63)+","+((coordX*576500115)&511)+","+((coordZ*-989675525)&511);
		return string;
	}

	public String describeDebug() {
		String string = "Level: "+(level*810948919)+" Coord: "+(coordX*576500115)+","+(coordY*666561047)+","+(coordZ*-989675525)+" Coord Split: "+((coordX*576500115)>>15)+","+((coordZ*-989675525)>>15)+","+((coordX*576500115)>>9&63)+","+((coordZ*-989675525)>>9&63)+","+((coordX*576500115)&511)+","+((coordZ*-989675525)&511);
		return string;
	}

	
	public static WorldTile obtainXYZ(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -1956990347 * poolCount) {
				return new WorldTile(level, x, y, z);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].assign(level, x, y, z, -875759952);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	/**
	 * Same unpacking as the packed constructor, applied to an existing tile, and repeated by
	 * setPackedAlt, setPackedDup and decodePacked. With -1 only the level becomes raw -1; the
	 * coordinates keep whatever the tile held before.
	 */
	void setPacked(int compressedCoords, boolean precise) {
		if (compressedCoords == -1) {
			this.level = 1669927801;
		} else {
			this.level = -1669927801 * (compressedCoords >> 28 & 3);
			coordX = -795143013 * ((compressedCoords >> 14 & 16383) << 9);
			coordY = 0;
			coordZ = -1732086989 * ((compressedCoords & 16383) << 9);

			if (precise) {
				coordX -= 1693148416;
				coordZ -= 1032637696;
			}

		}
	}

	public static WorldTile obtainWith(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -1956990347 * poolCount) {
				return new WorldTile(level, x, y, z);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].assign(level, x, y, z, -217618831);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	/**
	 * Refills a pooled tile by copying the stored fields of position, or builds a copy when
	 * poolCount is zero.
	 */
	public static WorldTile obtainCopy(WorldTile position) {
		synchronized (pool) {
			if (0 == -1956990347 * poolCount) {
				return new WorldTile(position);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].copyFrom(position, 902141971);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	public static WorldTile obtainPacked2(int compressedCoords, boolean precise) {
		synchronized (pool) {
			if (0 == poolCount * -1956990347) {
				return new WorldTile(compressedCoords, precise);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].decodePacked(compressedCoords, precise, -1528955402);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	/**
	 * Same as assign: raw inputs, each stored scaled.
	 */
	void setCoords(int level, int coordX, int coordY, int coordZ) {
		this.level = level * -1669927801;
		this.coordX = coordX * -795143013;
		this.coordY = coordY * 313978279;
		this.coordZ = coordZ * -1732086989;
	}

	
	/**
	 * toPoint2 and toPoint3 give the same Position as toPoint.
	 */
	public Position toPoint2() {
		return new Position(coordX * 576500115, 666561047 * coordY, coordZ * -989675525);
	}

	
	@Override
	public void writeBody(ByteBuffer2 buffer) {
		this.writeFields(buffer, -1030000654);
	}

	void setPackedAlt(int compressedCoords, boolean precise) {
	
		if (compressedCoords == -1) {
			this.level = 1669927801;
		} else {
			this.level = -1669927801 * (compressedCoords >> 28 & 3);
			coordX = -795143013 * ((compressedCoords >> 14 & 16383) << 9);
			coordY = 0;
			coordZ = -1732086989 * ((compressedCoords & 16383) << 9);

			if (precise) {
				coordX -= 1693148416;
				coordZ -= 1032637696;
			}

		}
	}

	/**
	 * copyInto and copyFromAlt do what copyFrom does.
	 */
	void copyInto(WorldTile position) {
		this.level = 1 * position.level;
		this.coordX = 1 * position.coordX;
		this.coordY = position.coordY * 1;
		this.coordZ = position.coordZ * 1;
	}

	void setPackedDup(int compressedCoords, boolean precise) {

		if (compressedCoords == -1) {
			this.level = 1669927801;
		} else {
			this.level = -1669927801 * (compressedCoords >> 28 & 3);
			coordX = -795143013 * ((compressedCoords >> 14 & 16383) << 9);
			coordY = 0;
			coordZ = -1732086989 * ((compressedCoords & 16383) << 9);

			if (precise) {
				coordX -= 1693148416;
				coordZ -= 1032637696;
			}

		}
	}

	
	public Position toPoint3() {
		return new Position(coordX * 576500115, 666561047 * coordY, coordZ * -989675525);
	}

	// 快速分配
	public static WorldTile obtainPackedAlt(int compressedCoords, boolean precise) {
		synchronized (pool) {
			if (0 == poolCount * -1956990347) {
				return new WorldTile(compressedCoords, precise);
			} else {
				pool[(poolCount -= -1131147811) * -1956990347].decodePacked(compressedCoords, precise, 1427884670);
				return pool[-1956990347 * poolCount];
			}
		}
	}

	public WorldTile() {
		try {
			this.level = 1669927801;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.<init>(" + ')');
		}
	}

	void copyFromAlt(WorldTile position) {
		this.level = 1 * position.level;
		this.coordX = 1 * position.coordX;
		this.coordY = position.coordY * 1;
		this.coordZ = position.coordZ * 1;
	}

	/**
	 * writeCoordsA, writeCoordsB and writeCoordsC write the same fields in the same order as
	 * writeFields.
	 */
	void writeCoordsA(ByteBuffer2 buffer) {
		buffer.writeByte(810948919 * level, -792292111);
		buffer.writeInt(576500115 * coordX, -433695138);
		buffer.writeInt(666561047 * coordY, 77601685);
		buffer.writeInt(-989675525 * coordZ, 1734147436);
	}

	void writeCoordsB(ByteBuffer2 buffer) {
		buffer.writeByte(810948919 * level, 1529823354);
		buffer.writeInt(576500115 * coordX, -1713694457);
		buffer.writeInt(666561047 * coordY, 1410966024);
		buffer.writeInt(-989675525 * coordZ, -1578514581);
	}

	/**
	 * Refills pooled tiles for the packed obtain methods; with -1 a reused tile keeps its earlier
	 * coordinates beside the raw level -1.
	 */
	void decodePacked(int compressedCoords, boolean precise, int fold) {
		try {
			if (compressedCoords == -1) {
				this.level = 1669927801;
			} else {
				this.level = -1669927801 * (compressedCoords >> 28 & 3);
				coordX = -795143013 * ((compressedCoords >> 14 & 16383) << 9);
				coordY = 0;
				coordZ = -1732086989 * ((compressedCoords & 16383) << 9);

				if(precise) {
					coordX -= 1693148416;
					coordZ -= 1032637696;
				}

			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.d(" + ')');
		}
	}

	/**
	 * getDefaultSize, getMaxSize and getMinSize all return 13.
	 */
	static int getDefaultSize() {
		return 13;
	}

	void writeCoordsC(ByteBuffer2 buffer) {
		buffer.writeByte(level * 810948919, 1734442359);
		buffer.writeInt(coordX * 576500115, 1077931454);
		buffer.writeInt(coordY * 666561047, 288932151);
		buffer.writeInt(-989675525 * coordZ, 676532524);
	}

	static int getMaxSize() {
		return 13;
	}

	/**
	 * Refills a pooled tile from raw values for obtainAt, obtainXYZ and obtainWith.
	 */
	void assign(int level, int coordX, int coordY, int coordZ, int fold) {
		try {
			this.level = level * -1669927801;
			this.coordX = coordX * -795143013;
			this.coordY = coordY * 313978279;
			this.coordZ = coordZ * -1732086989;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.w(" + ')');
		}
	}

	
	@Override
	public int getLength() {
		return Utils.fixedCode(1990303799);
	}

	static int getMinSize() {
		return 13;
	}

	
	@Override
	public void writeFull(ByteBuffer2 buffer) {
		this.writeFields(buffer, -1768009941);
	}

	/**
	 * Reads the level as an unsigned byte and X, Y and Z as ints, storing each scaled; readBody
	 * does the same.
	 */
	@Override
	public void readFrom(ByteBuffer2 buffer, byte fold) {
		try {
			this.level = buffer.readUnsignedByte((byte) 52) * -1669927801;
			this.coordX = buffer.readInt((byte) 78) * -795143013;
			this.coordY = buffer.readInt((byte) 82) * 313978279;
			this.coordZ = buffer.readInt((byte) 53) * -1732086989;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.k(" + ')');
		}
	}

	
	@Override
	public void readBody(ByteBuffer2 buffer) {
		this.level = buffer.readUnsignedByte((byte) 69) * -1669927801;
		this.coordX = buffer.readInt((byte) 98) * -795143013;
		this.coordY = buffer.readInt((byte) 5) * 313978279;
		this.coordZ = buffer.readInt((byte) 89) * -1732086989;
	}

	
	/**
	 * Returns false for a null or disabled entity, one that fails isEligible with Config's two
	 * filters, or one whose id or category has an exclusion entry. A labelled entity is also
	 * rejected when the hide flag for its font type 0, 1 or 2 is set. An unlabelled entity, or one
	 * with another font type, passes those checks; font type 1 with only hideCategory0 set returns
	 * true.
	 */
	static boolean isPlacementValid(Entity entity, int fold) {
		try {
			if (entity == null) {
				return false;
			} else if (!entity.enabled) {
				return false;
			} else if (!entity.isEligible(Config.primaryFilter, Config.secondaryFilter, 2008640295)) {
				return false;
			} else if (Config.idExclusions.get(-1948486001 * entity.id) != null) {
				return false;
			} else if (Config.groupExclusions.get(-1123109927 * entity.category) != null) {
				return false;
			} else {
				if (null != entity.label) {
					if (0 == entity.fontType * 723243945 && Config.hideCategory0) {
						return false;
					}

					if (entity.fontType * 723243945 == 1 && Config.hideCategory1) {
						return false;
					}

					if (entity.fontType * 723243945 == 2 && Config.hideCategory2) {
						return false;
					}
				}

				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agm.dp(" + ')');
		}
	}

	/** The tile's coordinates as a point, e.g. where an actor stands (DataSource.getEntryByIndex). */
	public Position getRestPointSafe(byte fold) {
		return toPoint(fold);
	}
}
