package unnamed;

/**
 * The scripted camera: one scene view that says where the eye should stand and one camera
 * handle that says where it should look. update moves the eye and its turn towards them within
 * speed and acceleration limits. SceneLoader2 builds one for its free debug camera.
 */
public class ScriptedCamera {

	final Object context;

	SceneView view;

	CameraHandle camera;

	float fovX;

	float fovY;

	/** Per-axis limits of the eye's speed and of its change of speed, in fine units per second. */
	final Position maxSpeed = new Position();

	final Position maxAcceleration = new Position();

	/** The same limits for the turn (yaw, pitch, roll), in radians per second. */
	final Position maxTurnSpeed = new Position();

	final Position maxTurnAcceleration = new Position();

	/** Where the eye stands and how fast it moves, in world fine units. */
	final Position eye = new Position();

	final Position velocity = new Position();

	final Position turnVelocity = new Position();

	/** Where the eye looks: yaw, pitch, roll in radians. */
	final Position angles = new Position();

	ScriptedCamera(Object context) {
		this.context = context;
	}

	/**
	 * Drops the view and camera and takes the field of view from the config.
	 */
	void init(CameraConfig config, int dummy) {
		view = null;
		camera = null;
		fovX = config.fovX;
		fovY = config.fovY;
		velocity.zero();
		turnVelocity.zero();
	}

	/**
	 * Creates the view; an existing one is replaced only if replace is set.
	 */
	SceneView createView(ViewType type, boolean replace, int dummy) throws Settings {
		if (view != null && !replace) {
			throw new Settings("view exists");
		}
		view = new SceneView(type);
		return view;
	}

	/**
	 * Creates the camera handle; an existing one is replaced only if replace is set.
	 */
	CameraHandle createCamera(CameraType type, boolean replace, int dummy) throws Settings {
		if (camera != null && !replace) {
			throw new Settings("camera exists");
		}
		camera = new CameraHandle(type);
		return camera;
	}

	SceneView getView(int dummy) {
		return view;
	}

	CameraHandle getCamera(int dummy) {
		return camera;
	}

	/**
	 * Sets the field of view; each angle must lie between 0 and pi radians.
	 */
	void setViewport(float fovX, float fovY, int dummy) throws Settings {
		if (!(fovX > 0.0F && fovX < Math.PI && fovY > 0.0F && fovY < Math.PI)) {
			throw new Settings("field of view");
		}
		this.fovX = fovX;
		this.fovY = fovY;
	}

	void setMinBounds(Position speed, int dummy) throws Settings {
		setLimit(maxSpeed, speed);
	}

	void setMaxBounds(Position acceleration, int dummy) throws Settings {
		setLimit(maxAcceleration, acceleration);
	}

	void setLookMin(Position speed, int dummy) throws Settings {
		setLimit(maxTurnSpeed, speed);
	}

	void setLookMax(Position acceleration, int dummy) throws Settings {
		setLimit(maxTurnAcceleration, acceleration);
	}

	/**
	 * A limit is a magnitude, so no axis may be negative.
	 */
	private static void setLimit(Position limit, Position value) throws Settings {
		if (value.x < 0.0F || value.y < 0.0F || value.z < 0.0F) {
			throw new Settings("negative limit");
		}
		limit.set(value);
	}

	/**
	 * Advances the camera by seconds: the eye moves towards the view's target and the turn
	 * towards the camera handle's orientation. The view's target is relative to the scene's
	 * origin (fine units); the eye is kept in world units. mapSize and plane aren't needed for this.
	 */
	void update(float seconds, int mapSize, int plane, int originX, int originY, int dummy) {
		if (view != null) {
			eye.x = step(eye.x, view.target.x + originX, velocity, 0, seconds, maxSpeed.x, maxAcceleration.x);
			eye.y = step(eye.y, view.target.y, velocity, 1, seconds, maxSpeed.y, maxAcceleration.y);
			eye.z = step(eye.z, view.target.z + originY, velocity, 2, seconds, maxSpeed.z, maxAcceleration.z);
		}
		if (camera != null) {
			Quaternion q = camera.orientation;
			// Yaw about y, pitch about x, roll about z, from the unit rotation.
			float yaw = (float) Math.atan2(2.0 * (q.w * q.y + q.x * q.z), 1.0 - 2.0 * (q.x * q.x + q.y * q.y));
			float pitch = (float) Math.asin(Math.max(-1.0, Math.min(1.0, 2.0 * (q.w * q.x - q.y * q.z))));
			float roll = (float) Math.atan2(2.0 * (q.w * q.z + q.x * q.y), 1.0 - 2.0 * (q.x * q.x + q.z * q.z));
			angles.x = step(angles.x, angles.x + wrap(yaw - angles.x), turnVelocity, 0, seconds, maxTurnSpeed.x, maxTurnAcceleration.x);
			angles.y = step(angles.y, pitch, turnVelocity, 1, seconds, maxTurnSpeed.y, maxTurnAcceleration.y);
			angles.z = step(angles.z, angles.z + wrap(roll - angles.z), turnVelocity, 2, seconds, maxTurnSpeed.z, maxTurnAcceleration.z);
		}
	}

	/**
	 * The shorter way round for an angle difference, within -pi..pi.
	 */
	private static float wrap(float angle) {
		return (float) Math.IEEEremainder(angle, 2.0 * Math.PI);
	}

	/**
	 * One axis of a move from value to target: the speed wanted to arrive within this step is
	 * held to maxSpeed, and its change since the last step to maxAcceleration * seconds.
	 */
	private static float step(float value, float target, Position velocities, int axis, float seconds, float maxSpeed,
			float maxAcceleration) {
		if (seconds <= 0.0F) {
			return value;
		}
		float current = axis == 0 ? velocities.x : axis == 1 ? velocities.y : velocities.z;
		float wanted = Math.max(-maxSpeed, Math.min(maxSpeed, (target - value) / seconds));
		float change = maxAcceleration * seconds;
		float speed = Math.max(current - change, Math.min(current + change, wanted));
		if (axis == 0) {
			velocities.x = speed;
		} else if (axis == 1) {
			velocities.y = speed;
		} else {
			velocities.z = speed;
		}
		return value + speed * seconds;
	}

	/**
	 * A copy of where the eye stands, in world fine units.
	 */
	Position getPosition(int dummy) {
		return new Position(eye);
	}

	/** The eye's turn about the vertical axis, in radians. */
	float getYaw(int dummy) {
		return angles.x;
	}

	float getPitch(int dummy) {
		return angles.y;
	}

	/**
	 * Turns the eye at once to pitch and yaw (radians) and stops any turn in progress.
	 */
	void setAngles(float pitch, float yaw, int dummy) {
		angles.x = yaw;
		angles.y = pitch;
		turnVelocity.zero();
	}
}
