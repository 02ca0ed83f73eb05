package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The camera state that the update records fill in (Utils reads them): the position mode
 * (auxBlock), the look mode (extraBlock), their motion limits and the per-slot entries. The
 * modes call back here for their limits, for the eye position and to step towards a target.
 * As Utils it is the scripted camera (IntLookup.camera) that the script ops and SceneLoader2 use.
 */
public class Context2 {

	final ImageLoader imageLoader;

	final TileResolver resolver;

	boolean flag;

	OptionMode currentOption;

	ResultCode currentResult;

	/** Limits of the position mode's movement (getTimer). */
	final MotionLimits sectionD = new MotionLimits();

	/** Limits of the look mode's movement (getMatrix). */
	final MotionLimits sectionE = new MotionLimits();

	/** Limits of the progress along a path (getMaxSpeed, getAcceleration). */
	final MotionLimits sectionC = new MotionLimits();

	final MotionLimits sectionF = new MotionLimits();

	final MotionLimits sectionA = new MotionLimits();

	final MotionLimits sectionB = new MotionLimits();

	int offsetX;

	int offsetY;

	int valueA;

	int valueB;

	/** The three-valued kind that bit 6 of the update records sends as one byte (Assets.load). */
	ScriptDispatcher2 assets;

	/** Written with 303787355. */
	int scale;

	boolean enabledFlag;

	boolean visibleFlag;

	final List<FloatBase> entries = new ArrayList<FloatBase>();

	/** Written with -316347629. */
	int counterA;

	int counterB;

	DisplayMode2 audioState;

	int rangeMin;

	int rangeMax;

	int extraValue;

	/** The look mode; its state follows in the records with bit 5. */
	SpriteRenderer extraBlock;

	/** The position mode; its state follows in the records with bit 6. */
	AbstractRenderer auxBlock;

	Context2(ImageLoader imageLoader, TileResolver resolver) {
		this.imageLoader = imageLoader;
		this.resolver = resolver;
	}

	/** True when the low bit is set. */
	static boolean bitValue(int bit, byte dummy) {
		return bit == 1;
	}

	void setFlag(boolean flag, int dummy) {
		this.flag = flag;
	}

	/**
	 * Switches the look mode; a mode already set is replaced only if replace is set.
	 */
	SpriteRenderer setOptionMode(OptionMode option, boolean replace, int dummy) throws Settings {
		// Without replace, a second switch is a script error. The first switch always goes through
		// because currentOption starts null.
		if (currentOption != null && !replace) {
			throw new Settings("look mode set");
		}
		// The mode is built before currentOption changes, so an unknown option throws and leaves
		// the old mode in place.
		extraBlock = createLookMode(option);
		currentOption = option;
		return extraBlock;
	}

	/**
	 * The look mode for an option. The ops tie SINGLE to ConnectorWidget (GameLogic, ScalingView);
	 * the free rotation (SceneLoader2, ModeFlag) and the waypoint (ScriptWidget) are the other
	 * options whose enabled flag is off, as the point-based modes are; the path modes
	 * (PathAnimator) aren't tied to their options yet.
	 */
	private SpriteRenderer createLookMode(OptionMode option) throws Settings {
		if (option == OptionMode.NONE) {
			return new RotationTrack(this);
		}
		if (option == OptionMode.SINGLE) {
			return new ConnectorWidget(this);
		}
		if (option == OptionMode.TRIPLE) {
			return new WaypointRenderer(this);
		}
		// NONE, SINGLE and TRIPLE are the only options built here. Any other is a script error
		// that names its decoded id.
		throw new Settings("look mode " + option.id * 107084319);
	}

	/**
	 * Switches the position mode; a mode already set is replaced only if replace is set.
	 */
	AbstractRenderer setResultCode(ResultCode result, boolean replace, int dummy) throws Settings {
		if (currentResult != null && !replace) {
			throw new Settings("position mode set");
		}
		// Built first, so an unknown code throws and leaves the old mode and code as they were.
		auxBlock = createPositionMode(result);
		currentResult = result;
		return auxBlock;
	}

