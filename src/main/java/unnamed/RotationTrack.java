/*
 * Holds a camera orientation in two quaternions: target2 receives new values from a buffer or a
 * setter, and origin is what most position and draw methods use. Each tick method copies target2
 * into origin at once, ignoring delta, while the setters update both together. Positions are a
 * point 1000 units along z, rotated by the inverse of a quaternion, with y flipped and the camera
 * position added. The draw methods pass the inverse of origin and a shifted camera position to the
 * frame buffer.
 */
package unnamed;

public class RotationTrack extends SpriteRenderer {
	/**
	 * Latest incoming orientation. It starts as all NaN, so a tick before any value arrives copies
	 * NaN into origin, and isEnabled, isVisible and supports then report false.
	 */
	final Quaternion target2;
	/**
	 * Orientation in use. It changes only by assignment from target2.
	 */
	final Quaternion origin;

	public RotationTrack(Context2 context) {
		super(context);
		try {
			origin = new Quaternion();
			target2 = new Quaternion(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.<init>(").append(')').toString());
		}
	}

	/**
	 * Copies the four components into target2 and then assigns origin from it, so both match
	 * without waiting for a tick.
	 */
	public void applyTargetFrom(Quaternion source, int ignored) {
		try {
			target2.x = source.x;
			target2.y = source.y;
			target2.z = source.z;
			target2.w = source.w;
			origin.assign(target2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.g(").append(')').toString());
		}
	}

	public Quaternion copyOrigin(int ignored) {
		try {
			return new Quaternion(origin);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.d(").append(')').toString());
		}
	}

	/**
	 * Returns a copy of origin, exactly like copyOrigin.
	 */
	public Quaternion copyTarget() {
		return new Quaternion(origin);
	}

	public void setTargetFrom(Quaternion source) {
		target2.x = source.x;
		target2.y = source.y;
		target2.z = source.z;
		target2.w = source.w;
		origin.assign(target2);
	}

	/**
	 * Only target2 changes here; origin keeps its old value until the next tick or setter.
	 */
	@Override
	public void uploadBuffer(ByteBuffer2 buffer) {
		target2.readFrom(buffer);
	}

	@Override
	public void detachBuffer(ByteBuffer2 buffer) {
		target2.readFrom(buffer);
	}

	@Override
	public void attachBuffer(ByteBuffer2 buffer, int ignored) {
		try {
			target2.readFrom(buffer);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.b(").append(')').toString());
		}
	}

	@Override
	public boolean isEnabled() {
		return !Float.isNaN(origin.x);
	}

	@Override
	public boolean isVisible() {
		return !Float.isNaN(origin.x);
	}
	
	/**
	 * Snaps origin to target2 with no blending; delta is not used.
	 */
	@Override
	public void setScale(float delta) {
		origin.assign(target2);
	}

	@Override
	public void setRotation(float delta) {
		origin.assign(target2);
	}

	@Override
	public void setOpacity(float delta, byte ignored) {
		try {
			origin.assign(target2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.m(").append(')').toString());
		}
	}

	/**
	 * Rotates a point 1000 units along z by the inverse of origin, flips y and adds the camera
	 * position. With an identity orientation, for example, the result is the camera position plus
	 * (0, 0, 1000).
	 */
	@Override
	public Position createBrush(short ignored) {
		try {
			Position transform = new Position(0.0F, 0.0F, 1000.0F);
			transform.rotate(Quaternion.inverted(origin));
			transform.y *= -1.0F;
			transform.add(context.getCameraPosition(887920807));
			return transform;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.k(").append(')').toString());
		}
	}

	/**
	 * createPen, createTexture, createOverlay and createMask repeat createBrush on origin.
	 */
	@Override
	public Position createPen() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(origin));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(626792070));
		return transform;
	}

	@Override
	public Position createTexture() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(origin));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(1145201225));
		return transform;
	}

	/**
	 * Uses target2 instead of origin, so it reflects a freshly read value before a tick copies it.
	 * createGradient and createShader do the same.
	 */
	@Override
	public Position createFilter() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(target2));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(1166082055));
		return transform;
	}

	@Override
	public Position createOverlay() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(origin));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(1545424239));
		return transform;
	}

	@Override
	public Position createGradient(byte ignored) {
		try {
			Position transform = new Position(0.0F, 0.0F, 1000.0F);
			transform.rotate(Quaternion.inverted(target2));
			transform.y *= -1.0F;
			transform.add(context.getCameraPosition(852153398));
			return transform;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.j(").append(')').toString());
		}
	}

	@Override
	public Position createShader() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(target2));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(1946731390));
		return transform;
	}

	@Override
	public Position createMask() {
		Position transform = new Position(0.0F, 0.0F, 1000.0F);
		transform.rotate(Quaternion.inverted(origin));
		transform.y *= -1.0F;
		transform.add(context.getCameraPosition(1483672201));
		return transform;
	}

	@Override
	public boolean supports(int ignored) {
		try {
			return !Float.isNaN(origin.x);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.c(").append(')').toString());
		}
	}
	
	/**
	 * Takes Position.copyOf the camera position, shifts x by frameX and z by frameY, flips y, then
	 * sets the inverse of origin as the orientation and sets the position before update. The alpha
	 * argument is not used.
	 */
	@Override
	public void drawLayer(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha, int ignored) {
		try {
			Position transform = Position.copyOf(context.getCameraPosition(1631775801));
			transform.x -= frameX;
			transform.z -= frameY;
			transform.y *= -1.0F;
			frameBuffer.setOrientation(Quaternion.inverted(origin));
			frameBuffer.setPosition(transform);
			frameBuffer.update();
			transform.release();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajm.l(").append(')').toString());
		}
	}

	/**
	 * Same steps as drawLayer, without the exception wrapping.
	 */
	@Override
	public void drawSprite(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha) {
		Position transform = Position.copyOf(context.getCameraPosition(1095061278));
		transform.x -= frameX;
		transform.z -= frameY;
		transform.y *= -1.0F;
		frameBuffer.setOrientation(Quaternion.inverted(origin));
		frameBuffer.setPosition(transform);
		frameBuffer.update();
		transform.release();
	}

	/**
	 * Same steps as drawSprite.
	 */
	@Override
	public void drawOutline(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha) {
		Position transform = Position.copyOf(context.getCameraPosition(1347214843));
		transform.x -= frameX;
		transform.z -= frameY;
		transform.y *= -1.0F;
		frameBuffer.setOrientation(Quaternion.inverted(origin));
		frameBuffer.setPosition(transform);
		frameBuffer.update();
		transform.release();
	}
}
