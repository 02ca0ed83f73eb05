package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One archive of the data cache between its Archive2, the disk store and the update servers. The
 * reference table (FrameArchive) and the groups are taken from the disk store when they are there
 * and valid, otherwise from the TCP queue (or from the HTTP server once its index agrees with the
 * master index), checked and then written to the disk store. On disk a group carries its version
 * as a two-byte trailer; the reference tables are kept in the idx255 store under the archive id.
 */
public class ModelInstance {

	final int id;

	/**
	 * The groups on disk, and the reference tables on disk; null without a disk cache.
	 */
	final RecordStore store;

	final RecordStore tableStore;

	final StreamRequester queue;

	final ServerRequester http;

	final GameConfig disk;

	/**
	 * The master index entry: CRC, digest and version of the reference table, and a fourth word
	 * that counts as part of the entry.
	 */
	int crc;

	byte[] digest;

	int version;

	int mode;

	/**
	 * Whether the reference table is asked for ahead of the other requests.
	 */
	final boolean urgent;

	/**
	 * Set while the HTTP server's index agrees with the master index for this archive.
	 */
	boolean useHttp;

	FrameArchive table;

	CacheRequest tableRequest;

	boolean tableChecked;

	/**
	 * Per group: 0 not yet looked for on disk, 1 on disk and valid, -1 to be fetched.
	 */
	byte[] states;

	/**
	 * Requests for groups that Archive2 waits for, and for groups fetched ahead (requestAll).
	 */
	final HashMap<Integer, CacheRequest> requests = new HashMap<Integer, CacheRequest>();

	final HashMap<Integer, CacheRequest> prefetches = new HashMap<Integer, CacheRequest>();

	boolean prefetch;

	int nextCheck;

	ModelInstance(int id, RecordStore store, RecordStore tableStore, StreamRequester queue, ServerRequester http, GameConfig disk, int crc, byte[] digest, int version, boolean urgent, int mode) {
		this.id = id;
		// Without a disk config both stores are dropped, so every group comes from the servers.
		this.store = disk == null ? null : store;
		this.tableStore = disk == null ? null : tableStore;
		this.queue = queue;
		this.http = http;
		this.disk = disk;
		this.crc = crc;
		this.digest = digest;
		this.version = version;
		this.urgent = urgent;
		this.mode = mode;
	}

	/**
	 * Whether a (patch) index entry describes the same reference table as this archive's.
	 */
	boolean computeState(int crc, byte[] digest, int version, int mode, int unused) {
		// The digest is compared by content, so an equal new array counts as the same entry.
		return crc == this.crc && version == this.version && mode == this.mode && Arrays.equals(digest, this.digest);
	}

	/**
	 * Takes a new master index entry; a changed entry drops the reference table and every
	 * request, so both are fetched again.
	 */
	void updateBounds(int crc, byte[] digest, int version, int mode, int unused) {
		// An unchanged entry keeps the loaded table and every request in flight.
		if (computeState(crc, digest, version, mode, 0)) {
			return;
		}
		this.crc = crc;
		this.digest = digest;
		this.version = version;
		this.mode = mode;
		table = null;
		tableRequest = null;
		tableChecked = false;
		requests.clear();
		prefetches.clear();
	}

	boolean isReady(int unused) {
		return table != null;
	}

	void applyState(boolean useHttp, int unused) {
		this.useHttp = useHttp && http != null;
	}

	void requestAll(int unused) {
		prefetch = true;
	}

	/**
	 * The reference table, or null while it is being fetched.
	 */
	FrameArchive getTable() {
		if (table != null) {
			return table;
		}
		if (tableRequest == null) {
			// The disk is tried only once. After any finished disk read, even a failed one,
			// tableChecked sends later attempts to the server.
			if (tableStore != null && !tableChecked) {
				tableRequest = disk.read(tableStore, id);
			} else {
				// Archive 255 holds the reference tables. A null request (full queue) is retried
				// on the next call.
				tableRequest = request(255, id, crc, version, urgent);
			}
			return null;
		}
		if (tableRequest.isPending()) {
			return null;
		}
		CacheRequest done = tableRequest;
		tableRequest = null;
		byte[] data = done.readAll(0);
		boolean fromDisk = done instanceof DiskRequest;
		tableChecked |= fromDisk;
		if (data == null) {
			return null;
		}
		try {
			// Data that fails to decode against the entry's CRC and digest is dropped and asked
			// for again on the next call.
			table = new FrameArchive(data, crc, digest);
		} catch (RuntimeException e) {
			return null;
		}
		// Only server data is written back; data read from disk is already there.
		if (!fromDisk && tableStore != null) {
			disk.write(tableStore, id, data);
		}
		// The fresh states are all 0, so every group is first looked for on disk.
		states = new byte[table.size * -546788063];
		return table;
	}

	/**
	 * The container of a group, or null while it is being fetched (the call starts the fetch).
	 */
	byte[] getGroup(int group) {
		if (getTable() == null) {
			return null;
		}
		CacheRequest request = requests.get(group);
		if (request == null) {
			// A group already fetched ahead is taken over, not asked for again.
			request = prefetches.remove(group);
			if (request == null) {
				request = fetch(group, true);
				if (request == null) {
					return null;
				}
			}
			requests.put(group, request);
		}
		if (request.isPending()) {
			return null;
		}
		// This is removed before finish, because finish may put a follow-up request under the same
		// group.
		requests.remove(group);
		return finish(group, request, true);
	}