	/**
	 * The position mode for a code. FIRST is the fixed point that SceneLoader2's scene and the
	 * tile op (ClientState) set; SECOND follows an entity (ItemDefinition, as RenderQueue and
	 * GameLogic cast it); the other codes' classes aren't tied to them yet.
	 */
	private AbstractRenderer createPositionMode(ResultCode result) throws Settings {
		if (result == ResultCode.FIRST) {
			return new PositionTracker(this);
		}
		if (result == ResultCode.following) {
			return new ItemDefinition(this);
		}
		// Only FIRST and following are built. Any other code is a script error.
		throw new Settings("position mode " + result.code * -1952920369);
	}

	void addEntry(FloatBase entry, int dummy) {
		entries.add(entry);
	}

	/**
	 * Drops the first entry in the given slot.
	 */
	void removeSlot(int slot, byte dummy) {
		Iterator<FloatBase> iterator = entries.iterator();
		while (iterator.hasNext()) {
			// Slots are kept encoded, and the multiplier turns them back before the compare. Only
			// the first match goes, so duplicate slots need one call each.
			if (2083383801 * iterator.next().slot == slot) {
				iterator.remove();
				return;
			}
		}
	}

	MotionLimits getTimer(byte dummy) {
		return sectionD;
	}

	MotionLimits getMatrix(byte dummy) {
		return sectionE;
	}

	SpeedLimit getMaxSpeed(int dummy) {
		return sectionC.maxSpeed;
	}

	SpeedLimit getAcceleration(int dummy) {
		return sectionC.acceleration;
	}

	/** The eye position, as the position mode has it now. */
	Position getCameraPosition(int dummy) {
		// Throws NullPointerException while no position mode is set.
		return auxBlock.getVector(0);
	}

	/**
	 * Moves current towards target over delta seconds. The speed along the line ramps up by the
	 * acceleration, is capped by the maximum speed and brakes once the remaining distance is
	 * within the stopping distance (the rule PathAnimator's subclasses use for progress). An
	 * infinite acceleration jumps to the maximum speed. The eye passes eye = true, a look
	 * target false; both move by the same rule.
	 */
	void stepTowards(boolean eye, float delta, Position current, MotionLimits limits, Position target,
			Position velocity, short dummy) {
		float dx = target.x - current.x;
		float dy = target.y - current.y;
		float dz = target.z - current.z;
		// Straight-line distance. For example, from (0,0,0) to (3,0,4) it is 5.
		float distance = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
		float speed = velocity.length();
		float acceleration = limits.acceleration.value();
		float maxSpeed = limits.maxSpeed.value();
		// An infinite acceleration skips the ramp, so the speed is the maximum at once.
		if (limits.acceleration.rawValue == Float.POSITIVE_INFINITY) {
			speed = maxSpeed;
		} else if (speed / 2.0F * (speed / acceleration) > distance) {
			speed -= acceleration * delta;
			// Braking stops at zero and never reverses the direction.
			if (speed < 0.0F) {
				speed = 0.0F;
			}
		} else if (speed < maxSpeed) {
			speed += acceleration * delta;
			if (speed > maxSpeed) {
				speed = maxSpeed;
			}
		}
		// Arrives when this step would reach or pass the target, so the point never overshoots.
		// Distance 0 also avoids dividing by zero below.
		if (distance == 0.0F || speed * delta >= distance) {
			current.assign(target);
			velocity.reset();
			return;
		}
		// The velocity points along the remaining line at the new speed. For example, dx 3, dz 4
		// and speed 10 give velocity (6, 0, 8).
		float factor = speed / distance;
		velocity.set(dx * factor, dy * factor, dz * factor);
		current.addScaled(velocity, delta);
	}

	/** The field of view, in radians. */
	float fovX;

	float fovY;

