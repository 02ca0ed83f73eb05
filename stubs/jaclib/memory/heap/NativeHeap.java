// Stand-in for the maker's native memory heap (jaclib): a direct java.nio buffer.
package jaclib.memory.heap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NativeHeap {

	/** The heap's memory, null once freed. */
	ByteBuffer buffer;

	/** A heap of size bytes outside the Java heap, in the machine's byte order. */
	public NativeHeap(int size) {
		buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	/** Frees the heap; its memory goes when the buffer is collected. */
	public void k() {
		buffer = null;
	}
}
