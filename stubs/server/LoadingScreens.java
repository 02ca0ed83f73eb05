package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The loading screens of the stand-in's cache, in the archive that the loading stages read them
 * from (ArchiveId.secondary): the table of screens (SequenceTable, group 0) and one screen
 * (LoaderRegistry, group 1) whose only element is a news panel (ObjectDefinition3, drawn by
 * Background with the first item that NewsFetcher gets from news.ws).
 */
final class LoadingScreens {

	static final int ARCHIVE = 2;

	static final int SCREEN = 1;

	/** The element kinds' codes in ConfigHolder.getAllTypes order; the table repeats them. */
	static final int[] KIND_CODES = {1, 2, 2, 2, 1, 1, 1, 2, 1, 2, 1};

	/** The news panel's index in that order (LoaderState.STATE_L). */
	static final int NEWS = 4;

	static void fill(CacheBuilder cache) throws IOException {
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(table);
		out.writeByte(4); // version
		out.writeByte(KIND_CODES.length);
		for (int code : KIND_CODES) {
			out.writeByte(code);
		}
		out.writeByte(1); // one group of screens
		out.writeByte(0); // highest group index
		out.writeShort(32767); // no base screen
		out.writeInt(0);
		out.writeShort(0);
		out.writeByte(0); // group 0, the region's
		out.writeByte(0); // in order
		out.writeShort(1);
		out.writeShort(SCREEN);
		out.writeInt(3000); // shown at least 3 s
		out.writeShort(500); // crossfade
		cache.put(ARCHIVE, 0, 0, table.toByteArray());

		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		out = new DataOutputStream(screen);
		out.writeByte(1);
		out.writeByte(NEWS);
		out.writeByte(0); // news item 0
		out.writeByte(1); // centred across
		out.writeByte(1); // centred down
		out.writeShort(0);
		out.writeShort(120); // below the progress bar
		out.writeInt(400); // width
		out.writeInt(90); // height
		writeMedium(out, 0xffffff); // text colour
		writeMedium(out, 0); // shadow
		writeMedium(out, 0x3a2e22); // panel colour
		out.writeByte(1); // panel filled
		cache.put(ARCHIVE, SCREEN, 0, screen.toByteArray());
	}

	static void writeMedium(DataOutputStream out, int value) throws IOException {
		out.writeByte(value >> 16);
		out.writeShort(value & 0xffff);
	}
}
