/*
 * Holds one definition record of four cursor ids plus a few numeric settings, fills it from a byte
 * stream of opcode-tagged fields, and resolves the ids to Cursor objects through a shared cache.
 * The readRecords family reads opcodes until a zero byte and hands each one to readField, which
 * stores values in the fields. The instance loadCursor methods turn a stored id into a cache key
 * and look it up in cache.softCache. On a miss they call preloadAll, which loads every
 * still-missing id from cache.backupStore, and then repeat the lookup. Static helpers at the end
 * sort paired arrays, load cursors into a global cache, and run script operations that push text
 * measurements onto a ScriptState's int stack.
 */
package unnamed;

import java.awt.Point;

public class LocationDefinition {

	static final int BASE_VALUE = 70;

	/**
	 * Opcode 4 sets this to zero and opcode 11 sets it from a scaled int; until then it keeps the
	 * constructor's starting value.
	 */
	public int modeA;

	/**
	 * Resolves idB. The key is idB times a fixed multiplier, and a negative key means no cursor is
	 * assigned, so null is returned without touching the cache.
	 */
	public Cursor loadCursorB(Camera reader) {
		if (575409741 * idB < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idB * 575409741);
			if (null == cursor) {
				// On a miss, preloadAll loads every missing id at once, not just this one; if the
				// archive has no file for the key, the second lookup still yields null.
				preloadAll(reader, -217051624);
				cursor = (Cursor) cache.softCache.get(idB * 575409741);
			}
			return cursor;
		}
	}

	/**
	 * Reads fields until an opcode of 0 ends the record. Every other opcode goes to readField, so
	 * an opcode readField does not know consumes only its own tag byte.
	 */
	void readRecords(ByteBuffer2 buffer, int unused) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 123);
				if (opcode == 0) {
					return;
				}
				readField(buffer, opcode, 63741990);
			} 
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ColourTables.wrapException with a short tag
			// naming the failing method.
			throw ColourTables.wrapException(e, ("qr.m(" + ')'));
		}
	}

	/**
	 * Decodes one field by opcode. Opcodes 1 and 6 read an int and a byte and drop them, which
	 * still advances the buffer so later fields stay aligned; opcodes 7 to 10 read the four cursor
	 * ids; opcodes outside 1 to 11 read nothing.
	 */
	void readField(ByteBuffer2 buffer, int code, int seed) {
		try {
			if (code == 1) {
				buffer.readInt(1162222719);
			} else if (2 == code) {
				// Stored values are the read value times a fixed multiplier; code elsewhere in
				// this class multiplies again before using them.
				sizeA = buffer.readUnsignedByte((byte) 10) * 942909311;
			} else if (3 == code) {
				indexA = buffer.readUnsignedByte((byte) -24) * -118715605;
			} else if (4 == code) {
				modeA = 0;
			} else if (5 == code) {
				duration = buffer.readInt(1162222719) * -1536361109;
			} else if (code == 6) {
				buffer.readUnsignedByte((byte) 30);
			} else if (code == 7) {
				// The four readId results are scaled the same way, and the loaders test the
				// rescaled value's sign to decide whether an id is set.
				idA = buffer.readId((byte) -23) * 1054311467;
			} else if (code == 8) {
				idB = buffer.readId((byte) -28) * -2129929595;
			} else if (code == 9) {
				idC = buffer.readId((byte) 16) * 747778651;
			} else if (10 == code) {
				idD = buffer.readId((byte) 69) * 1219189281;
			} else if (11 == code) {
				modeA = buffer.readInt(1162222719) * 1629158043;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.c(" + ')'));
		}
	}

	/**
	 * Same lookup as loadCursorB but for idA, with failures wrapped; returns null when idA is
	 * unset or its file is absent.
	 */
	public Cursor loadCursorY(Camera reader, int unused) {
		try {
			if (idA * -1604248957 < 0) {
				return null;
			} else {
				Cursor cursor = (Cursor) cache.softCache
						.get(-1604248957 * idA);
				if (cursor == null) {
					preloadAll(reader, -584013470);
					cursor = (Cursor) cache.softCache
							.get(-1604248957 * idA);
				}
				return cursor;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.k(" + ')'));
		}
	}

	public Cursor loadCursorS(Camera reader, int unused) {
		try {
			if (575409741 * idB < 0) {
				return null;
			} else {
				Cursor cursor = (Cursor) cache.softCache
						.get(idB * 575409741);
				if (null == cursor) {
					preloadAll(reader, 621327665);
					cursor = (Cursor) cache.softCache.get(idB * 575409741);
				}
				return cursor;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.j(" + ')'));
		}
	}

	/**
	 * Resolves idC. When idC is unset it returns the idA cursor instead; when idC is set but has
	 * no cached or loadable file, it returns null rather than falling back.
	 */
	public Cursor loadCursorX(Camera reader, byte unused) {
		try {
			if (idC * 1035709907 < 0) {
				return loadCursorY(reader, -302988500);
			} else {
				Cursor cursor = (Cursor) cache.softCache
						.get(idC * 1035709907);
				if (null == cursor) {
					preloadAll(reader, 773324268);
					cursor = (Cursor) cache.softCache
							.get(idC * 1035709907);
				}
				return cursor;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.l(" + ')'));
		}
	}

	/**
	 * Resolves idD and, when idD is unset, falls back to the idB cursor through loadCursorS, just
	 * as loadCursorX pairs idC with idA.
	 */
	public Cursor loadCursorN(Camera reader, int unused) {
		try {
			if (idD * 1646701025 < 0) {
				return loadCursorS(reader, -1820008182);
			} else {
				Cursor cursor = (Cursor) cache.softCache
						.get(idD * 1646701025);
				if (cursor == null) {
					preloadAll(reader, 72691869);
					cursor = (Cursor) cache.softCache
							.get(1646701025 * idD);
				}
				return cursor;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.b(" + ')'));
		}
	}

	// Loads every referenced cursor that is not cached yet but is present in the archive.
	void preloadAll(Camera reader, int unused) {
		// Each of the four ids is handled on its own. It is skipped when unset, already cached, or
		// absent from the archive, so one missing file does not stop the others from loading.
		try {
			// Files come from the cache's backup archive, and each result goes into softCache
			// under the same key the loaders look up.
			Archive2 archive = cache.backupStore;
			if (-1604248957 * idA >= 0 && cache.softCache
					.get(idA * -1604248957) == null
					&& archive.fileExists(idA * -1604248957,
							107849321)) {
				Cursor2 renderer = IconLoader.load(
						archive, idA * -1604248957);
				// The icon from the archive becomes a sprite through the caller's Camera, so the
				// cached Cursor is built by whichever reader first triggered the load.
				cache.softCache.put(
						reader.createSprite(renderer, true),
						-1604248957 * idA);
			}
	
			if (idB * 575409741 >= 0 && cache.softCache
					.get(575409741 * idB) == null
					&& archive.fileExists(575409741 * idB,
							774741639)) {
				Cursor2 renderer = IconLoader.load(
						archive, 575409741 * idB);
				cache.softCache.put(
						reader.createSprite(renderer, true),
						idB * 575409741);
			}
	
			if (1035709907 * idC >= 0 && cache.softCache
					.get(idC * 1035709907) == null
					&& archive.fileExists(1035709907 * idC,
							-746595082)) {
				Cursor2 renderer = IconLoader.load(
						archive, 1035709907 * idC);
				cache.softCache.put(
						reader.createSprite(renderer, true),
						1035709907 * idC);
			}
	
			if (1646701025 * idD >= 0 && cache.softCache
					.get(idD * 1646701025) == null
					&& archive.fileExists(1646701025 * idD,
							543006188)) {
				Cursor2 renderer = IconLoader.load(
						archive, 1646701025 * idD);
				cache.softCache.put(
						reader.createSprite(renderer, true),
						1646701025 * idD);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.q(" + ')'));
		}
	}

	/**
	 * Same read loop as readRecords, without exception wrapping; readRecordsC, D and E below
	 * differ only in the constant passed through.
	 */
	void readRecordsB(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -16);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, -1217364979);
		}
	}

	void readRecordsC(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 29);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, 832851471);
		}
	}

	void readRecordsD(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 11);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, 1432270996);
		}
	}

	void readRecordsE(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -82);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, 1195085704);
		}
	}

	/**
	 * Cursor id fields, stored scaled. Each loader multiplies by its own constant to get the
	 * archive and cache key, and treats a negative key as unset.
	 */
	int idA;

	/**
	 * Set by opcode 5 from a four-byte int.
	 */
	public int duration;

	int idB;

	int idC;

	int idD;

	/**
	 * Same opcode table as readField, without exception wrapping; a change to one table needs the
	 * same change in the other to keep them matching.
	 */
	void readField2(ByteBuffer2 buffer, int code) {
		if (code == 1) {
			buffer.readInt(1162222719);
		} else if (2 == code) {
			sizeA = buffer.readUnsignedByte((byte) -8) * 942909311;
		} else if (3 == code) {
			indexA = buffer.readUnsignedByte((byte) 35) * -118715605;
		} else if (4 == code) {
			modeA = 0;
		} else if (5 == code) {
			duration = buffer.readInt(1162222719) * -1536361109;
		} else if (code == 6) {
			buffer.readUnsignedByte((byte) 79);
		} else if (code == 7) {
			idA = buffer.readId((byte) 87) * 1054311467;
		} else if (code == 8) {
			idB = buffer.readId((byte) -35) * -2129929595;
		} else if (code == 9) {
			idC = buffer.readId((byte) -9) * 747778651;
		} else if (10 == code) {
			idD = buffer.readId((byte) 74) * 1219189281;
		} else if (11 == code) {
			modeA = buffer.readInt(1162222719) * 1629158043;
		}
	}

	/**
	 * Same as loadCursorN, including the fallback to the idB cursor, but without wrapping; the
	 * Alt, Base and Third variants below behave the same.
	 */
	public Cursor loadCursorNDefault(Camera reader) {
		if (idD * 1646701025 < 0) {
			return loadCursorS(reader, -1820008182);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idD * 1646701025);
			if (cursor == null) {
				preloadAll(reader, -1090973322);
				cursor = (Cursor) cache.softCache
						.get(1646701025 * idD);
			}
			return cursor;
		}
	}

	/**
	 * Same as loadCursorY without wrapping; loadCursorYAlt repeats it.
	 */
	public Cursor loadCursorYDefault(Camera reader) {
		if (idA * -1604248957 < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(-1604248957 * idA);
			if (cursor == null) {
				preloadAll(reader, -1803924678);
				cursor = (Cursor) cache.softCache
						.get(-1604248957 * idA);
			}
			return cursor;
		}
	}

	/**
	 * Same as loadCursorS without wrapping; loadCursorSAlt and loadCursorSBase repeat it
	 * unchanged.
	 */
	public Cursor loadCursorSDefault(Camera reader) {
		if (575409741 * idB < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idB * 575409741);
			if (null == cursor) {
				preloadAll(reader, -621881114);
				cursor = (Cursor) cache.softCache.get(idB * 575409741);
			}
			return cursor;
		}
	}

	public Cursor loadCursorSAlt(Camera reader) {
		if (575409741 * idB < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idB * 575409741);
			if (null == cursor) {
				preloadAll(reader, -522034069);
				cursor = (Cursor) cache.softCache.get(idB * 575409741);
			}
			return cursor;
		}
	}

	public static Cursor sideBorder;

	public Cursor loadCursorSBase(Camera reader) {
		if (575409741 * idB < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idB * 575409741);
			if (null == cursor) {
				preloadAll(reader, 784459719);
				cursor = (Cursor) cache.softCache.get(idB * 575409741);
			}
			return cursor;
		}
	}

	/**
	 * In this class only the constructor assigns stateB.
	 */
	public int stateB;

	/**
	 * Set from one unsigned byte by opcode 3, so the value read is 0 to 255 before scaling.
	 */
	public int indexA;

	/**
	 * Same four independent load steps as preloadAll, without wrapping; preloadEntriesAlt repeats
	 * them. Call it only after cache is set, since each step reads cache fields first.
	 */
	void preloadEntries(Camera reader) {
		Archive2 archive = cache.backupStore;
		if (-1604248957 * idA >= 0 && cache.softCache
				.get(idA * -1604248957) == null
				&& archive.fileExists(idA * -1604248957,
						223241269)) {
			Cursor2 renderer = IconLoader.load(archive,
					idA * -1604248957);
			cache.softCache.put(reader.createSprite(renderer, true),
					-1604248957 * idA);
		}

		if (idB * 575409741 >= 0
				&& cache.softCache.get(575409741 * idB) == null
				&& archive.fileExists(575409741 * idB,
						1541268742)) {
			Cursor2 renderer = IconLoader.load(archive,
					575409741 * idB);
			cache.softCache.put(reader.createSprite(renderer, true),
					idB * 575409741);
		}

		if (1035709907 * idC >= 0 && cache.softCache
				.get(idC * 1035709907) == null
				&& archive.fileExists(1035709907 * idC,
						-201245296)) {
			Cursor2 renderer = IconLoader.load(archive,
					1035709907 * idC);
			cache.softCache.put(reader.createSprite(renderer, true),
					1035709907 * idC);
		}

		if (1646701025 * idD >= 0 && cache.softCache
				.get(idD * 1646701025) == null
				&& archive.fileExists(1646701025 * idD,
						-204735090)) {
			Cursor2 renderer = IconLoader.load(archive,
					1646701025 * idD);
			cache.softCache.put(reader.createSprite(renderer, true),
					1646701025 * idD);
		}
	}

	/**
	 * Set from one unsigned byte by opcode 2, so the value read is 0 to 255 before scaling.
	 */
	public int sizeA;

	/**
	 * Same as loadCursorX, including the fallback to the idA cursor; loadCursorXAlt and
	 * loadCursorXBase repeat it.
	 */
	public Cursor loadCursorXDefault(Camera reader) {
		if (idC * 1035709907 < 0) {
			return loadCursorY(reader, -302988500);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idC * 1035709907);
			if (null == cursor) {
				preloadAll(reader, 909153809);
				cursor = (Cursor) cache.softCache
						.get(idC * 1035709907);
			}
			return cursor;
		}
	}

	public Cursor loadCursorXAlt(Camera reader) {
		if (idC * 1035709907 < 0) {
			return loadCursorY(reader, -302988500);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idC * 1035709907);
			if (null == cursor) {
				preloadAll(reader, -1100115390);
				cursor = (Cursor) cache.softCache
						.get(idC * 1035709907);
			}
			return cursor;
		}
	}

	public Cursor loadCursorYAlt(Camera reader) {
		if (idA * -1604248957 < 0) {
			return null;
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(-1604248957 * idA);
			if (cursor == null) {
				preloadAll(reader, 972714442);
				cursor = (Cursor) cache.softCache
						.get(-1604248957 * idA);
			}
			return cursor;
		}
	}

	public Cursor loadCursorNAlt(Camera reader) {
		if (idD * 1646701025 < 0) {
			return loadCursorS(reader, -1820008182);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idD * 1646701025);
			if (cursor == null) {
				preloadAll(reader, -102771289);
				cursor = (Cursor) cache.softCache
						.get(1646701025 * idD);
			}
			return cursor;
		}
	}

	/**
	 * Sorts both arrays together by key, passing bounds 0 and keys.length - 1; for an empty keys
	 * array the upper bound passed is -1.
	 */
	public static void sortRecords(long[] keys, Object[] values, int unused) {
		try {
			ArraySorter.sortByKey(keys, values, 0, keys.length - 1, -222147393);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.w(" + ')'));
		}
	}

	public Cursor loadCursorXBase(Camera reader) {
		if (idC * 1035709907 < 0) {
			return loadCursorY(reader, -302988500);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idC * 1035709907);
			if (null == cursor) {
				preloadAll(reader, 261026328);
				cursor = (Cursor) cache.softCache
						.get(idC * 1035709907);
			}
			return cursor;
		}
	}

	public Cursor loadCursorNBase(Camera reader) {
		if (idD * 1646701025 < 0) {
			return loadCursorS(reader, -1820008182);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idD * 1646701025);
			if (cursor == null) {
				preloadAll(reader, -1122195128);
				cursor = (Cursor) cache.softCache
						.get(1646701025 * idD);
			}
			return cursor;
		}
	}

	/**
	 * Every field starts from a fixed constant rather than zero, and a definition with no fields
	 * read keeps these values.
	 */
	LocationDefinition() {
		try {
			sizeA = -76294271;
			indexA = -207708203;
			modeA = -1629158043;
			stateB = -358186695;
			duration = -171095230;
			idA = -1054311467;
			idB = 2129929595;
			idC = -747778651;
			idD = -1219189281;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.<init>(" + ')'));
		}
	}

	public Cursor loadCursorNThird(Camera reader) {
		if (idD * 1646701025 < 0) {
			return loadCursorS(reader, -1820008182);
		} else {
			Cursor cursor = (Cursor) cache.softCache
					.get(idD * 1646701025);
			if (cursor == null) {
				preloadAll(reader, 815261380);
				cursor = (Cursor) cache.softCache
						.get(1646701025 * idD);
			}
			return cursor;
		}
	}

	/**
	 * Supplies both softCache and backupStore. It must be assigned before any loader or preload
	 * call, because each one dereferences it without a null check.
	 */
	ResourceCache5 cache;

	void preloadEntriesAlt(Camera reader) {
		Archive2 archive = cache.backupStore;
		if (-1604248957 * idA >= 0 && cache.softCache
				.get(idA * -1604248957) == null
				&& archive.fileExists(idA * -1604248957,
						1411672734)) {
			Cursor2 renderer = IconLoader.load(archive,
					idA * -1604248957);
			cache.softCache.put(reader.createSprite(renderer, true),
					-1604248957 * idA);
		}

		if (idB * 575409741 >= 0
				&& cache.softCache.get(575409741 * idB) == null
				&& archive.fileExists(575409741 * idB,
						-463311265)) {
			Cursor2 renderer = IconLoader.load(archive,
					575409741 * idB);
			cache.softCache.put(reader.createSprite(renderer, true),
					idB * 575409741);
		}

		if (1035709907 * idC >= 0 && cache.softCache
				.get(idC * 1035709907) == null
				&& archive.fileExists(1035709907 * idC,
						-674237420)) {
			Cursor2 renderer = IconLoader.load(archive,
					1035709907 * idC);
			cache.softCache.put(reader.createSprite(renderer, true),
					1035709907 * idC);
		}

		if (1646701025 * idD >= 0 && cache.softCache
				.get(idD * 1646701025) == null
				&& archive.fileExists(1646701025 * idD,
						1236053377)) {
			Cursor2 renderer = IconLoader.load(archive,
					1646701025 * idD);
			cache.softCache.put(reader.createSprite(renderer, true),
					1646701025 * idD);
		}
	}

	/**
	 * Script op: pops one int, asks the component's font metrics for the cursor position at that
	 * value within the component's width and height, and pushes the x and then the y coordinate.
	 */
	static final void computeTextPosition(Actor actor, ScriptState state, short unused) {
		try {
			FontMetrics metrics = actor.getFontMetrics(ResourceIndex.fonts, client.fontCache, (byte) 95);
			// Moves the stack counter down one slot and reads the value there as the argument.
			int i = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			Point point = metrics.getCursorPosition(actor.text, actor.sizeX * 439139681, actor.height * 960697577, i, NameIconSprites.images, 420646402);
			// Each write first moves the counter up a slot, so x lands where the argument was and
			// y goes just above it; the net effect is one pop and two pushes.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = point.x;
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = point.y;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.ql(" + ')'));
		}
	}

	/**
	 * Looks up id in the global CacheRegistry.cursors first. On a miss it builds the cursor either
	 * as a renderer sprite or by decoding the raw file bytes, depending on
	 * ClientSettings3.useRenderer, and stores it under id for later calls. The setting is read
	 * only on a miss, so a cached cursor keeps the form it was built in.
	 */
	public static Cursor loadCursor(Archive2 archive, int id, short unused) {
		try {
			Cursor cursor = (Cursor) CacheRegistry.cursors.get(id);
			if (null == cursor) {
				if (ClientSettings3.useRenderer) {
					cursor = GameEngine.renderer.createSprite(IconLoader.load(archive, id), true);
				} else {
					cursor = ImageLoader.decode(archive.getFile(id, 466742449), (byte) 8);
				}
				CacheRegistry.cursors.put(cursor, id);
			}
			return cursor;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.c(" + ')'));
		}
	}

	static final void drawInteraction(ScriptState state, int unused) {
		try {
			// While the script is running the target is vtB, otherwise vtA; that component's actor
			// and flags are passed on with the state.
			Component frame = state.running ? state.vtB : state.vtA;
			AwtCanvasRenderer.readInteractionTarget(frame.actor, frame.flags, state, (short) -15640);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, ("qr.iz(" + ')'));
		}
	}

	/** Component op: pushes the number of lines that the component's text wraps to at its width in its font. */
	static final void openList(Actor actor, ScriptState state, int dummy) {
		// Fonts come from client.fontArchive here, whereas computeTextPosition passes
		// client.fontCache.
		FontMetrics metrics = actor.getFontMetrics(ResourceIndex.fonts, client.fontArchive, dummy);
		// One push: the counter moves up a slot and the line count is written into it.
		state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = metrics.getLineCount(actor.text, actor.sizeX * 439139681, NameIconSprites.images, dummy);
	}
}
