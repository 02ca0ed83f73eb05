/*
 * Keeps a target position, set from a WorldTile, and a current position. Both are handed, with a
 * velocity, to context.stepTowards, and the draw methods aim a view from the camera at the current
 * position. Both positions start as NaN, which marks that no target has arrived yet. The first
 * target is copied into the current position and the velocity is reset; from then on isVisible,
 * isEnabled and supports return true. The buffer methods write only the target.
 */
package unnamed;

public class WaypointRenderer extends SpriteRenderer {

	/**
	 * NaN in x means no target has been set yet; the create methods hand out Position.copyOf
	 * results rather than this field.
	 */
	final Position currentPosition;

	final Position targetPosition;

	final Position velocity;

	/**
	 * setPosition, setTargetPosition and applyPosition do the same work; only applyPosition wraps
	 * failures.
	 */
	public void setPosition(WorldTile tile) {
		targetPosition.x = tile.coordX * 576500115;
		targetPosition.y = tile.coordY * 666561047;
		targetPosition.z = tile.coordZ * -989675525;
		// The first target also becomes the starting position
		if (Float.isNaN(currentPosition.x)) {
			currentPosition.assign(targetPosition);
			velocity.reset();
		}
	}

	@Override
	public void setRotation(float offset) {
		// Passes the float argument on together with current, target, velocity and the context
		// matrix; setScale and setOpacity make the same call with other trailing constants.
		context.stepTowards(false, offset, currentPosition, context.getMatrix((byte) -84), targetPosition, velocity, (short) -13677);
	}

	@Override
	public boolean isVisible() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public Position createShader() {
		// createShader, createPen and createGradient copy the target; the other create methods
		// copy the current position.
		return Position.copyOf(targetPosition);
	}

	@Override
	public Position createTexture() {
		return Position.copyOf(currentPosition);
	}

	@Override
	public boolean isEnabled() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public void setScale(float offset) {
		context.stepTowards(false, offset, currentPosition, context.getMatrix((byte) 56), targetPosition, velocity, (short) -10170);
	}

	@Override
	public void drawSprite(ScriptStackOps offset, Bounds2 offset2, int offset3, int offset4, float offset5) {
		// Both points are moved into the frame of the given origin by subtracting it from x and z,
		// and their y is negated. For example, camera (100, 20, 50) with origin (64, 32) becomes
		// (36, -20, 18).
		Position position = Position.copyOf(context.getCameraPosition(1382316670));
		position.x -= offset3;
		position.z -= offset4;
		position.y *= -1;
		Position position1 = Position.copyOf(currentPosition);
		position1.x -= offset3;
		position1.z -= offset4;
		position1.y *= -1;
		// Looks from the camera towards the current position, with (0, 1, 0) as the up direction.
		offset2.lookAt(position.x, position.y, position.z, position1.x, position1.y, position1.z, 0.0F, 1.0F, 0.0F);
		// Recycling happens only after lookAt, which has already taken the coordinates as floats.
		position.recycle();
		position1.recycle();
	}

	@Override
	public Position createPen() {
		return Position.copyOf(targetPosition);
	}

	@Override
	public Position createMask() {
		return Position.copyOf(currentPosition);
	}

	@Override
	public Position createFilter() {
		return Position.copyOf(currentPosition);
	}

	public WaypointRenderer(Context2 context2) {
		super(context2);
		currentPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
		targetPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
		velocity = new Position();
	}

	@Override
	public void attachBuffer(ByteBuffer2 buffer, int offset) {
		try {
			targetPosition.writeFull(buffer);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.b(" + ')');
		}
	}

	@Override
	public Position createBrush(short offset) {
		try {
			return Position.copyOf(currentPosition);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.k(" + ')');
		}
	}

	@Override
	public Position createOverlay() {
		return Position.copyOf(currentPosition);
	}

	@Override
	public void uploadBuffer(ByteBuffer2 buffer) {
		targetPosition.writeFull(buffer);
	}

	@Override
	public void detachBuffer(ByteBuffer2 buffer) {
		targetPosition.writeFull(buffer);
	}

	@Override
	public void drawLayer(ScriptStackOps ops, Bounds2 bounds, int originX, int originZ, float scale, int flags) {
		try {
			// Does what drawSprite and drawOutline do and adds only the wrapping of failures;
			// scale and flags are unused.
			Position position = Position.copyOf(context.getCameraPosition(2079114592));
			position.x -= originX;
			position.z -= originZ;
			position.y *= -1;
			Position position1 = Position.copyOf(currentPosition);
			position1.x -= originX;
			position1.z -= originZ;
			position1.y *= -1;
			bounds.lookAt(
				position.x,
				position.y,
				position.z,
				position1.x,
				position1.y,
				position1.z,
				0.0F,
				1.0F,
				0.0F);
			position.recycle();
			position1.recycle();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.l(" + ')');
		}
	}

	@Override
	public Position createGradient(byte offset) {
		try {
			return Position.copyOf(targetPosition);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.j(" + ')');
		}
	}

	@Override
	public void setOpacity(float offset, byte offset1) {
		try {
			context.stepTowards(false, offset, currentPosition, context.getMatrix((byte) -75), targetPosition, velocity, (short) -17139);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.m(" + ')');
		}
	}

	public void setTargetPosition(WorldTile tile) {
		targetPosition.x = tile.coordX * 576500115;
		targetPosition.y = tile.coordY * 666561047;
		targetPosition.z = tile.coordZ * -989675525;
		if (Float.isNaN(currentPosition.x)) {
			currentPosition.assign(targetPosition);
			velocity.reset();
		}
	}

	public void applyPosition(WorldTile tile, byte offset) {
		try {
			targetPosition.x = tile.coordX * 576500115;
			targetPosition.y = tile.coordY * 666561047;
			targetPosition.z = tile.coordZ * -989675525;
			if (Float.isNaN(currentPosition.x)) {
				currentPosition.assign(targetPosition);
				velocity.reset();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.g(" + ')');
		}
	}

	@Override
	public void drawOutline(ScriptStackOps offset, Bounds2 offset2, int offset3, int offset4, float offset5) {
		Position position = Position.copyOf(context.getCameraPosition(1268758285));
		position.x -= offset3;
		position.z -= offset4;
		position.y *= -1;
		Position position1 = Position.copyOf(currentPosition);
		position1.x -= offset3;
		position1.z -= offset4;
		position1.y *= -1;
		offset2.lookAt(position.x, position.y, position.z, position1.x, position1.y, position1.z, 0.0F, 1.0F, 0.0F);
		position.recycle();
		position1.recycle();
	}

	@Override
	public boolean supports(int offset) {
		try {
			return !Float.isNaN(currentPosition.x);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.c(" + ')');
		}
	}

	static final void pushObjectCount(ScriptState state, int offset) {
		try {
			// Reads an index from the int stack, then writes back the fifthValue of that
			// modelSlots entry, read through its multiplier. The counter is moved down and then up
			// by the same step, so it ends where it started.
			int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -405984127 * client.modelSlots[index].fifthValue;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajb.aau(" + ')');
		}
	}
}