	/**
	 * Takes the field of view from the config.
	 */
	void init(CameraConfig config, int dummy) {
		fovX = config.fovX;
		fovY = config.fovY;
	}

	/**
	 * Sets the field of view; each angle must lie between 0 and pi radians.
	 */
	void setViewport(float fovX, float fovY, int dummy) throws Settings {
		// Written as a negated AND, so NaN fails too, because any compare with NaN is false.
		if (!(fovX > 0.0F && fovX < Math.PI && fovY > 0.0F && fovY < Math.PI)) {
			throw new Settings("field of view");
		}
		this.fovX = fovX;
		this.fovY = fovY;
	}

	/** The position mode's maximum speed (sectionD); the modes step along a line, so x gives it. */
	void setMinBounds(Position speed, int dummy) throws Settings {
		setLimit(sectionD.maxSpeed, speed);
	}

	/** The position mode's acceleration; infinity jumps to the maximum speed. */
	void setMaxBounds(Position acceleration, int dummy) throws Settings {
		setLimit(sectionD.acceleration, acceleration);
	}

	/** The same two limits for the look mode (sectionE). */
	void setLookMin(Position speed, int dummy) throws Settings {
		setLimit(sectionE.maxSpeed, speed);
	}

	void setLookMax(Position acceleration, int dummy) throws Settings {
		setLimit(sectionE.acceleration, acceleration);
	}

	/**
	 * A limit is a magnitude, so no axis may be negative.
	 */
	private static void setLimit(SpeedLimit limit, Position value) throws Settings {
		// All three axes are checked, but only x is stored.
		if (value.x < 0.0F || value.y < 0.0F || value.z < 0.0F) {
			throw new Settings("negative limit");
		}
		// The modes step along a line, so one magnitude is enough.
		limit.rawValue = value.x;
	}

	/**
	 * Advances both modes by seconds. The position mode gets the area's ground heights
	 * ([plane][x][z]) and its tile settings flags (bridges), and the area origin in fine units.
	 */
	void update(float seconds, int[][][] heights, CollisionMap2 tileFlags, int originX, int originY, int dummy) {
		if (auxBlock != null) {
			auxBlock.renderFrame(seconds, heights, tileFlags, originX, originY, dummy);
		}
		if (extraBlock != null) {
			extraBlock.setOpacity(seconds, (byte) 0);
		}
	}

	/**
	 * The turn of the look direction about the vertical axis, in radians, as the other camera modes
	 * turn (SceneSetup.setCameraOffset): 0 looks north (+z), a quarter turn west (-x).
	 */
	float getYaw(int dummy) {
		Position look = lookDirection();
		// For example, look (0,0,1) gives 0 and look (-1,0,0) gives pi/2.
		return (float) Math.atan2(-look.x, look.z);
	}

	/**
	 * How far the look direction tips down, in radians (the camera's positions have y up, so a
	 * look down has a negative y).
	 */
	float getPitch(int dummy) {
		Position look = lookDirection();
		// Positive when looking down. For example, look (0,-1,1) gives pi/4.
		return (float) Math.atan2(-look.y, Math.sqrt(look.x * look.x + look.z * look.z));
	}

	/**
	 * From the eye to the point the look mode looks at.
	 */
	private Position lookDirection() {
		// Both modes must be set here, or the call throws.
		Position look = extraBlock.createBrush((short) 0);
		Position eye = getCameraPosition(0);
		look.set(look.x - eye.x, look.y - eye.y, look.z - eye.z);
		return look;
	}

