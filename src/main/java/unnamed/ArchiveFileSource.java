package unnamed;

import java.io.IOException;

/**
 * The bytes of one file of an archive (group id, file 0) as a media stream: a sound effect or
 * music track, an Ogg stream with a Vorbis track. Reads return 0 until the archive holds the
 * file, then hand it out size bytes at a time, then -1.
 */
public class ArchiveFileSource extends StreamSource {

	final Archive2 archive;
	final int id;
	byte[] data;
	int position;

	ArchiveFileSource(int size, Archive2 archive, int id) {
		super(size);
		this.archive = archive;
		this.id = id;
	}

	@Override
	int read(byte[] dest, byte check) throws IOException {
		if (data == null) {
			// Nothing is fetched until the archive holds file 0 of the group, so callers keep
			// polling while this returns 0.
			if (!archive.contains(id, 0, 0)) {
				return 0;
			}
			data = archive.fetch(id, 0, 0);
			if (data == null) {
				throw new IOException("file " + id + " is not in the archive");
			}
		}
		if (position >= data.length) {
			return -1;
		}
		// For example, 10 bytes left and a 4096-byte dest copies 10.
		int count = Math.min(dest.length, data.length - position);
		System.arraycopy(data, position, dest, 0, count);
		position += count;
		return count;
	}
}
