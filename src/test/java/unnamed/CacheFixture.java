package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Builds data-cache bytes in the formats the client reads, as an update server would serve them:
 * containers, a reference table and the master index (signed with a plain digest, no RSA).
 */
final class CacheFixture {

	/**
	 * Compression 0 stores the data as is and 2 gzips it; only a compressed container carries the
	 * unpacked length after the packed one.
	 */
	static byte[] container(int compression, byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		byte[] packed = data;
		if (compression == 2) {
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			try (GZIPOutputStream zip = new GZIPOutputStream(gz)) {
				zip.write(data);
			}
			packed = gz.toByteArray();
		}
		dos.writeByte(compression);
		dos.writeInt(packed.length);
		if (compression != 0) {
			dos.writeInt(data.length);
		}
		dos.write(packed);
		return out.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/**
	 * A version-6 reference table container with name hashes and digests; group g holds the files
	 * 0..files[g]-1 and is named names[g].
	 */
	static byte[] table(int[] groups, int[] files, String[] names, byte[][] containers) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		// Protocol 6 is followed by an int revision; flags 3 ask for name hashes and digests.
		dos.writeByte(6);
		dos.writeInt(7);
		dos.writeByte(3);
		dos.writeShort(groups.length);
		for (int i = 0; i < groups.length; i++) {
			// Group ids are stored as deltas from the previous id, so {3, 7} is written as 3, 4.
			dos.writeShort(groups[i] - (i == 0 ? 0 : groups[i - 1]));
		}
		for (String name : names) {
			dos.writeInt(name.hashCode());
		}
		for (byte[] c : containers) {
			dos.writeInt(crc(c));
		}
		for (byte[] c : containers) {
			dos.write(ScriptOps2.digestBytes(c, 0, c.length, 0));
		}
		for (int i = 0; i < groups.length; i++) {
			// The group versions are 1, 2 and so on.
			dos.writeInt(i + 1);
		}
		for (int n : files) {
			dos.writeShort(n);
		}
		for (int n : files) {
			for (int f = 0; f < n; f++) {
				// File ids are deltas too, 0 and then 1 for each, giving 0..n-1.
				dos.writeShort(f == 0 ? 0 : 1);
			}
		}
		for (int n : files) {
			for (int f = 0; f < n; f++) {
				// Each file's name hash is its own id.
				dos.writeInt(f);
			}
		}
		// The table is itself an uncompressed container.
		return container(0, out.toByteArray());
	}

	/**
	 * The group data of several files: the files back to back, then their lengths.
	 */
	static byte[] group(byte[]... files) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		for (byte[] f : files) {
			dos.write(f);
		}
		for (byte[] f : files) {
			// The lengths follow all the data, as 4-byte ints.
			dos.writeInt(f.length);
		}
		return out.toByteArray();
	}

	/**
	 * The master index (archive 255, group 255) over the given reference table containers.
	 */
	static byte[] masterIndex(byte[]... tables) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeByte(tables.length);
		for (byte[] t : tables) {
			dos.writeInt(crc(t));
			dos.writeInt(1);
			dos.writeInt(0);
			dos.writeInt(t.length);
			// Each entry is: CRC, version 1, 0, length, digest.
			dos.write(ScriptOps2.digestBytes(t, 0, t.length, 0));
		}
		// Taken before the signature is appended, so the digest covers only the count and the
		// entries.
		byte[] body = out.toByteArray();
		// The signature is a 0 byte followed by that digest.
		dos.writeByte(0);
		dos.write(ScriptOps2.digestBytes(body, 0, body.length, 0));
		return container(0, out.toByteArray());
	}
}
