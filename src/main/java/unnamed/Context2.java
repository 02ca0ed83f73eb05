package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The camera state that the update records fill in (Utils reads them): the position mode
 * (auxBlock), the look mode (extraBlock), their motion limits and the per-slot entries. The
 * modes call back here for their limits, for the eye position and to step towards a target.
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

	Assets assets;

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
	void setOptionMode(OptionMode option, boolean replace, int dummy) throws Settings {
		if (currentOption != null && !replace) {
			throw new Settings("look mode set");
		}
		currentOption = option;
	}

	/**
	 * Switches the position mode; a mode already set is replaced only if replace is set.
	 */
	void setResultCode(ResultCode result, boolean replace, int dummy) throws Settings {
		if (currentResult != null && !replace) {
			throw new Settings("position mode set");
		}
		currentResult = result;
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
		float distance = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
		float speed = velocity.length();
		float acceleration = limits.acceleration.value();
		float maxSpeed = limits.maxSpeed.value();
		if (limits.acceleration.rawValue == Float.POSITIVE_INFINITY) {
			speed = maxSpeed;
		} else if (speed / 2.0F * (speed / acceleration) > distance) {
			speed -= acceleration * delta;
			if (speed < 0.0F) {
				speed = 0.0F;
			}
		} else if (speed < maxSpeed) {
			speed += acceleration * delta;
			if (speed > maxSpeed) {
				speed = maxSpeed;
			}
		}
		if (distance == 0.0F || speed * delta >= distance) {
			current.assign(target);
			velocity.reset();
			return;
		}
		float factor = speed / distance;
		velocity.set(dx * factor, dy * factor, dz * factor);
		current.addScaled(velocity, delta);
	}
}
