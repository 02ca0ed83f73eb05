/*
 * Reads a file's leading bytes into a caller's buffer, reads whole files through
 * ByteReader.readFile, and holds two operations on the ScriptState int stack. The constructor
 * always throws Error, so only the static methods are usable.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil2 {

	/**
	 * Reads up to i bytes from the start of file into is. If i exceeds is.length, readFully throws
	 * IndexOutOfBoundsException.
	 */
	static void readBytes(File file, byte[] is, int i) throws IOException {
		DataInputStream datainputstream = new DataInputStream(
				new BufferedInputStream(new FileInputStream(file)));
		try {
			datainputstream.readFully(is, 0, i);
		} catch (EOFException eofexception) {
			// a shorter file leaves the rest of the buffer untouched
		}
		datainputstream.close();
	}

	/**
	 * Same behaviour as readBytes.
	 */
	static void readBytesChunk(File file, byte[] is, int i) throws IOException {
		DataInputStream datainputstream = new DataInputStream(
				new BufferedInputStream(new FileInputStream(file)));
		try {
			datainputstream.readFully(is, 0, i);
		} catch (EOFException eofexception) {
			// a shorter file leaves the rest of the buffer untouched
		}
		datainputstream.close();
	}

	/**
	 * Same behaviour as readBytes.
	 */
	static void readBytesInto(File file, byte[] is, int i) throws IOException {
		DataInputStream datainputstream = new DataInputStream(
				new BufferedInputStream(new FileInputStream(file)));
		try {
			datainputstream.readFully(is, 0, i);
		} catch (EOFException eofexception) {
			// a shorter file leaves the rest of the buffer untouched
		}
		datainputstream.close();
	}

	FileUtil2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xy.<init>(" + ')');
		}
	}

	public static byte[] readFileBytes(File file) {
		// Passes the file length, cast to int, as the byte count.
		return ByteReader.readFile(file, (int) file.length(), (byte) 43);
	}

	/**
	 * Same call as readFileBytes with a different guard byte.
	 */
	public static byte[] readFileData(File file) {
		return ByteReader.readFile(file, (int) file.length(), (byte) 46);
	}

	/**
	 * Pops an int from the script stack and passes it to ItemGroup.storeGroup.
	 */
	static final void popStackValue(ScriptState script, short i) {
		try {
			ItemGroup.storeGroup(((script.intValues[((script.intSpCounter -= 1736754263) * 1482319719)])),
					(byte) 88);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xy.agz(" + ')');
		}
	}

	/**
	 * When FlagType.sceneState is non-null, pushes 1 and sets agvStack to it; otherwise pushes 0.
	 * The counter is advanced first, and the slot below the new top receives the flag.
	 */
	static final void pushFlagState(ScriptState script, byte i) {
		try {
			if (null != FlagType.sceneState) {
				script.intValues[((script.intSpCounter += 1736754263) * 1482319719) - 1] = 1;
				script.agvStack = FlagType.sceneState;
			} else
				script.intValues[((script.intSpCounter += 1736754263) * 1482319719) - 1] = 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xy.zw(" + ')');
		}
	}
}
