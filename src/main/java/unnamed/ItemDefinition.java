package unnamed;

/**
 * The camera's position mode ResultCode.following: the eye rides with an entity, its subject, at
 * an offset that turns with the subject when rotates is set. The update record gives the subject
 * as a mode byte and an int id (resolved through Engine.getLoader, as ConnectorWidget does for
 * the look mode), then the offset and a rotates flag byte. The eye steps toward that point within
 * the position limits (Context2.getTimer). Also holds the camera's focus row
 * (ListNode.setCameraFocus); ScriptOpcodes4 resets it with the other camera fields.
 */
public class ItemDefinition extends AbstractRenderer {

	/** The focus tile row, kept scaled; focusY * 174209536 gives the row's fine coordinate. */
	static int focusY;

	DataSource subject;
	final Position offset = new Position();
	boolean rotates;
	/** The eye; NaN until the first step with a subject. */
	final Position position = new Position(Float.NaN, Float.NaN, Float.NaN);
	final Position velocity = new Position();
	/** The subject's rotation at the last step (RenderQueue sends its angles to the server). */
	final Quaternion orientation = new Quaternion();
	/** The subject's level at the last step. */
	int level;

	ItemDefinition(Context2 host) {
		super(host);
	}

	/** Reads the subject, the offset and the rotates flag. */
	void readSubject(ByteBuffer2 buffer) {
		// The mode byte comes before the int id; both are read before the lookup, so the stream
		// stays aligned whatever the lookup returns.
		SceneMode mode = LocDefinition.findByKey(buffer.readByte((byte) 0), 0);
		int id = buffer.readInt(1162222719);
		subject = Engine.getLoader(0).load(mode, id, -290357331);
		offset.readFrom(buffer);
		// Only a byte of exactly 1 turns rotation on; 0, 2 or any other value leaves it off.
		rotates = buffer.readByte((byte) 0) == 1;
	}

	/** Looks the subject up again by its own handle and slot, after the entity tables changed. */
	void refresh(int dummy) {
		if (subject != null) {
			// The new lookup uses the old subject's handle and size, so an entity replaced in the
			// tables is picked up again.
			subject = Engine.getLoader(0).load(subject.getHandleByIndex(0), subject.getSize(), -290357331);
		}
	}

	/** Moves the eye toward the subject's position plus the offset. */
	void step(float delta) {
		// With no subject the eye keeps its last position, and stays NaN if it never had one, so
		// the ready checks stay false.
		if (subject == null) {
			return;
		}
		// Orientation and level are taken before the target is built, so getView and tile() see
		// this step's values.
		orientation.copyFrom(subject.getModelByIndex(0));
		level = subject.getEntryByIndex(0).level * 810948919;
		// A copy, so adding the offset leaves the subject's bounds unchanged.
		Position target = Position.copy(subject.getBounds((byte) 0));
		// The offset field stays unturned; only this copy turns, so turning never builds up from
		// step to step.
		Position turned = Position.copy(offset);
		if (rotates) {
			turned.setFrom(orientation);
		}
		target.add(turned);
		turned.release();
		// The first step snaps to the target with zero velocity. Easing from NaN would leave every
		// later position NaN.
		if (Float.isNaN(position.x)) {
			position.set(target);
			velocity.clear();
		} else {
			// Every render call below ends up here, so each call advances the eye by one more step
			// of delta.
			host.stepTowards(true, delta, position, host.getTimer((byte) 0), target, velocity, (short) 0);
		}
		target.release();
	}

	WorldTile tile() {
		// The casts truncate toward zero: x 2.9 gives 2 and x -0.5 gives 0.
		return new WorldTile(level, (int) position.x, (int) position.y, (int) position.z);
	}

	double[] coordinates() {
		return new double[] { position.x, position.y, position.z };
	}

	void writeCodes(ScriptStackOps stack, int baseX, int baseY) {
		// x and z are taken relative to the bases, y is negated. For example, x 3205.7 with baseX
		// 3200 gives 5 before scaling.
		stack.valueCode = ((int) position.x - baseX) * 2139849275;
		stack.categoryCode = 1289480665 * (int) -position.y;
		stack.kindCode = 279197473 * ((int) position.z - baseY);
	}

	@Override
	public void readInput(ByteBuffer2 buffer, byte check) {
		readSubject(buffer);
	}

	@Override
	public void bindInput(ByteBuffer2 buffer) {
		readSubject(buffer);
	}

	@Override
	public void writeState(ByteBuffer2 buffer) {
		readSubject(buffer);
	}

	@Override
	public void renderFrame(float value, int[][][] grid, CollisionMap2 context, int first, int second, int third) {
		step(value);
	}

	@Override
	public void renderPass(float value, int[][][] grid, CollisionMap2 context, int first, int second) {
		step(value);
	}

	@Override
	public void renderOverlay(float value, int[][][] grid, CollisionMap2 context, int first, int second) {
		step(value);
	}

	@Override
	public boolean isReady(byte check) {
		// These checks turn true once a step has placed the eye, and stay true after the subject
		// is dropped.
		return !Float.isNaN(position.x);
	}

	@Override
	public boolean isVisibleFlag() {
		return !Float.isNaN(position.x);
	}

	@Override
	public boolean isDirty() {
		return !Float.isNaN(position.x);
	}

	@Override
	public Position getVector(int index) {
		// Each getter returns a copy, so callers cannot move the eye.
		return Position.copy(position);
	}

	@Override
	public Position getOrigin() {
		return Position.copy(position);
	}

	@Override
	public Position getTarget() {
		return Position.copy(position);
	}

	@Override
	public Position getCenter() {
		return Position.copy(position);
	}

	@Override
	public WorldTile getModel(int index) {
		return tile();
	}

	@Override
	public WorldTile getFrontModel() {
		return tile();
	}

	@Override
	public WorldTile getBackModel() {
		return tile();
	}

	@Override
	public double[] getMatrix(short check) {
		return coordinates();
	}

	@Override
	public double[] getWeights() {
		return coordinates();
	}

	/** This mode has no scale, speed or time of its own, as PositionTracker. */
	@Override
	public float getScale(short check) {
		return 0.0F;
	}

	@Override
	public float getSpeed() {
		return 0.0F;
	}

	@Override
	public float getTime() {
		return 0.0F;
	}

	@Override
	public void drawSprite(ScriptStackOps canvas, int x, int y, byte check) {
		writeCodes(canvas, x, y);
	}

	@Override
	public void drawText(ScriptStackOps canvas, int x, int y) {
		writeCodes(canvas, x, y);
	}

	/** The point the eye rides with: the subject's position. */
	Position getPosition(int dummy) {
		// Needs a subject; with none, this throws a NullPointerException.
		return Position.copy(subject.getBounds((byte) 0));
	}

	/** The offset from the subject to the eye, turned as step turns it; its length is the eye's distance. */
	Position getView(int dummy) {
		// A copy, as in step, so the stored offset is never turned.
		Position turned = Position.copy(offset);
		if (rotates) {
			turned.setFrom(orientation);
		}
		return turned;
	}
}
