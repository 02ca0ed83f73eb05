/*
 * Moves a point toward a target with a per-axis spring in the frame of a rotation, snapping to the
 * target when the gap is outside an allowed range. clipLineToBox and its two copies share
 * identical logic and change current and velocity in place. The script handlers read arguments
 * from ScriptState.intValues or objectValues and pass them to the connection, the script table or
 * shared handlers. The class cannot be instantiated, since its constructor always throws.
 */
package unnamed;

import java.awt.Canvas;

public class SceneUtil {

	static NameHolder sceneRoot;
	public static int counter;

	public static void clipLineToBox(float step, Position current, Quaternion matrix, Position target, Position velocity, Position strength, float damping, float maxLength, float minLength) {
		// Equal positions return at once with velocity untouched.
		if (target.sameAs(current)) {
			return;
		}

		Position origin = Position.create(0.0F, 0.0F, 0.0F);
		Position delta = Position.copyOf(Position.subtract(target, current));
		delta.transform(matrix);
		// origin is the zero vector, so offset is the rotated target-minus-current difference and
		// distance is its length.
		Position offset = Position.subtract(delta, origin);
		float distance = offset.length();
		// Example: with minLength 1 and maxLength 10, a distance of 12 or 0.5 snaps while 5 takes
		// the spring branch; an infinite strength.x or a NaN current.x also snaps.
		if (Float.POSITIVE_INFINITY == strength.x || Float.isNaN(current.x) || distance > maxLength || distance < minLength) {
			// out of range: jump straight to the target and drop the velocity
			current.set(target);
			velocity.clear();
		} else {
			// The axes are transformed after conjugate is called on matrix, giving the frame used
			// to split the velocity into per-axis parts.
			matrix.conjugate();
			Position axisX = Position.create(1.0F, 0.0F, 0.0F);
			Position axisY = Position.create(0.0F, 1.0F, 0.0F);
			Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
			axisX.transform(matrix);
			axisY.transform(matrix);
			axisZ.transform(matrix);
			// Each local component is the dot product of velocity with one transformed axis.
			Position localVelocity = Position.copyOf(Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity)));
			// Each axis has its own stiffness: the offset component times the matching strength
			// component, applied with step.
			localVelocity.addScaled(Position.create(offset.x * strength.x, offset.y * strength.y, strength.z * offset.z), step);
			localVelocity.scale(damping);
			// Rebuilding from the same axes turns the damped local velocity back into world space
			// before current advances by velocity scaled by step.
			Position worldVelocity = Position.scaled(axisX, localVelocity.x);
			worldVelocity.addScaled(axisY, localVelocity.y);
			worldVelocity.addScaled(axisZ, localVelocity.z);
			velocity.set(worldVelocity);
			current.add(Position.scaled(velocity, step));
		}
	}

	/**
	 * Only RuntimeException is caught, so the Error always escapes and no instance can be made.
	 */
	SceneUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.<init>(" + ')');
		}
	}

	/**
	 * Same logic as clipLineToBox.
	 */
	public static void clipLineToBoxAlt(float step, Position current, Quaternion matrix, Position target, Position velocity, Position strength, float damping, float maxLength, float minLength) {
		if (target.sameAs(current)) {
			return;
		}

		Position origin = Position.create(0.0F, 0.0F, 0.0F);
		Position delta = Position.copyOf(Position.subtract(target, current));
		delta.transform(matrix);
		Position offset = Position.subtract(delta, origin);
		float distance = offset.length();
		if (Float.POSITIVE_INFINITY == strength.x || Float.isNaN(current.x) || distance > maxLength || distance < minLength) {
			current.set(target);
			velocity.clear();
		} else {
			matrix.conjugate();
			Position axisX = Position.create(1.0F, 0.0F, 0.0F);
			Position axisY = Position.create(0.0F, 1.0F, 0.0F);
			Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
			axisX.transform(matrix);
			axisY.transform(matrix);
			axisZ.transform(matrix);
			Position localVelocity = Position.copyOf(Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity)));
			localVelocity.addScaled(Position.create(offset.x * strength.x, offset.y * strength.y, strength.z * offset.z), step);
			localVelocity.scale(damping);
			Position worldVelocity = Position.scaled(axisX, localVelocity.x);
			worldVelocity.addScaled(axisY, localVelocity.y);
			worldVelocity.addScaled(axisZ, localVelocity.z);
			velocity.set(worldVelocity);
			current.add(Position.scaled(velocity, step));
		}
	}

	/**
	 * Same logic as clipLineToBox.
	 */
	public static void clipLineToBoxTwo(float step, Position current, Quaternion matrix, Position target, Position velocity, Position strength, float damping, float maxLength, float minLength) {
		if (target.sameAs(current)) {
			return;
		}
		Position origin = Position.create(0.0F, 0.0F, 0.0F);
		Position delta = Position.copyOf(Position.subtract(target, current));
		delta.transform(matrix);
		Position offset = Position.subtract(delta, origin);
		float distance = offset.length();
		if (Float.POSITIVE_INFINITY == strength.x || Float.isNaN(current.x) || distance > maxLength || distance < minLength) {
			current.set(target);
			velocity.clear();
		} else {
			matrix.conjugate();
			Position axisX = Position.create(1.0F, 0.0F, 0.0F);
			Position axisY = Position.create(0.0F, 1.0F, 0.0F);
			Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
			axisX.transform(matrix);
			axisY.transform(matrix);
			axisZ.transform(matrix);
			Position localVelocity = Position.copyOf(Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity)));
			localVelocity.addScaled(Position.create(offset.x * strength.x, offset.y * strength.y, strength.z * offset.z), step);
			localVelocity.scale(damping);
			Position worldVelocity = Position.scaled(axisX, localVelocity.x);
			worldVelocity.addScaled(axisY, localVelocity.y);
			worldVelocity.addScaled(axisZ, localVelocity.z);
			velocity.set(worldVelocity);
			current.add(Position.scaled(velocity, step));
		}
	}

	static final void scriptSendPlayerSettings(ScriptState state, int unused) {
		try {
			state.intSpCounter -= 915295493;
			// After one adjustment of intSpCounter three ints are read from base, base + 1 and
			// base + 2.
			client.settingPrimary = 868091143 * state.intValues[state.intSpCounter * 1482319719];
			ClientState2.settingType = PacketType.findById(state.intValues[1 + 1482319719 * state.intSpCounter]);
			// An id with no matching PacketType falls back to PacketType.FIRST, so the packet
			// always carries a valid type id.
			if (ClientState2.settingType == null) {
				ClientState2.settingType = PacketType.FIRST;
			}

			client.settingSecondary = state.intValues[state.intSpCounter * 1482319719 + 2] * 78873981;
			SlotCache connection = ComponentTree.getActiveInterface(-1892786902);
			// The three values go out as primary, type id, then secondary, matching the order they
			// were read.
			PooledBuffer packet = PooledBuffer.create(Definition.settingsPacket, connection.cipher, 16711935);
			packet.buffer.writeValue(client.settingPrimary * 1460689079, 375368516);
			packet.buffer.writeValue(1473893111 * ClientState2.settingType.id, -1555691932);
			packet.buffer.writeValue(client.settingSecondary * 741399509, 963358422);
			connection.send(packet, -1967717247);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.adg(" + ')');
		}
	}

	static final void scriptSetString(ScriptState state, int unused) {
		try {
			StringConsumer.consume((String)state.objectValues[(state.objectSp -= -1650705371) * -290357331], 1737496332);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.all(" + ')');
		}
	}

	static final void scriptCallEvent(ScriptState state, short unused) {
		try {
			state.intSpCounter -= 915295493;
			int first = state.intValues[1482319719 * state.intSpCounter];
			int second = state.intValues[state.intSpCounter * 1482319719 + 1];
			int third = state.intValues[1482319719 * state.intSpCounter + 2];

			// first packs two fields: the high 16 bits pick the scriptTable entry and the low 16
			// bits are passed on, e.g. 196613 gives entry 3 and 5.
			ParamValueResolver.addChildNode(ScriptOps2.scriptTable[first >> 16], first & 65535, second, third, state.running, state, (byte)0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.auf(" + ')');
		}
	}

	public static void scriptStopAll(byte unused) {
		try {
			// Forwards to the shared handler held by NanoClock.
			NanoClock.sharedHandler.stopAll(-1068486427);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.b(" + ')');
		}
	}

	public static void disableRepaint(Canvas canvas, int unused) {
		try {
			try {
				// Looked up by reflection and any Exception from lookup or invoke is swallowed, so
				// the canvas keeps its default repaint behaviour where the call fails.
				Class.forName("java.awt.Canvas").getMethod("setIgnoreRepaint", Boolean.TYPE).invoke(canvas, Boolean.TRUE);
			} catch (Exception ignored) {
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.p(" + ')');
		}
	}

	static void releaseInterface(int unused)
	{
		try {
			// Unloads the client's current scene.
			client.scene.unload(548531403);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rt.n(" + ')');
		}
	}
}
