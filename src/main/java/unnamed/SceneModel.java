package unnamed;

/**
 * A model made by a toolkit from {@link ModelData2}: it can be copied, moved and rotated about its
 * origin, and drawn at a place in the world. Angles count 16384 to a full turn; y points down.
 */
public abstract class SceneModel {

	/**
	 * A copy that can be moved and rotated without changing this model, built for the given flags;
	 * shareColours lets the copy share the face colours instead of copying them.
	 */
	abstract SceneModel copy(int dummy, int flags, boolean shareColours);

	/** The flags that the model was built for (see {@link Camera#compareFlags}). */
	abstract int getFlags();

	/** Rotates about the x axis. */
	abstract void rotateX(int angle);

	/** Rotates about the y axis. */
	abstract void rotateY(int angle);

	/** Rotates about the z axis. */
	abstract void rotateZ(int angle);

	/** Moves every vertex by the offset. */
	abstract void translate(int x, int y, int z);

	abstract int getMinX();

	abstract int getMaxX();

	abstract int getMinY();

	abstract int getMaxY();

	abstract int getMinZ();

	abstract int getMaxZ();

	/** The largest distance of a vertex from the model's y axis. */
	abstract int getRadius();

	/**
	 * Draws the model placed in the world by transform, through the toolkit's camera, projection
	 * and lights. pick, when given, receives the matrix from model to clip space that the model was
	 * drawn with, for hit tests.
	 */
	abstract void draw(Bounds2 transform, Color2 pick, int dummy);

	/**
	 * Whether the pixel (x, y) falls on the model placed by transform: on one of its faces, or with
	 * boundsOnly anywhere in the screen rectangle around its vertices.
	 */
	abstract boolean hitTest(int x, int y, Bounds2 transform, boolean boundsOnly, int dummy);

	/**
	 * Scales each axis about the origin by x / 128, y / 128 and z / 128; 128 leaves an axis as it
	 * is.
	 */
	abstract void scale(int x, int y, int z);

	/** Scales all three axes about the origin by factor / 128. */
	void scale(int factor) {
		// For example, 256 doubles the model and 64 halves it.
		scale(factor, factor, factor);
	}

	/** Changes the flags that the model is kept for. */
	abstract void setFlags(int flags);

	/** Whether any face is drawn partly transparent. */
	abstract boolean isTransparent();

	/**
	 * Recolours every face towards the colour hue (0..63), saturation (0..7) and lightness
	 * (0..127), by opacity/255 of the way.
	 */
	abstract void applyTint(int hue, int saturation, int lightness, int opacity);

	/** Same as {@link #draw}, under the name that the loc entities use. */
	void setTransform(Bounds2 transform, Color2 pick, int dummy) {
		draw(transform, pick, dummy);
	}

	/** Same as {@link #hitTest}. */
	boolean testHit(int x, int y, Bounds2 transform, boolean boundsOnly, int dummy) {
		return hitTest(x, y, transform, boundsOnly, dummy);
	}

	/** Same as {@link #hitTest}. */
	boolean contains(int x, int y, Bounds2 transform, boolean boundsOnly, int dummy) {
		return hitTest(x, y, transform, boundsOnly, dummy);
	}

	/** Same as {@link #hitTest}. */
	boolean testPoint(int x, int y, Bounds2 transform, boolean boundsOnly, int dummy) {
		return hitTest(x, y, transform, boundsOnly, dummy);
	}

	/**
	 * Whether the last {@link #draw} put a face in front of the eye; the record lasts until
	 * {@link #reset}.
	 */
	abstract boolean isVisible();

	/** Clears what the last draw recorded, once the caller is done with the model for the frame. */
	abstract void reset();

	/** How far the model reaches above its origin; y points down, so this is -{@link #getMinY}. */
	int getHeight() {
		// For example, a lowest vertex at y -300 gives a height of 300.
		return -getMinY();
	}

