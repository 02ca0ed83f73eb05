/*
 * Defines three fixed instances, each holding a small id stored encoded. The lookups decode each
 * id and return the first instance that matches a given number, or null. Also holds two static
 * helpers. One pops an opcode from a script stack and runs the matching script. The other picks
 * the font metrics to use and stores their ascent plus descent in BrowserBridge.fontHeight.
 */
package unnamed;

public class PacketType {

	static final PacketType NONE;
	public final int id;
	static final PacketType SECOND;
	public static final PacketType FIRST;

	/**
	 * Scans in values() order (SECOND, NONE, FIRST). For example, 1 returns FIRST and 5 returns
	 * null.
	 */
	public static PacketType findById(final int n) {
		final PacketType[] packettypes = PacketType.values();
		for (int i = 0; i < packettypes.length; ++i) {
			final PacketType packettype = packettypes[i];
			if (n == packettype.id * 1473893111) {
				return packettype;
			}
		}
		return null;
	}

	PacketType(final int id) {
		try {
			this.id = id * 1620610759;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wg.<init>(" + ')');
		}
	}

	/**
	 * Identical to findById.
	 */
	public static PacketType findByCode(final int n) {
		final PacketType[] packettypes = PacketType.values();
		for (int i = 0; i < packettypes.length; ++i) {
			final PacketType packettype = packettypes[i];
			if (n == packettype.id * 1473893111) {
				return packettype;
			}
		}
		return null;
	}

	public static PacketType findByValue(final int n) {
		final PacketType[] packettypes = PacketType.values();
		for (int i = 0; i < packettypes.length; ++i) {
			final PacketType packettype = packettypes[i];
			if (n == packettype.id * 1473893111) {
				return packettype;
			}
		}
		return null;
	}

	/**
	 * Builds a new array on each call; its order sets the scan order of the lookups.
	 */
	static PacketType[] values() {
		return new PacketType[] { PacketType.SECOND, PacketType.NONE, PacketType.FIRST };
	}

	static final void dispatchOp(final ScriptState state, final int n) {
		try {
			// Pops one int: the encoded counter is lowered by one before it is used as the index.
			// The opcode's upper 16 bits then index ScriptOps2.scriptTable.
			final int opcode = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ScriptRunner.execute(Config2.getActor(opcode, (byte)-28), ScriptOps2.scriptTable[opcode >> 16], state, -202988258);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wg.ku(" + ')');
		}
	}

	static {
		NONE = new PacketType(0);
		SECOND = new PacketType(2);
		FIRST = new PacketType(1);
	}

	static FontMetrics resolveSource(final int n) {
		try {
			FontMetrics fontMetrics;
			// Console.font is used only when the alternative font is enabled and both
			// CacheSlots.activeSlot and Console.font are set; otherwise SceneLoader.mapArchive is
			// used.
			if (BrowserBridge.altFontEnabled) {
				if (CacheSlots.activeSlot != null && Console.font != null) {
					fontMetrics = Console.font;
				} else {
					fontMetrics = SceneLoader.mapArchive;
				}
			} else {
				fontMetrics = SceneLoader.mapArchive;
			}
			BrowserBridge.fontHeight = fontMetrics.ascent * -1171100233 + fontMetrics.descent * -583473923;
			return fontMetrics;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wg.f(" + ')');
		}
	}
}
