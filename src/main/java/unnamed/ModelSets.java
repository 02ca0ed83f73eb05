package unnamed;

/**
 * The part of a transform that a script-added camera entry (ParticleEffect) animates: a move or a
 * turn along one axis. SpriteLoader.lookup finds one by its code.
 */
public class ModelSets {

	static final ModelSets FIRST = new ModelSets(0);
	static final ModelSets SECOND = new ModelSets(1);
	static final ModelSets THIRD = new ModelSets(2);
	static final ModelSets FOURTH = new ModelSets(3);
	static final ModelSets FIFTH = new ModelSets(4);
	static final ModelSets SIXTH = new ModelSets(5);
	/**
	 * The aliases share the instances, so the identity tests in apply match either name.
	 */
	static final ModelSets TRANSLATION_X = FIRST;
	static final ModelSets TRANSLATION_Y = SECOND;
	static final ModelSets TRANSLATION_Z = THIRD;
	static final ModelSets ROTATION_X = FOURTH;
	static final ModelSets ROTATION_Y = FIFTH;
	static final ModelSets ROTATION_Z = SIXTH;

	final int id;

	ModelSets(int id) {
		// The id is kept scaled, so compare instances rather than reading this field directly.
		this.id = id * 1492458857;
	}

	/**
	 * Applies the amount to the transform: a move along this axis, or a turn (radians) about it.
	 */
	void apply(Bounds2 bounds, float amount) {
		if (this == TRANSLATION_X) {
			bounds.translate(amount, 0.0F, 0.0F);
		} else if (this == TRANSLATION_Y) {
			bounds.translate(0.0F, amount, 0.0F);
		} else if (this == TRANSLATION_Z) {
			bounds.translate(0.0F, 0.0F, amount);
		} else if (this == ROTATION_X) {
			bounds.rotate(1.0F, 0.0F, 0.0F, amount);
		} else if (this == ROTATION_Y) {
			bounds.rotate(0.0F, 1.0F, 0.0F, amount);
		} else {
			bounds.rotate(0.0F, 0.0F, 1.0F, amount);
		}
	}

	/**
	 * Takes a hold on the colour tables, building each that isn't there yet: rgb the RGB tables,
	 * hue the 65536-entry HSL table (ColourTables.huePalette). Crc.verify gives the hold back.
	 */
	static void ensureLoaded(boolean rgb, boolean hue, int dummy) {
		// The flags are passed in the reverse order, hue then rgb, so swapping them here would
		// build the wrong tables.
		ColourTables.advanceTicks(hue, rgb);
	}

	/** The same hold as ensureLoaded (DrawUtils). */
	static void prepare(boolean rgb, boolean hue, int dummy) {
		ensureLoaded(rgb, hue, dummy);
	}

	/** The same hold as ensureLoaded (SpriteHolder). */
	static void touch(boolean rgb, boolean hue, int dummy) {
		ensureLoaded(rgb, hue, dummy);
	}
}
