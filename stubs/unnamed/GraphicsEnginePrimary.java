// Stand-in for the maker's native sound engine behind GraphicsBackend: buffers are byte arrays,
// the volume state block is one in-memory DateUtils table, and nothing reaches a device.
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

public class GraphicsEnginePrimary extends GraphicsBackend {

	/** One allocated buffer: its bytes and the row stride its allocation asked for. */
	static final class Buffer {
		final byte[] data;
		final int stride;

		Buffer(int width, int height, SampleFormat format, int count) {
			this.stride = width * (format.size * -32980023 / 8);
			this.data = new byte[this.stride * height * Math.max(1, count)];
		}
	}

	/** A loaded bank entry; each polling pass raises its score. */
	static final class Entry extends ScriptEntry {
		final InputEventType source;
		int passes;

		Entry(InputEventType source) {
			this.source = source;
		}

		void process(int dummy) {
			++this.passes;
		}

		float getScore(int dummy) {
			return this.passes;
		}
	}

	/** The handle that createFromSource gives a volume node: it points at the node's parent. */
	static final class Handle {
		final AnimatedFloat parent;
		final int flags;

		Handle(AnimatedFloat parent, int flags) {
			this.parent = parent;
			this.flags = flags;
		}
	}

	final DefaultSettings settings;
	final Map<Object, Buffer> buffers = new IdentityHashMap<>();
	final DateUtils defaultState = new DateUtils(this);
	final DateUtils spriteState = new DateUtils(this);
	final DateUtils modelState = new DateUtils(this);
	final DateUtils lightState = new DateUtils(this);
	Object bound;
	int clipRegion;
	byte renderState;
	boolean inFrame;
	int frames;

	public GraphicsEnginePrimary(DefaultSettings settings) {
		this.settings = settings;
	}

	Object alloc(int width, int height, SampleFormat format, int count) {
		Buffer buffer = new Buffer(width, height, format, count);
		this.buffers.put(buffer.data, buffer);
		return buffer.data;
	}

	void copy(Object buffer, byte[] data, int offset, int length) {
		System.arraycopy(data, offset, (byte[]) buffer, 0, length);
	}

	public void flush() {
		this.bound = null;
	}

	public ScriptEntry loadTexture(InputEventType source) {
		return new Entry(source);
	}

	public Object allocTextured(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale, byte flags) {
		return alloc(width, height, format, count);
	}

	public void releaseBuffer(Object buffer, int dummy) {
		disposeBuffer(buffer);
	}

	public void writeBytesFull(Object buffer, byte[] data, int offset, int length, byte dummy) {
		copy(buffer, data, offset, length);
	}

	public Object allocPlain(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale) {
		return alloc(width, height, format, count);
	}

	public ScriptEntry loadSpriteSet(InputEventType source, byte mode) {
		return new Entry(source);
	}

	public int getBufferStride(Object buffer, int dummy) {
		return this.buffers.get(buffer).stride;
	}

	/** The volume state block; the argument is a dummy. */
	public DateUtils getStateBlock(int index) {
		return this.defaultState;
	}

	public int getBufferCapacity(Object buffer) {
		return ((byte[]) buffer).length;
	}

	public void reset() {
		this.buffers.clear();
		this.bound = null;
		this.inFrame = false;
	}

	public ScriptEntry loadMaterial(InputEventType source) {
		return new Entry(source);
	}

	public Object allocVertex(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale) {
		return alloc(width, height, format, count);
	}

	public void writeBytes(Object buffer, byte[] data, int offset, int length) {
		copy(buffer, data, offset, length);
	}

	public void disposeBuffer(Object buffer) {
		this.buffers.remove(buffer);
		if (this.bound == buffer)
			this.bound = null;
	}

	public void bindBuffer(Object buffer) {
		this.bound = buffer;
	}

	Object createFromSource(AnimatedFloat source, int flags) {
		return new Handle(source, flags);
	}

	public void updateBytes(Object buffer, byte[] data, int offset, int length) {
		copy(buffer, data, offset, length);
	}

	public Object allocIndexed(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale) {
		return alloc(width, height, format, count);
	}

	Object createFromSourceDefault(AnimatedFloat source) {
		return createFromSource(source, 0);
	}

	public ScriptEntry loadModel(InputEventType source) {
		return new Entry(source);
	}

	public void setClipRegion(int region) {
		this.clipRegion = region;
	}

	public void setRenderState(byte mode) {
		this.renderState = mode;
	}

	public void beginFrame() {
		this.inFrame = true;
	}

	public void endFrame() {
		this.inFrame = false;
		++this.frames;
	}

	public DateUtils getDefaultState() {
		return this.defaultState;
	}

	public DateUtils getSpriteState() {
		return this.spriteState;
	}

	public DateUtils getModelState() {
		return this.modelState;
	}

	public DateUtils getLightState() {
		return this.lightState;
	}
}
