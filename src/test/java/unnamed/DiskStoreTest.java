/*
 * Writes groups through RecordStore onto a data file and an index file in a temporary directory,
 * flushes both buffered streams, reopens the files and reads back. It checks that a group
 * rewritten longer replaces the earlier one, and that a store for another archive id or an
 * unwritten group reads null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Random;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskStoreTest {

	private static BufferedSeekStream open(File file) throws Exception {
		return new BufferedSeekStream(new LimitedFile(file, "rw", -1L), 5200, 0);
	}

	@Test
	void recordWrittenReadsBackAfterReopening(@TempDir File dir) throws Exception {
		byte[] group = new byte[1300];
		new Random(1).nextBytes(group);
		BufferedSeekStream data = open(new File(dir, "data"));
		BufferedSeekStream index = open(new File(dir, "idx"));
		RecordStore store = new RecordStore(3, data, index, 2000000);
		assertTrue(store.store(5, group, group.length));
		assertTrue(store.store(2, new byte[] {1, 2, 3}, 3));
		byte[] longer = new byte[1800];
		new Random(2).nextBytes(longer);
		// Rewriting group 5 with 1800 bytes after 1300 checks that the longer group replaces the
		// first and reads back whole.
		assertTrue(store.store(5, longer, longer.length));
		// Both streams are flushed before the files are reopened, so writes still held in their
		// buffers reach the files the new streams read.
		data.flush(0);
		index.flush(0);

		data = open(new File(dir, "data"));
		index = open(new File(dir, "idx"));
		assertArrayEquals(longer, new RecordStore(3, data, index, 2000000).readRecord(5));
		assertArrayEquals(new byte[] {1, 2, 3}, new RecordStore(3, data, index, 2000000).readRecord(2));
		// Sectors carry the archive id, so another archive's store does not take them.
		assertNull(new RecordStore(4, data, index, 2000000).readRecord(5));
		assertNull(new RecordStore(3, data, index, 2000000).readRecord(9));
	}
}