	/**
	 * Starts the fetch of a group: from disk unless it is known to be missing or stale there (a
	 * group that the game waits for is read at once, one fetched ahead by the disk thread),
	 * otherwise from the server; null while the server's queue is full.
	 */
	CacheRequest fetch(int group, boolean urgent) {
		// A state of -1 skips the disk and goes to the server.
		if (store != null && states[group] != -1) {
			return urgent ? disk.readNow(store, group) : disk.read(store, group);
		}
		return request(id, group, table.primaryValues[group], table.values[group], urgent);
	}

	/**
	 * Checks a finished request. A group that is not on disk (or is stale there) is asked of the
	 * server; one from the server that fails its checks is asked again on the next call.
	 */
	byte[] finish(int group, CacheRequest request, boolean urgent) {
		byte[] data = request.readAll(0);
		if (request instanceof DiskRequest) {
			// More than 2 bytes means the container plus the two-byte version trailer.
			if (data != null && data.length > 2) {
				int length = data.length - 2;
				// Trailer bytes 0x01 0x2C give 300, which is compared with the low 16 bits of the
				// table's version.
				int stored = (data[length] & 255) << 8 | data[length + 1] & 255;
				if (stored == (table.values[group] & 65535) && isValid(group, data, length)) {
					states[group] = 1;
					return Arrays.copyOf(data, length);
				}
			}
			// A disk copy that is missing, stale or invalid sends the group to the server. A full
			// queue leaves no request, so a later call starts again.
			states[group] = -1;
			CacheRequest next = fetch(group, urgent);
			if (next != null) {
				(urgent ? requests : prefetches).put(group, next);
			}
			return null;
		}
		// Server data that fails its checks is not stored, and -1 makes the next fetch ask the
		// server again.
		if (data == null || !isValid(group, data, data.length)) {
			states[group] = -1;
			return null;
		}
		if (store != null) {
			int version = table.values[group];
			// The trailer is written high byte first, in the same layout that the disk read above
			// expects.
			byte[] stored = Arrays.copyOf(data, data.length + 2);
			stored[data.length] = (byte) (version >> 8);
			stored[data.length + 1] = (byte) version;
			disk.write(store, group, stored);
		}
		states[group] = 1;
		return data;
	}

	boolean isValid(int group, byte[] data, int length) {
		if (Crc.compute(data, length, 0) != table.primaryValues[group]) {
			return false;
		}
		// Without digests in the table, the CRC alone decides.
		return table.payloads == null || Arrays.equals(table.payloads[group], ScriptOps2.digestBytes(data, 0, length, 0));
	}

	CacheRequest request(int archive, int group, int crc, int version, boolean urgent) {
		if (useHttp) {
			return http.submitRequest(archive, group, (byte) 0, urgent, crc, version, (byte) 0);
		}
		if (urgent ? queue.isAvailable(0) : queue.isQueueFullAt(0)) {
			return null;
		}
		return queue.openFile(archive, group, (byte) 0, urgent, (byte) 0);
	}

	/**
	 * First step of a cycle: takes in the groups fetched ahead that have arrived, which frees
	 * their places in the queues before rebuild asks for more.
	 */
	void clearFrame(int unused) {
		if (table == null) {
			return;
		}
		HashMap<Integer, CacheRequest> done = new HashMap<Integer, CacheRequest>();
		// Finished requests are collected first, because finish can add to prefetches and would
		// break this iteration.
		for (Iterator<Integer> it = prefetches.keySet().iterator(); it.hasNext();) {
			int group = it.next();
			CacheRequest request = prefetches.get(group);
			if (!request.isPending()) {
				done.put(group, request);
				it.remove();
			}
		}
		for (int group : done.keySet()) {
			finish(group, done.get(group), false);
		}
	}

	/**
	 * Second step of a cycle: moves the reference table on and, after requestAll, looks for the
	 * next groups on disk and asks for the missing ones while the queues have room.
	 */
	void rebuild(int unused) {
		if (getTable() == null || !prefetch) {
			return;
		}
		int[] groups = table.groupIds;
		// At most 20 groups are fetched ahead at once.
		while (nextCheck < groups.length && prefetches.size() < 20) {
			int group = groups[nextCheck];
			if (states[group] == 1 || requests.containsKey(group) || prefetches.containsKey(group)) {
				nextCheck++;
				continue;
			}
			CacheRequest request = fetch(group, false);
			if (request == null) {
				// With the queue full, nextCheck stays put so this group is tried first on the
				// next cycle.
				return;
			}
			prefetches.put(group, request);
			nextCheck++;
		}
		// Groups that failed their checks are looked at again on a later pass.
		if (nextCheck >= groups.length && prefetches.isEmpty() && getPercent(0) < 100) {
			nextCheck = 0;
		}
	}

	/**
	 * 0 until the reference table is in; then, after requestAll, the share of groups that are
	 * on disk and valid, otherwise 100.
	 */
	int getPercent(int unused) {
		if (getTable() == null) {
			return 0;
		}
		// An archive with no groups counts as complete, which also avoids dividing by zero.
		if (!prefetch || table.groupIds.length == 0) {
			return 100;
		}
		int present = 0;
		for (int group : table.groupIds) {
			if (states[group] == 1) {
				present++;
			}
		}
		// Integer division rounds down: 3 of 8 groups gives 37.
		return present * 100 / table.groupIds.length;
	}

	/** True once requestAll asked for every group and the reference table is in. */
	boolean isActive(int unused) {
		return prefetch && getTable() != null;
	}

	/** The number of groups in the reference table (isActive first). */
	int getTotalSize(int unused) {
		// Throws while the table is still null.
		return table.groupIds.length;
	}

	/** The number of groups on disk and valid (isActive first). */
	int getLoadedSize(int unused) {
		int present = 0;
		for (int group : table.groupIds) {
			if (states[group] == 1) {
				present++;
			}
		}
		return present;
	}
}
