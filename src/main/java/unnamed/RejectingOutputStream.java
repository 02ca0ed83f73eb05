/*
 * An OutputStream that refuses every byte: write and rejectWrite each throw a new IOException for
 * any input, so nothing is ever accepted.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class RejectingOutputStream extends OutputStream {

	static String sharedName;

	RejectingOutputStream() {
	}

	@Override
	public void write(int value) throws IOException {
		try {
			throw new IOException();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajl.write(" + ')');
		}
	}

	public void rejectWrite(int value) throws IOException {
		throw new IOException();
	}
}