	/** Same as {@link #isVisible}, under the name that the moving entities use. */
	boolean isComplete() {
		return isVisible();
	}

	/** Same as {@link #isVisible}. */
	boolean isPlaying() {
		return isVisible();
	}

	/** Same as {@link #isVisible}. */
	boolean isActive() {
		return isVisible();
	}

	/** Same as {@link #reset}. */
	void refresh() {
		reset();
	}

	/** Same as {@link #reset}. */
	void release() {
		reset();
	}

	/** Same as {@link #getHeight}. */
	int getCycle() {
		return getHeight();
	}

	/** Same as {@link #getHeight}. */
	int getFrameCount() {
		return getHeight();
	}

	/** Same as {@link #getHeight}. */
	int getAnimFrame() {
		return getHeight();
	}

	/** Same as {@link #getHeight}. */
	int getFrameIndex() {
		return getHeight();
	}

	/** The model's particle emitters, in model space; null when it has none. */
	ModelPart[] emitters;
	/** The model's particle effectors, in model space; null when it has none. */
	ColourSet[] effectors;
	/** The emitters placed in the world by the last {@link #prepare}. */
	ModelPart[] placedEmitters;
	/** The effectors placed in the world by the last {@link #prepare}. */
	ColourSet[] placedEffectors;

	/**
	 * Places the emitters and effectors in the world by transform, for {@link #getParts} and
	 * {@link #getSettings}; each placed one keeps the model's own in original.
	 */
	void prepare(Bounds2 transform) {
		float[] point = new float[3];
		if (emitters != null) {
			// Fresh arrays are made on each call, so arrays handed out earlier by getParts keep
			// the positions they were placed at.
			placedEmitters = new ModelPart[emitters.length];
			for (int i = 0; i < emitters.length; i++) {
				ModelPart placed = new ModelPart();
				placed.original = emitters[i];
				placed.typeId = emitters[i].typeId;
				transform.apply(emitters[i].x, emitters[i].y, emitters[i].z, point);
				// The casts truncate toward zero, so a placed point at -0.7 lands on 0.
				placed.x = (int) point[0];
				placed.y = (int) point[1];
				placed.z = (int) point[2];
				placedEmitters[i] = placed;
			}
		}
		if (effectors != null) {
			placedEffectors = new ColourSet[effectors.length];
			for (int i = 0; i < effectors.length; i++) {
				ColourSet placed = new ColourSet();
				placed.original = effectors[i];
				placed.id = effectors[i].id;
				transform.apply(effectors[i].x, effectors[i].y, effectors[i].z, point);
				placed.x = (int) point[0];
				placed.y = (int) point[1];
				placed.z = (int) point[2];
				placedEffectors[i] = placed;
			}
		}
	}

	/** The emitters placed by the last {@link #prepare}; null when the model has none. */
	ModelPart[] getParts() {
		return placedEmitters;
	}

	/** The effectors placed by the last {@link #prepare}; null when the model has none. */
	ColourSet[] getSettings() {
		return placedEffectors;
	}

	/** Whether the model has particle emitters or effectors. */
	boolean isAnimated() {
		return emitters != null || effectors != null;
	}

	/**
	 * Joins the model to other, a model of the same toolkit placed (x, y, z) away from it, where
	 * the two touch; with hideShared the faces that both have in the same place, which lie between
	 * the two and can't be seen, are no longer drawn on either.
	 */
	abstract void mergeWith(SceneModel other, int x, int y, int z, boolean hideShared);

	/**
	 * Applies one transform of an animation frame to the vertices that carry one of the labels:
	 * type 0 sets the origin, 1 moves, 2 rotates and 3 scales (see {@link WaveformDecoder}).
	 */
	abstract void transform(int type, int[] labels, int x, int y, int z);

