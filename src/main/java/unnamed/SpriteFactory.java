package unnamed;

public class SpriteFactory {

    SpriteFactoryEntry[] entries;

    final Archive2 source;

    int entryCount;

    static long timestamp;

    public SpriteFactory(ClientContext context, ClientConfig2 config, Archive2 source, boolean eagerLoad) {
	try {
	    this.source = source;
	    if (this.source != null)
		entryCount = this.source.getFileCount
		    (-1379677837 * Config2.SPRITE_CONFIG.id, (byte) -18) * -1019379799;
	    else
		entryCount = 0;
	    if (eagerLoad) {
		entries = new SpriteFactoryEntry[entryCount * -1987472231];
		for (int i = 0; i < entryCount * -1987472231; i++) {
		    byte[] bs;
		    synchronized (this.source) {
			bs = (this.source.getFile
			      ((Config2.SPRITE_CONFIG.id * -1379677837), i, 1822541276));
		    }
		    SpriteFactoryEntry entry = new SpriteFactoryEntry();
		    if (bs != null)
			entry.decode(new ByteBuffer2(bs), (byte) 23);
		    entry.finish(392730774);
		    entries[i] = entry;
		    entries[i].owner = this;
		}
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.<init>(" + ')');
	}
    }

    public SpriteFactoryEntry getEntryAt(int i, short s) {
	try {
	    return entries[i];
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.m(" + ')');
	}
    }

    /** The type with the given id; getEntryAt under the name the script ops use. */
    public SpriteFactoryEntry lookup(int id, short dummy) {
	return getEntryAt(id, dummy);
    }

    public SpriteFactoryEntry lookupEntry(int i) {
	return entries[i];
    }

    public SpriteFactoryEntry fetchEntry(int i) {
	return entries[i];
    }

    int sumSizeWithFilter(ValueQuery query, int i) {
	try {
	    int total = 0;
	    for (int index = 0; index < -1987472231 * entryCount; index++) {
		SpriteFactoryEntry entry = this.getEntryAt(index, (short) 20720);
		if (entry.matches(query, 1774384588))
		    total += entry.size * 1271292021;
	    }
	    return total;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.c(" + ')');
	}
    }

    int sumSizeByKeyA(ValueQuery query) {
	int total = 0;
	for (int index = 0; index < -1987472231 * entryCount; index++) {
	    SpriteFactoryEntry entry = this.getEntryAt(index, (short) -14467);
	    if (entry.matches(query, 2018470966))
		total += entry.size * 1271292021;
	}
	return total;
    }

    public SpriteFactoryEntry entryAt(int i) {
	return entries[i];
    }

    int sumSizeByKeyB(ValueQuery query) {
	int total = 0;
	for (int index = 0; index < -1987472231 * entryCount; index++) {
	    SpriteFactoryEntry entry = this.getEntryAt(index, (short) -7891);
	    if (entry.matches(query, 199485837))
		total += entry.size * 1271292021;
	}
	return total;
    }

    public SpriteFactoryEntry entryByIndex(int i) {
	return entries[i];
    }

    int sumSizeByKeyC(ValueQuery query) {
	int total = 0;
	for (int index = 0; index < -1987472231 * entryCount; index++) {
	    SpriteFactoryEntry entry = this.getEntryAt(index, (short) 12352);
	    if (entry.matches(query, 1381982884))
		total += entry.size * 1271292021;
	}
	return total;
    }

    int sumSizeByKeyD(ValueQuery query) {
	int total = 0;
	for (int index = 0; index < -1987472231 * entryCount; index++) {
	    SpriteFactoryEntry entry = this.getEntryAt(index, (short) 21393);
	    if (entry.matches(query, -727361012))
		total += entry.size * 1271292021;
	}
	return total;
    }

    static final void setEnabledFromStack(Actor entity, ActorFlags flags, ScriptState frame, byte b) {
	try {
	    frame.intSpCounter -= 1736754263;
	    entity.enabled = frame.intValues[frame.intSpCounter * 1482319719] == 1;
	    EntityUpdater.markDirty(entity, 1522699428);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.dx(" + ')');
	}
    }

    static final void pushSpriteValue(ScriptState frame, int i) {
	try {
	    Component frameRef = frame.running ? frame.vtB : frame.vtA;
	    Actor entity = frameRef.actor;
	    frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = entity.lastValue * 1032303763;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.qj(" + ')');
	}
    }

    static final void pushTextOperand(ScriptState frame, int i) {
	try {
	    NpcInfo npc = (NpcInfo) frame.contextZ;
	    String label = npc.nameText;
	    ObjectDefinition6 blueprint = npc.definition;
	    if (null != blueprint.childIds) {
		blueprint = blueprint.getChildForContext
				(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte) 94);
		if (blueprint == null)
		    label = "";
		else
		    label = blueprint.name;
	    }
	    if (label == null)
		label = "";
	    frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = label;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.aud(" + ')');
	}
    }

    public static String sanitizeText
	(CharSequence charsequence, ValueEnum limits, byte b) {
	try {
	    if (charsequence == null)
		return null;
	    int start = 0;
	    int end = charsequence.length();
	    while (start < end && ModelLoader.isSeparatorChar(charsequence.charAt(start), 170297199))
		start++;
	    while (end > start && ModelLoader.isSeparatorChar(charsequence.charAt(end - 1), 170297199))
		end--;
	    int length = end - start;
	    if (length < 1 || length > Placement.sizeFor(limits, (short) 1143))
		return null;
	    StringBuilder stringbuilder = new StringBuilder(length);
	    for (int index = start; index < end; index++) {
		char c = charsequence.charAt(index);
		if (Session.isAllowedChar(c, -1064837026)) {
		    char mapped = CharMapper.mapChar(c, (byte) 1);
		    if ('\u0000' != mapped)
			stringbuilder.append(mapped);
		}
	    }
	    if (stringbuilder.length() == 0)
		return null;
	    return String.valueOf(stringbuilder);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.j(" + ')');
	}
    }

    static boolean checkBoundsVisible
	(LocCondition condition, AccessMode mode, int i) {
	try {
	    if (null == condition || !condition.matchesWithLimit
				       (mode, client.inputEvents,
					(client.inputEventCount * 802559093), PooledDateFormats.sharedState,
					33228826))
		return false;
	    return true;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.l(" + ')');
	}
    }

    public static void sortKeys(String[] strings, short[] keys, byte b) {
	try {
	    Background.sortByKey(strings, keys, 0, -1 + strings.length, -558893018);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.m(" + ')');
	}
    }

    public static FontMetrics readIndexBuffer(Archive2 archive, int fileId, int i) {
	try {
	    byte[] data = archive.getData(fileId, -751879396);
	    if (null == data)
		return null;
	    return new FontMetrics(data);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "us.c(" + ')');
	}
    }

    /** readIndexBuffer under the name the tooltip code uses: the font metrics file fileId. */
    public static FontMetrics loadFont(Archive2 archive, int fileId, int i) {
	return readIndexBuffer(archive, fileId, i);
    }

    /** readIndexBuffer under the name the font loader uses. */
    public static FontMetrics loadMetrics(Archive2 archive, int fileId, int i) {
	return readIndexBuffer(archive, fileId, i);
    }

    /** readIndexBuffer under the name the world map's load uses. */
    public static FontMetrics create(Archive2 archive, int fileId, int i) {
	return readIndexBuffer(archive, fileId, i);
    }

    /**
     * Whether the signature of data holds the Whirlpool digest of its bytes: RSA-decrypted with
     * key (exponent, modulus) first, or compared as it is when key is null.
     */
    static boolean verify(SignedData data, java.math.BigInteger[] key, int dummy) {
        byte[] signature = data.signature;
        if (key != null) {
            signature = new java.math.BigInteger(signature).modPow(key[0], key[1]).toByteArray();
        }
        if (signature.length != 65) {
            return false;
        }
        byte[] digest = ScriptOps2.digestBytes(data.data, 0, data.data.length, 255);
        for (int i = 0; i < 64; i++) {
            if (digest[i] != signature[1 + i]) {
                return false;
            }
        }
        return true;
    }
}
