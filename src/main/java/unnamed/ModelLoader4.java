/*
 * Loads definition tables by id from one of two archives, caching each result, and formats values
 * through an optional text resolver. Ids below LARGE_ID_START come from the small archive; the
 * rest come from the large one with their top bit dropped and are marked after decoding. Every
 * loaded table keeps this loader as its formatter.
 */
package unnamed;

public class ModelLoader4 {

	static final int GROUP_ID = 1;
	// Ids at or above this value are read from the large archive.
	static final int LARGE_ID_START = 32768;

	public int smallCount;
	public int largeCount;
	TextResolver nameResolver;
	final HashCache cache;
	final Archive2 smallArchive;
	final Archive2 largeArchive;

	/**
	 * Checks the cache first, then reads group 1 of the chosen archive. A missing file still
	 * yields an empty table that is cached, so later calls for that id return the same instance
	 * without reading again.
	 */
	public DefinitionTable loadModel(int id, int unused) {
		try {
			DefinitionTable cached = (DefinitionTable) this.cache.take(id);
			if (null != cached) {
				return cached;
			}
			byte[] data = null;
			// For id 32770 the large archive is read at file 32770 & 0x7FFF = 2, while id 2 reads
			// file 2 of the small archive.
			if (id >= 32768) {
				data = this.largeArchive.getFile(1, id & 0x7FFF, 517361037);
			} else {
				data = this.smallArchive.getFile(1, id, -499399255);
			}
			DefinitionTable model = new DefinitionTable();
			model.formatter = this;
			if (null != data) {
				model.readOpcodes(new ByteBuffer2(data), 486763411);
			}
			// Only tables from the large archive are marked, and only after their opcodes have
			// been read.
			if (id >= 32768) {
				model.markFlags((short) -1108);
			}
			this.cache.storeDefault(model, id);
			return model;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xz.m(" + ')');
		}
	}

	/**
	 * Uses the resolver's label when it gives one and falls back to the decimal value. A null
	 * label and a missing resolver both turn 42 into "42".
	 */
	String formatValue(MessageType messageType, int[] indices, long value) {
		if (this.nameResolver != null) {
			String name = this.nameResolver.formatLabel(messageType, indices, value);
			return name != null ? name : Long.toString(value);
		}
		return Long.toString(value);
	}

	/**
	 * Same result as formatValue, but rethrows any failure through wrapException.
	 */
	String formatValueChecked(MessageType messageType, int[] indices, long value) {
		try {
			if (this.nameResolver != null) {
				String name = this.nameResolver.formatLabel(messageType, indices, value);
				return name != null ? name : Long.toString(value);
			}
			return Long.toString(value);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xz.c(" + ')');
		}
	}

	/**
	 * Builds a new array of the 23 listed constants in this order on every call, so a caller can
	 * change its copy without affecting others.
	 */
	public static Config3[] getTypes(int unused) {
		try {
			return new Config3[]{Config3.FIRST, Config3.SECOND, Config3.THIRD, Config3.FOURTH, Config3.FIFTH, Config3.SIXTH, Config3.SEVENTH, Config3.EIGHTH, Config3.NINTH, Config3.TENTH, Config3.ELEVENTH, Config3.TWELFTH, Config3.THIRTEENTH, Config3.FOURTEENTH, Config3.FIFTEENTH, Config3.SIXTEENTH, Config3.SEVENTEENTH, Config3.EIGHTEENTH, Config3.NINETEENTH,
				Config3.TWENTIETH, Config3.TWENTY_FIRST, Config3.TWENTY_SECOND, Config3.TWENTY_THIRD};
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xz.m(" + ')');
		}
	}

	/**
	 * Follows the same steps as loadModel without the exception wrapping. Ids at or above the char
	 * constant go to the large archive as i & 0x7fff.
	 */
	public DefinitionTable loadModelFast(int i) {
		DefinitionTable model = (DefinitionTable) this.cache.take(i);
		if (null != model)
			return model;
		byte[] data = null;
		if (i >= '耀')
			data = this.largeArchive.getFile(1, i & 0x7fff, -850732048);
		else
			data = this.smallArchive.getFile(1, i, -1008275164);
		model = new DefinitionTable();
		model.formatter = this;
		if (null != data)
			model.readOpcodes(new ByteBuffer2(data), 733509810);
		if (i >= '耀')
			model.markFlags((short) -11108);
		this.cache.storeDefault(model, i);
		return model;
	}

	/**
	 * Same effect as loadModelFast, including caching and marking.
	 */
	public DefinitionTable loadModelCached(int i) {
		DefinitionTable model = (DefinitionTable) this.cache.take(i);
		if (null != model)
			return model;
		byte[] data = null;
		if (i >= '耀')
			data = this.largeArchive.getFile(1, i & 0x7fff, -353129375);
		else
			data = this.smallArchive.getFile(1, i, 1744060698);
		model = new DefinitionTable();
		model.formatter = this;
		if (null != data)
			model.readOpcodes(new ByteBuffer2(data), -1717368481);
		if (i >= '耀')
			model.markFlags((short) -25519);
		this.cache.storeDefault(model, i);
		return model;
	}

	/**
	 * Each count stays 0 when its archive is null. The resolver may also be null, in which case
	 * formatting falls back to the plain number.
	 */
	public ModelLoader4(ClientConfig2 config, Archive2 smallArchive, Archive2 largeArchive, TextResolver resolver) {
		try {
			this.smallCount = 0;
			this.largeCount = 0;
			this.cache = new HashCache(64);
			this.nameResolver = null;
			this.smallArchive = smallArchive;
			this.largeArchive = largeArchive;
			this.nameResolver = resolver;
			if (null != this.smallArchive) {
				this.smallCount = this.smallArchive.getFileCount(1, (byte) -68) * 1085855847;
			}
			if (null != this.largeArchive) {
				this.largeCount = this.largeArchive.getFileCount(1, (byte) -74) * 1477549153;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xz.<init>(" + ')');
		}
	}

	/**
	 * Gives the same result as formatValue.
	 */
	String formatValueSafe(MessageType messageType, int[] indices, long value) {
		if (this.nameResolver != null) {
			String name = this.nameResolver.formatLabel(messageType, indices, value);
			return name != null ? name : Long.toString(value);
		}
		return Long.toString(value);
	}

	/** Same as loadModel, under the name the script ops use. */
	public DefinitionTable getDefinition(int id, int unused) {
		return loadModel(id, unused);
	}
}
