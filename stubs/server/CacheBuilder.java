package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * The stand-in update server's data cache, built in memory at start in the formats that the
 * client's decoders read: groups as gzip containers, one reference table per archive (format 6,
 * no digests, uncompressed container; with the name hashes of groups and files, flag 1, where an
 * archive has named groups) and the master index (archive 255, group 255), signed with a plain
 * 0x00 + Whirlpool digest, as KeyBlock accepts when no RSA key is set.
 */
public class CacheBuilder {

	/** Archives that the client opens (ArchiveId.all). */
	public static final int ARCHIVES = 35;

	/** Files of each group by archive, group and file id. */
	final Map<Integer, Map<Integer, Map<Integer, byte[]>>> files = new TreeMap<>();

	/**
	 * Name hashes (String.hashCode of the lower-case name) of groups and of files by archive, group
	 * and file id; unnamed groups and files of a named archive have hash 0, the hash of "".
	 */
	final Map<Integer, Map<Integer, Integer>> groupNames = new TreeMap<>();

	final Map<Integer, Map<Integer, Map<Integer, Integer>>> fileNames = new TreeMap<>();

	/** Containers as served, by archive << 32 | group; archive 255 holds the reference tables. */
	final Map<Long, byte[]> containers = new TreeMap<>();

	/** Adds one file to a group. */
	public void put(int archive, int group, int file, byte[] data) {
		files.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
	}

	/** Names a group (Archive2.getGroupId finds it by name). */
	public void name(int archive, int group, String name) {
		groupNames.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, name.toLowerCase().hashCode());
	}

	/** Names a file of a named group (Archive2.getNamedFile finds it by both names). */
	public void name(int archive, int group, int file, String name) {
		fileNames.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new TreeMap<>())
				.put(file, name.toLowerCase().hashCode());
	}

	/** The container of archive/group, or null when the cache has none. */
	public byte[] get(int archive, int group) {
		return containers.get((long) archive << 32 | group);
	}

	/** Packs every group, then the reference tables and the master index. */
	public void build() throws IOException {
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream entries = new DataOutputStream(index);
		entries.writeByte(ARCHIVES);
		for (int archive = 0; archive < ARCHIVES; archive++) {
			Map<Integer, Map<Integer, byte[]>> groups = files.getOrDefault(archive, new TreeMap<>());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream table = new DataOutputStream(bytes);
			boolean named = groupNames.containsKey(archive) || fileNames.containsKey(archive);
			Map<Integer, Integer> names = groupNames.getOrDefault(archive, Map.of());
			table.writeByte(6);
			table.writeInt(1);
			table.writeByte(named ? 1 : 0);
			table.writeShort(groups.size());
			writeDeltas(table, groups.keySet());
			if (named) {
				for (int group : groups.keySet()) {
					table.writeInt(names.getOrDefault(group, 0));
				}
			}
			for (int group : groups.keySet()) {
				byte[] container = container(2, pack(groups.get(group)));
				containers.put((long) archive << 32 | group, container);
				table.writeInt(crc(container));
			}
			for (int i = 0; i < groups.size(); i++) {
				table.writeInt(1);
			}
			for (Map<Integer, byte[]> group : groups.values()) {
				table.writeShort(group.size());
			}
			for (Map<Integer, byte[]> group : groups.values()) {
				writeDeltas(table, group.keySet());
			}
			if (named) {
				Map<Integer, Map<Integer, Integer>> files = fileNames.getOrDefault(archive, Map.of());
				for (int group : groups.keySet()) {
					Map<Integer, Integer> fileHashes = files.getOrDefault(group, Map.of());
					for (int file : groups.get(group).keySet()) {
						table.writeInt(fileHashes.getOrDefault(file, 0));
					}
				}
			}
			byte[] container = container(0, bytes.toByteArray());
			containers.put(255L << 32 | archive, container);
			entries.writeInt(crc(container));
			entries.writeInt(1);
			entries.writeInt(0);
			entries.writeInt(0);
			entries.write(whirlpool(container, 0, container.length));
		}
		byte[] signed = index.toByteArray();
		index.write(0);
		index.write(whirlpool(signed, 0, signed.length));
		containers.put(255L << 32 | 255, container(0, index.toByteArray()));
	}

	static void writeDeltas(DataOutputStream out, Iterable<Integer> ids) throws IOException {
		int last = 0;
		for (int id : ids) {
			out.writeShort(id - last);
			last = id;
		}
	}

	/** One file as it is; several back to back, then one int length per file. */
	static byte[] pack(Map<Integer, byte[]> group) throws IOException {
		if (group.size() == 1) {
			return group.values().iterator().next();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : group.values()) {
			out.write(file);
		}
		for (byte[] file : group.values()) {
			out.writeInt(file.length);
		}
		return bytes.toByteArray();
	}

	/** u8 compression (0 none, 2 gzip), int packed length, [int unpacked length], packed bytes. */
	static byte[] container(int compression, byte[] data) throws IOException {
		byte[] packed = data;
		if (compression == 2) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
				zip.write(data);
			}
			packed = zipped.toByteArray();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(packed.length);
		if (compression != 0) {
			out.writeInt(data.length);
		}
		out.write(packed);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	static byte[] whirlpool(byte[] data, int offset, int length) {
		WhirlpoolDigest digest = new WhirlpoolDigest();
		digest.update(data, offset, length);
		byte[] out = new byte[64];
		digest.doFinal(out, 0);
		return out;
	}
}