	/**
	 * Turns the free look mode to pitch and yaw (radians), built as ModeFlag's camera-angle op
	 * builds it: the yaw about the vertical axis, then the pitch about the turned x axis.
	 */
	void setAngles(float pitch, float yaw, int dummy) {
		Quaternion rotation = new Quaternion();
		// The yaw turn comes first. The pitch axis is x turned by it, so the pitch tips the turned
		// view and not the world x axis.
		rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.PI - yaw);
		Position axis = new Position(1.0F, 0.0F, 0.0F);
		axis.applyMatrix(rotation);
		axis.normalize();
		Quaternion tilt = new Quaternion();
		tilt.setFromAxisAngle(axis, pitch);
		// Order matters because quaternion products do not commute.
		rotation.multiply(tilt);
		((RotationTrack) extraBlock).applyTargetFrom(rotation, 0);
	}

	/** Sets both state flags at once, as bit 8 of the update records does. */
	void applyPair(boolean enabled, boolean visible, int dummy) {
		enabledFlag = enabled;
		visibleFlag = visible;
	}

	/**
	 * The lowest slot that no entry holds, for an entry a script adds.
	 */
	int nextId(int dummy) {
		int slot = 0;
		// Scans all entries for each slot tried. For example, with slots 0, 1 and 3 held it
		// returns 2.
		while (hasSlot(slot)) {
			slot++;
		}
		return slot;
	}

	private boolean hasSlot(int slot) {
		for (FloatBase entry : entries) {
			if (2083383801 * entry.slot == slot) {
				return true;
			}
		}
		return false;
	}

	/** The look mode, whose target point is where the camera looks. */
	SpriteRenderer getView(int dummy) {
		return extraBlock;
	}

	/** The position mode, which places the eye. */
	AbstractRenderer getAnchor(int dummy) {
		return auxBlock;
	}

	/** The limits whose maximum speed a script op set last; the time ops give them their acceleration. */
	private MotionLimits timedLimits;

	/** The position mode's maximum speed (sectionD), as the script ops set it before its time. */
	void setPosition(Position speed, int dummy) throws Settings {
		setSpeed(sectionD, speed);
	}

	/** The look mode's maximum speed (sectionE). */
	void apply(Position speed, int dummy) throws Settings {
		setSpeed(sectionE, speed);
	}

	/** The maximum speed of the progress along a path (sectionC); the ops give one value on all axes. */
	void setTarget(Position speed, int dummy) throws Settings {
		setSpeed(sectionC, speed);
	}

	private void setSpeed(MotionLimits limits, Position speed) throws Settings {
		setLimit(limits.maxSpeed, speed);
		// Remembered so that a later setTime applies to these limits.
		timedLimits = limits;
	}

	/**
	 * The seconds that the limits given a maximum speed last take to reach it from rest: their
	 * acceleration becomes speed / seconds. No time, or no speed limit, jumps at once.
	 */
	void setTime(float seconds, int dummy) {
		// timedLimits is null until one of the speed ops has run, so calling setTime before that
		// throws.
		float speed = timedLimits.maxSpeed.rawValue;
		// For example, speed 10 over 2 seconds gives acceleration 5. Zero seconds would divide by
		// zero, so the motion jumps instead.
		timedLimits.acceleration.rawValue = seconds == 0.0F || speed == Float.POSITIVE_INFINITY
				? Float.POSITIVE_INFINITY : speed / seconds;
	}

	/** Same as setTime, under the names the path ops use. */
	void advance(float seconds, int dummy) {
		setTime(seconds, dummy);
	}

	void setDuration(float seconds, int dummy) {
		setTime(seconds, dummy);
	}

	/**
	 * Sends the eye of the fixed-point position mode to target so that it arrives after seconds:
	 * the mode's maximum speed becomes the distance over the time, reached at once. A first
	 * target, or no time, places the eye there directly.
	 */
	void moveTo(Position target, float seconds, int dummy) throws Settings {
		if (currentResult != ResultCode.FIRST) {
			throw new Settings("position mode");
		}
		PositionTracker tracker = (PositionTracker) auxBlock;
		// lastPosition keeps the target so that submit(int) can jump there.
		tracker.lastPosition.set(target);
		// A NaN x is taken to mean the eye has no position yet.
		if (Float.isNaN(tracker.position.x) || seconds == 0.0F) {
			tracker.position.set(target);
			tracker.velocity.clear();
		}
		// After a direct place these are zero, which gives speed 0 unless seconds is 0.
		float dx = target.x - tracker.position.x;
		float dy = target.y - tracker.position.y;
		float dz = target.z - tracker.position.z;
		// For example, 6 units in 2 seconds gives speed 3. With infinite acceleration the eye
		// moves at that speed at once and arrives on time.
		sectionD.maxSpeed.rawValue = seconds == 0.0F ? Float.POSITIVE_INFINITY
				: (float) Math.sqrt(dx * dx + dy * dy + dz * dz) / seconds;
		sectionD.acceleration.rawValue = Float.POSITIVE_INFINITY;
	}

	/**
	 * Points the look mode at target, in world units. Only the point look mode (WaypointRenderer,
	 * OptionMode.TRIPLE) has a target; it turns there within its limits (sectionE), and its first
	 * target also places the look point there directly.
	 */
	void applyPosition(Position target, int dummy) throws Settings {
		if (currentOption != OptionMode.TRIPLE) {
			throw new Settings("look mode");
		}
		WaypointRenderer look = (WaypointRenderer) extraBlock;
		look.targetPosition.assign(target);
		// A NaN x is taken to mean the look point has no position yet.
		if (Float.isNaN(look.currentPosition.x)) {
			look.currentPosition.assign(target);
			look.velocity.reset();
		}
	}

	/** Same as applyPosition, under the name GameLoader's op uses. */
	void submit(Position target, int dummy) throws Settings {
		applyPosition(target, dummy);
	}

	/**
	 * The flag that bit 0 of the update records sets, as the two-valued ScriptOption (OFF or ON)
	 * whose id a script op pushes.
	 */
	ScriptOption getSlotAt(int dummy) {
		return flag ? ScriptOption.ON : ScriptOption.OFF;
	}

	/** The position mode's code (currentResult). */
	ResultCode getState(int dummy) {
		return currentResult;
	}

	/** The look mode's option (currentOption). */
	OptionMode getViewMode(int dummy) {
		return currentOption;
	}

	/** The position mode (auxBlock). */
	AbstractRenderer getItem(int dummy) {
		return auxBlock;
	}

	/** The look mode (extraBlock). */
	SpriteRenderer getWidget(int dummy) {
		return extraBlock;
	}

	/**
	 * Ends the camera's moves at once: the fixed-point eye and the point look mode's look point
	 * jump to their targets.
	 */
	void submit(int dummy) {
		// instanceof is also false for a null mode, so no mode set means nothing happens.
		if (auxBlock instanceof PositionTracker) {
			PositionTracker tracker = (PositionTracker) auxBlock;
			tracker.position.set(tracker.lastPosition);
			tracker.velocity.clear();
		}
		if (extraBlock instanceof WaypointRenderer) {
			WaypointRenderer look = (WaypointRenderer) extraBlock;
			look.currentPosition.assign(look.targetPosition);
			look.velocity.reset();
		}
	}

	/** Runs the entry in the given slot on by seconds (FloatBase.setScale); no entry there is a script error. */
	void play(int slot, float seconds, int dummy) throws Settings {
		for (FloatBase entry : entries) {
			// Only the first entry in the slot runs.
			if (2083383801 * entry.slot == slot) {
				entry.setScale(seconds);
				return;
			}
		}
		// slot is the plain value here, while entry.slot is kept encoded.
		throw new Settings("no entry in slot " + slot);
	}

	/**
	 * Sets the int pair that bit 4 of the update records sends (offsetX, offsetY); a script op
	 * (AnimatedFloat.popAndPlay) passes the two ints it pops, the lower slot first.
	 */
	void moveTo(int x, int y, int dummy) {
		offsetX = x;
		offsetY = y;
	}

	/** Drops every entry (the effects that addEntry added; removeSlot drops one). */
	void flush(int dummy) {
		entries.clear();
	}
}
