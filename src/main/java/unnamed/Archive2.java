package unnamed;

import java.util.Arrays;

/**
 * One archive of the data cache as the game reads it: groups, the files in them, and group names.
 * Groups come from a ModelInstance (disk or update server); a call that finds its group not yet
 * there starts fetching it and returns null, false or 0, so callers ask again later. In a group
 * of several files the unpacked data holds the files back to back, followed by one int per file
 * with its length, in file order; a group of one file is that file.
 */
public class Archive2 {

	/** The item type store, created by the loading stage. */
	public static DefinitionStore2 definitions;

	/**
	 * Supplies the reference table and the group containers.
	 */
	final ModelInstance source;

	/**
	 * Whether a group's container is dropped once it is unpacked.
	 */
	boolean releasePacked;

	/**
	 * 1 keeps files once unpacked; 2 drops each file when it has been read (for large files that
	 * are read once, such as audio).
	 */
	int releaseMode;

	/**
	 * Containers by group id, kept unless releasePacked is set. Sized to the table in table().
	 */
	byte[][] packed;

	/**
	 * Unpacked files by group, then by file id. A null group means not unpacked yet.
	 */
	byte[][][] files;

	/**
	 * The reference table that packed and files are laid out for; a new one (after the master
	 * index changed) drops them.
	 */
	FrameArchive layout;

	/**
	 * Any releaseMode other than 2 keeps the files.
	 */
	Archive2(ModelInstance source, boolean releasePacked, int releaseMode) {
		this.source = source;
		this.releasePacked = releasePacked;
		this.releaseMode = releaseMode;
	}

	/**
	 * The reference table, or null while it is being fetched.
	 */
	FrameArchive table() {
		// Compared by identity, so only a different table object resizes and clears the arrays.
		FrameArchive table = source.getTable();
		if (table != null && table != layout) {
			// size is stored encoded; decoded, it is the number of group slots.
			packed = new byte[table.size * -546788063][];
			files = new byte[table.size * -546788063][][];
			layout = table;
		}
		return table;
	}

	boolean hasGroup(int group) {
		FrameArchive table = table();
		// subCounts 0 marks an id without a group, so gaps in the group ids count as absent.
		return table != null && group >= 0 && group < table.size * -546788063 && table.subCounts[group] > 0;
	}

	boolean exists(int group, int file) {
		// Reads source.table directly because hasGroup has just refreshed and checked it.
		return hasGroup(group) && file >= 0 && file < source.table.subCounts[group];
	}

	/**
	 * Unpacks a group into its files; false while the group is being fetched.
	 */
	boolean unpack(int group) {
		return unpack(group, null);
	}