	/**
	 * Poses the model by frame frame of frames; with tween and a next frame, cycle of the frame's
	 * length ticks of the way towards frame nextFrame of next.
	 */
	void animate(ModelData frames, int frame, ModelData next, int nextFrame, int cycle, int length, boolean tween) {
		// Without tweening, or with no next animation, the frame is applied as it stands.
		EntryData to = tween && next != null ? next.entries[nextFrame] : null;
		applyFrame(frames.entries[frame], to, cycle, length, null, true);
	}

	/**
	 * Poses the model by two animations at once, each given as for {@link #animate}: the groups
	 * that mask marks are moved by the first and the others by the second; without a mask the
	 * first alone moves the model.
	 */
	void blend(ModelData frames1, int frame1, ModelData next1, int nextFrame1, int cycle1, int length1, ModelData frames2,
			int frame2, ModelData next2, int nextFrame2, int cycle2, int length2, boolean[] mask, boolean tween) {
		EntryData to1 = tween && next1 != null ? next1.entries[nextFrame1] : null;
		// Without a mask the second animation is ignored entirely, including its next frame.
		if (mask == null) {
			applyFrame(frames1.entries[frame1], to1, cycle1, length1, null, true);
			return;
		}
		EntryData to2 = tween && next2 != null ? next2.entries[nextFrame2] : null;
		// The first animation moves the marked groups, then the second moves the rest; the calls
		// must stay in this order so that each pass starts from the origins it sets itself.
		applyFrame(frames1.entries[frame1], to1, cycle1, length1, mask, true);
		applyFrame(frames2.entries[frame2], to2, cycle2, length2, mask, false);
	}

	/**
	 * Applies the groups of frame, in the skeleton's order, each tweened cycle / length of the way
	 * to its value in next (rotations the shorter way round); with a mask only the groups whose
	 * mark equals marked, and every origin.
	 */
	void applyFrame(EntryData frame, EntryData next, int cycle, int length, boolean[] mask, boolean marked) {
		WaveformDecoder base = frame.base;
		// A next frame built on another skeleton is dropped, since its group numbers would not
		// match this frame's; a length of 0 or less is dropped too, as tweenStep divides by it.
		if (next != null && (next.base != base || length <= 0))
			next = null;
		for (int group = 0; group < frame.present.length; group++) {
			int type = base.types[group];
			// A group that only the next frame has still tweens, starting from this frame's stored
			// value.
			if (!frame.present[group] && (next == null || !next.present[group]))
				continue;
			// Origins are applied in both passes whatever the mask, so each pass sets the origin
			// its own groups rotate and scale about. Groups past the end of the mask count as
			// unmarked.
			if (mask != null && type != WaveformDecoder.TYPE_ZERO && (group < mask.length && mask[group]) != marked)
				continue;
			int x = frame.x[group];
			int y = frame.y[group];
			int z = frame.z[group];
			if (next != null) {
				x += tweenStep(x, next.x[group], cycle, length, type);
				y += tweenStep(y, next.y[group], cycle, length, type);
				z += tweenStep(z, next.z[group], cycle, length, type);
			}
			transform(type, base.values[group], x, y, z);
		}
	}

	/** The share cycle / length of the way from one value to the other; angles wrap at 16384. */
	static int tweenStep(int from, int to, int cycle, int length, int type) {
		int delta = to - from;
		if (type == WaveformDecoder.TYPE_TWO) {
			// Rotations take the shorter way round the circle. For example, from 16000 to 300 the
			// delta is -15700, which masks to 684 and turns forward through 0; from 300 to 16000
			// it becomes -684.
			delta &= 16383;
			if (delta >= 8192)
				delta -= 16384;
		}
		// The division truncates toward zero, so delta 100 with cycle 1 of length 3 gives 33;
		// cycle equal to length gives the whole delta.
		return delta * cycle / length;
	}

	/** Same as {@link #draw}, under the name that BoundModelEntity uses. */
	void render(Bounds2 transform, Color2 pick, int dummy) {
		draw(transform, pick, dummy);
	}
}
