package unnamed;

/**
 * Camera entry that moves or turns the transform along one axis (its ModelSets type) by a value
 * that changes at a steady rate. Scripts add one with a type code, a value and a rate; the update
 * records read one from a buffer.
 */
public class ParticleEffect extends FloatBase {
	/**
	 * Chosen by SpriteLoader.lookup from the type code byte in the record.
	 */
	ModelSets type;
	float value;
	/** Change of the value per unit of time. */
	float rate;

	public ParticleEffect(int slot, ModelSets type, float value, float rate) {
		super(slot);
		this.type = type;
		this.value = value;
		this.rate = rate;
	}

	/**
	 * Reads the same record as readData: a type byte, then the value float, then the rate float.
	 */
	ParticleEffect(int slot, ByteBuffer2 buffer) {
		super(slot);
		readData(buffer);
	}

	@Override
	public void readData(ByteBuffer2 buffer) {
		type = SpriteLoader.lookup(buffer.readUnsignedByte(0), 0);
		value = buffer.readFloat(0);
		rate = buffer.readFloat(0);
	}

	/**
	 * Every read variant reads that same record; the flag is not used.
	 */
	@Override
	public void readSetting(ByteBuffer2 buffer, int flag) {
		readData(buffer);
	}

	@Override
	public void readConfig(ByteBuffer2 buffer) {
		readData(buffer);
	}

	@Override
	public void readTarget(ByteBuffer2 buffer) {
		readData(buffer);
	}

	@Override
	public void readState(ByteBuffer2 buffer) {
		readData(buffer);
	}

	/** Steps the value on by the rate over the elapsed time. */
	@Override
	public void setScale(float elapsed) {
		// The value changes linearly: rate 2 over elapsed 0.5 adds 1. The other three stepping
		// methods do exactly the same.
		value += rate * elapsed;
	}

	@Override
	public void setWeight(float elapsed) {
		value += rate * elapsed;
	}

	@Override
	public void setValue(float elapsed, int flag) {
		value += rate * elapsed;
	}

	@Override
	public void setSlotValue(float elapsed) {
		value += rate * elapsed;
	}

	@Override
	public void draw(ScriptStackOps ops, Bounds2 bounds, Color2 color) {
		// Only the type and value are used; ops and color are ignored, as in the other two draw
		// methods.
		type.apply(bounds, value);
	}

	@Override
	public void drawOverlay(ScriptStackOps ops, Bounds2 bounds, Color2 color) {
		type.apply(bounds, value);
	}

	@Override
	public void applyState(ScriptStackOps ops, Bounds2 bounds, Color2 color, byte flag) {
		type.apply(bounds, value);
	}
}
