/*
 * Round-trips the settings object through its file and checks clamping on load: written options
 * read back equal, bytes built in memory decode with out-of-range values replaced, and a file of
 * another version or no file at all yields defaults.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences keep their values through the preferences file, and values out of an option's
 * range come back clamped by that option's codec.
 */
class PreferencesTest {

	private static int value(StreamCodec option) {
		// Every assertion reads options through this one helper, so saved, loaded and default
		// values are compared alike.
		return option.position * 2034617147;
	}

	@Test
	void savedPreferencesLoadWithTheSameValues(@TempDir Path dir) throws Exception {
		DataBuffer saved = new DataBuffer();
		saved.setOption(saved.drawDistance, 2, 2);
		saved.setOption(saved.region, 200, 2);
		saved.setOption(saved.volume, 1, 2);
		File file = dir.resolve(DataBuffer.FILE_NAME).toFile();
		saved.write(file);

		DataBuffer loaded = DataBuffer.read(file);
		for (int i = 0; i < saved.allOptions.length; i++) {
			assertEquals(value(saved.allOptions[i]), value(loaded.allOptions[i]), "option " + i);
		}
		assertEquals(200, value(loaded.region));
		// The file holds exactly what toBytes produces, no more.
		assertEquals(file.length(), saved.toBytes().length);
	}

	@Test
	void outOfRangeValuesAreClampedAndOtherVersionsIgnored(@TempDir Path dir) throws Exception {
		DataBuffer defaults = new DataBuffer();
		// safeMode (0 or 1), volume (0 to 4, else 3), region (0 to 255, else 127)
		DataBuffer loaded = new DataBuffer(new ByteBuffer2(new byte[] {DataBuffer.VERSION, 3, 0, 5, 0, 9, -1, -1}));
		assertEquals(1, value(loaded.safeMode));
		assertEquals(3, value(loaded.volume));
		assertEquals(127, value(loaded.region));
		// Options that the bytes do not reach keep their defaults.
		assertEquals(value(defaults.windowMode), value(loaded.windowMode));

		File file = dir.resolve(DataBuffer.FILE_NAME).toFile();
		// A version byte one above the current is not read, so defaults come back; a missing file
		// does the same.
		Files.write(file.toPath(), new byte[] {DataBuffer.VERSION + 1, 1, 1});
		assertEquals(value(defaults.safeMode), value(DataBuffer.read(file).safeMode));
		assertEquals(value(defaults.safeMode), value(DataBuffer.read(dir.resolve("missing").toFile()).safeMode));
	}
}