	/**
	 * Unpacks a group whose container is XTEA-enciphered after its five-byte header with keys
	 * (null or all zero: not enciphered).
	 */
	boolean unpack(int group, int[] keys) {
		if (!hasGroup(group)) {
			return false;
		}
		// Once a group is unpacked, later calls ignore keys, so keys matter only on the first
		// unpack.
		if (files[group] != null) {
			return true;
		}
		byte[] container = packed[group];
		if (container == null) {
			container = source.getGroup(group);
			if (container == null) {
				return false;
			}
			// With releasePacked the container is not kept, so the next unpack fetches it again.
			if (!releasePacked) {
				packed[group] = container;
			}
		}
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			// Deciphered on a copy, so the kept container stays enciphered for a later unpack.
			container = container.clone();
			ByteBuffer2 header = new ByteBuffer2(container);
			int compression = header.readUnsignedByte(0);
			// When compressed, 4 more bytes follow the length. For example, compression 1 and
			// length 100 decipher bytes 5 to 108.
			int length = header.readInt(0) + (compression == 0 ? 0 : 4);
			header.decipherRange(keys, 5, 5 + length, 0);
		}
		byte[] data = ByteCodec.decompress(container, 0);
		FrameArchive table = source.table;
		// subSizes counts the files present, while subCounts (slots) sizes the array.
		int count = table.subSizes[group];
		int[] ids = table.subIds[group];
		byte[][] unpacked = new byte[table.subCounts[group]][];
		if (count == 1) {
			// A single file is the whole data and goes to its id's slot, or slot 0 without an id
			// list.
			unpacked[ids == null ? 0 : ids[0]] = data;
		} else {
			ByteBuffer2 lengths = new ByteBuffer2(data);
			// Lengths are the last 4 bytes per file: 3 files in 60 bytes start at 48. position is
			// stored encoded.
			lengths.position = (data.length - 4 * count) * -681042949;
			int offset = 0;
			for (int i = 0; i < count; i++) {
				int length = lengths.readInt(0);
				byte[] file = new byte[length];
				// Files lie back to back from offset 0, in table order.
				System.arraycopy(data, offset, file, 0, length);
				offset += length;
				// ids maps the i-th length to its file id. Without ids, file ids are 0 to count-1.
				unpacked[ids == null ? i : ids[i]] = file;
			}
		}
		files[group] = unpacked;
		return true;
	}

	/**
	 * A file, or null while its group is being fetched or when it does not exist.
	 */
	public byte[] getFile(int group, int file, int unused) {
		if (!exists(group, file)) {
			return null;
		}
		// Must run before unpack, or a file dropped in mode 2 would be read as null from the kept
		// group.
		unpackAgain(group, file);
		if (!unpack(group)) {
			return null;
		}
		byte[] data = files[group][file];
		if (releaseMode == 2) {
			// In mode 2, reading the same file again unpacks the whole group again.
			files[group][file] = null;
		}
		return data;
	}

	/**
	 * Lets a group be unpacked again when the file asked for was dropped after an earlier read
	 * (release mode 2).
	 */
	void unpackAgain(int group, int file) {
		if (files[group] != null && files[group][file] == null) {
			files[group] = null;
		}
	}

	/**
	 * A file of a group enciphered with keys (see unpack), or null as getFile(group, file).
	 */
	public byte[] getFile(int group, int file, int[] keys, int unused) {
		if (!exists(group, file)) {
			return null;
		}
		unpackAgain(group, file);
		if (!unpack(group, keys)) {
			return null;
		}
		byte[] data = files[group][file];
		if (releaseMode == 2) {
			files[group][file] = null;
		}
		return data;
	}

	/**
	 * A file by a single id: the file of that number when the archive has one group, otherwise the
	 * first file of the group of that number.
	 */
	public byte[] getFile(int id, int unused) {
		// A count of 1 means only group slot 0, so the id is read as a file of group 0.
		return getGroupCount(0) == 1 ? getFile(0, id, 0) : getFile(id, 0, 0);
	}

	public byte[] fetch(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	public byte[] readFile(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	public byte[] load(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	public byte[] read(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	public byte[] readData(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	/**
	 * A file by the names of its group and of itself (matched like getGroupId), or null.
	 */
	public byte[] getNamedFile(String group, String file, int unused) {
		int id = getGroupId(group, 0);
		// Archives without name tables give null for every named lookup.
		if (id == -1 || source.table.lookupTables == null) {
			return null;
		}
		// File names match by the hash of the lower-case name, within the named group only.
		int fileId = source.table.lookupTables[id].get(file.toLowerCase().hashCode());
		return fileId == -1 ? null : getFile(id, fileId, 0);
	}

	public byte[] fetch(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] readFile(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] readBytes(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] getEntry(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] getData(int id, int unused) {
		return getFile(id, 0);
	}

	/**
	 * Whether a group is in memory; if not, its fetch is started.
	 */
	public boolean isGroupReady(int group, int unused) {
		return unpack(group);
	}

	public boolean isReady(int group, int unused) {
		return unpack(group);
	}

	public boolean isGroupLoaded(int group, int unused) {
		return unpack(group);
	}

	public void prepare(int group, int unused) {
		unpack(group);
	}

	public void touch(int group, int unused) {
		unpack(group);
	}

	public void loadGroup(int group, int unused) {
		unpack(group);
	}

	public void requestGroup(int group, int unused) {
		unpack(group);
	}

	public void prefetch(int group, int unused) {
		unpack(group);
	}

	public boolean isFileLoaded(int group, int file, int unused) {
		return exists(group, file) && unpack(group);
	}

	public boolean contains(int group, int file, int unused) {
		return isFileLoaded(group, file, 0);
	}

	/**
	 * Whether the file of a single id (as getFile(int, int) finds it) is in memory.
	 */
	public boolean isFileLoaded(int id, int unused) {
		return getGroupCount(0) == 1 ? isFileLoaded(0, id, 0) : isFileLoaded(id, 0, 0);
	}

	/**
	 * Whether the reference table lists the file of a single id; nothing is fetched.
	 */
	public boolean hasFile(int id, int unused) {
		return getGroupCount(0) == 1 ? exists(0, id) : exists(id, 0);
	}

	public boolean isFileReady(int id, int unused) {
		return isFileLoaded(id, 0);
	}

	public boolean fileExists(int id, int unused) {
		return isFileLoaded(id, 0);
	}

	public boolean x(int id, int unused) {
		return isFileLoaded(id, 0);
	}

	/**
	 * The number of group slots (the largest group id plus one); 0 before the table is in.
	 */
	public int getGroupCount(int unused) {
		FrameArchive table = table();
		return table == null ? 0 : table.size * -546788063;
	}

	public int getCount(int unused) {
		return getGroupCount(0);
	}

	public int count(int unused) {
		return getGroupCount(0);
	}

	public int groupCount(int unused) {
		return getGroupCount(0);
	}

	/**
	 * Sets what is dropped from memory (as the constructor's releasePacked, and releaseFiles for
	 * release mode 2) and drops what the new rules no longer keep.
	 */
	public void setCaching(boolean releasePacked, boolean releaseFiles, int unused) {
		this.releasePacked = releasePacked;
		// releaseFiles false selects mode 1, which keeps unpacked files.
		releaseMode = releaseFiles ? 2 : 1;
		// files is null before the first table arrives, so there is nothing to drop yet.
		if (files != null) {
			if (releasePacked) {
				// Only the containers are cleared; unpacked files stay readable.
				Arrays.fill(packed, null);
			}
			if (releaseFiles) {
				// Every group's files are dropped, so each group is unpacked again on its next
				// read.
				Arrays.fill(files, null);
			}
		}
	}

	/**
	 * The number of file slots of a group (its largest file id plus one).
	 */
	public int getFileCount(int group, int unused) {
		return hasGroup(group) ? source.table.subCounts[group] : 0;
	}

	/**
	 * The file ids of a group, in order.
	 */
	public int[] getFileIds(int group, int unused) {
		if (!hasGroup(group)) {
			return null;
		}
		int[] ids = source.table.subIds[group];
		if (ids == null) {
			// With no id list the ids are 0 to n-1, and a new array is built on every call.
			ids = new int[source.table.subSizes[group]];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = i;
			}
		}
		return ids;
	}

	/**
	 * The group of a name (names are matched by the hash code of their lower-case form), or -1.
	 */
	public int getGroupId(String name, int unused) {
		FrameArchive table = table();
		if (table == null || table.lookupTable == null) {
			return -1;
		}
		// Matching is by String.hashCode of the lower-case name, so callers holding a hash use
		// lookupGroup.
		return table.lookupTable.get(name.toLowerCase().hashCode());
	}

	public int readSetting(String name, int unused) {
		return getGroupId(name, 0);
	}

	public boolean isLoaded(String name, int unused) {
		int group = getGroupId(name, 0);
		return group != -1 && unpack(group);
	}

	/**
	 * Whether every group is in memory; starts the fetch of those that are not.
	 */
	public boolean isComplete(int unused) {
		return loadPercent(0) == 100;
	}

	/**
	 * The share of groups in memory, in percent; starts the fetch of those that are not.
	 */
	public int loadPercent(int unused) {
		FrameArchive table = table();
		if (table == null) {
			return 0;
		}
		// Only the groups the table lists are counted, not the empty slots.
		int[] groups = table.groupIds;
		int ready = 0;
		for (int group : groups) {
			// Each call starts fetches for missing groups and unpacks ready ones, so polling it
			// loads the whole archive.
			if (unpack(group)) {
				ready++;
			}
		}
		// An archive without groups counts as complete. 3 of 8 groups gives 37, because of integer
		// division.
		return groups.length == 0 ? 100 : ready * 100 / groups.length;
	}

	/**
	 * The revision of the reference table; 0 before it is in.
	 */
	public int getIndex(int unused) {
		FrameArchive table = table();
		// revision is stored encoded.
		return table == null ? 0 : table.revision * 1122249127;
	}

	/**
	 * The CRC of the reference table that the master index gives.
	 */
	public int lookup(int unused) {
		return source.crc;
	}

	/**
	 * Drops a group's container and unpacked files; the next read fetches it again.
	 */
	public void unload(int group, int unused) {
		if (table() == null) {
			return;
		}
		// table() has sized both arrays, so any listed group id indexes them.
		packed[group] = null;
		files[group] = null;
	}

	public byte[] getData(int group, int file, int unused) {
		return getFile(group, file, 0);
	}

	public int count(int group, int unused) {
		return getFileCount(group, 0);
	}

	/**
	 * The group whose name hash is nameHash, or -1: for archives whose groups are named by number,
	 * such as keys built from a type and an id.
	 */
	public int lookupGroup(int nameHash, int unused) {
		FrameArchive table = table();
		if (table == null || table.lookupTable == null) {
			return -1;
		}
		return table.lookupTable.get(nameHash);
	}

	public int indexOf(int nameHash, int unused) {
		return lookupGroup(nameHash, 0);
	}

	public byte[] fetchGroup(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] read(int id, int unused) {
		return getFile(id, 0);
	}

	public byte[] loadBytes(int id, int unused) {
		return getFile(id, 0);
	}

	public void configure(int group, int unused) {
		unpack(group);
	}

	/**
	 * Whether the group of a name is in memory; starts its fetch if it is not.
	 */
	public boolean hasEntry(String name, int unused) {
		return isLoaded(name, 0);
	}

	/**
	 * Whether the reference table names such a group (false while the table is being fetched).
	 */
	public boolean containsEntry(String name, int unused) {
		return getGroupId(name, 0) != -1;
	}

	/**
	 * The load progress of the group of a name in percent: 100 once it is in memory, 0 before (a
	 * group arrives whole).
	 */
	public int getProgress(String name, int unused) {
		// A group has no partial progress.
		return isLoaded(name, 0) ? 100 : 0;
	}

	/**
	 * Keeps what the graphics toolkits are started with (GraphicsFactory.create): the archive, the
	 * material table and the texture source.
	 */
	static void init(Archive2 archive, RenderTarget materials, ClientSettings textures, int dummy) {
		// These are static slots, so a second init replaces what the first one kept.
		FontIds.textureProvider = archive;
		ConfigHolder.defaultProfile = materials;
		FontConfig.archiveLoader = textures;
	}

	/** unload under the name the world map's font reload uses. */
	public void release(int group, int unused) {
		unload(group, 0);
	}

	/** getFileCount under the name the definition stores use: the file slots of one group. */
	public int getCount(int group, int unused) {
		return getFileCount(group, 0);
	}

	/** The int list types (FrameSource), as DefinitionStore.arrayDefinitions. */
	static FrameSource specTable;
}
