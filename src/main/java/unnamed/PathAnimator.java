/*
 * Moves a point along a chain of Keyframe segments and builds camera views aimed at that point.
 * Segments and their wait times arrive in two ways: one at a time through appendSegment or
 * pushSegment, or as a counted list read from a ByteBuffer2, which also resets progress, velocity
 * and the current segment. Each tick method first spends the current segment's wait. It then
 * advances progress in fixed steps using the subclass's blendVelocity, and moves to the next
 * segment once the current one is fully traversed. The position methods and the three draw methods
 * all read the same current point, the current segment evaluated at progress, so they need a
 * non-empty path loaded first.
 */
package unnamed;

public abstract class PathAnimator extends SpriteRenderer {

	// stored scaled; the real index is segmentIndex * -1813628205
	int segmentIndex;
	/**
	 * segments, segmentDurations and segmentIds are parallel arrays read with the same index. A
	 * null segments means no path, and isEnabled, isVisible and supports all test for this;
	 * isEnabled also takes an empty segments as no path.
	 */
	Keyframe[] segments;
	/**
	 * Remaining wait before each segment starts moving. The tick methods subtract from these in
	 * place and leave zero once a wait is spent.
	 */
	float[] segmentDurations;
	/**
	 * Distance travelled along the current segment. accumulateProgress keeps it at or below that
	 * segment's getLength, and switching segments resets it to zero.
	 */
	float progress;
	/**
	 * Last speed returned by blendVelocity, fed back into it on the next step. It is zeroed on
	 * reset and on every segment change.
	 */
	float velocity;
	int[] segmentIds;
	
	/**
	 * Starts at the first segment with no progress or speed, and segments stays null until one is
	 * added or read. Any RuntimeException is rewrapped through ColourTables.wrapException with a
	 * tag naming the method, the same pattern the other try blocks use.
	 */
	PathAnimator(Context2 context) {
		super(context);
		try {
			segmentIndex = 0;
			progress = 0.0F;
			velocity = 0.0F;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.<init>(").append(')').toString());
		}
	}

	/**
	 * Grows the three parallel arrays by one and writes the new segment, id and wait at the shared
	 * last index, so the arrays keep one length. The first call creates one-element arrays. Each
	 * call copies every existing entry, so building n segments this way copies about n*n/2
	 * elements. The short argument is not read.
	 */
	public void appendSegment(Keyframe segment, int id, float duration, short ignored) {
		try {
			if (null == segments) {
				segments = new Keyframe[] { segment };
				segmentDurations = new float[] { duration };
				segmentIds = new int[] { id };
			} else {
				Keyframe[] newSegments = new Keyframe[segments.length + 1];
				float[] newDurations = new float[1 + segments.length];
				int[] newIds = new int[1 + segments.length];
				System.arraycopy(segments, 0, newSegments, 0, segments.length);
				System.arraycopy(segmentDurations, 0, newDurations, 0, segments.length);
				System.arraycopy(segmentIds, 0, newIds, 0, segments.length);
				segments = newSegments;
				segmentDurations = newDurations;
				segmentIds = newIds;
				// After growing from 2 to 3 entries, for example, the new values land at index 2.
				segments[-1 + segments.length] = segment;
				segmentDurations[-1 + segmentDurations.length] = duration;
				segmentIds[-1 + segmentIds.length] = id;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.g(").append(')').toString());
		}
	}
	
	/**
	 * Same growth as appendSegment, without the exception wrapping. Adding a segment does not
	 * reset progress or the current index, so a path that is playing just gains a further segment.
	 */
	public void pushSegment(Keyframe segment, int id, float duration) {
		if (null == segments) {
			segments = new Keyframe[] { segment };
			segmentDurations = new float[] { duration };
			segmentIds = new int[] { id };
		} else {
			Keyframe[] newSegments = new Keyframe[segments.length + 1];
			float[] newDurations = new float[1 + segments.length];
			int[] newIds = new int[1 + segments.length];
			System.arraycopy(segments, 0, newSegments, 0, segments.length);
			System.arraycopy(segmentDurations, 0, newDurations, 0, segments.length);
			System.arraycopy(segmentIds, 0, newIds, 0, segments.length);
			segments = newSegments;
			segmentDurations = newDurations;
			segmentIds = newIds;
			segments[-1 + segments.length] = segment;
			segmentDurations[-1 + segmentDurations.length] = duration;
			segmentIds[-1 + segmentIds.length] = id;
		}
	}
	
	@Override
	public void uploadBuffer(ByteBuffer2 buffer) {
		progress = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		int segCount = buffer.readUnsignedByte((byte) 8);
		// A count of zero leaves empty, non-null arrays, so isVisible reports a path while
		// isEnabled does not.
		segments = new Keyframe[segCount];
		segmentDurations = new float[segCount];
		for (int i = 0; i < segCount; i++) {
			segments[i] = new Keyframe(buffer);
			segmentDurations[i] = buffer.readFloat(-705643815);
		}
		// segmentIds is not replaced here. The count is passed on to the subclass's
		// readSegmentData, which reads on from the same buffer.
		readSegmentData(buffer, segCount, (byte) -114);
	}

	@Override
	public void detachBuffer(ByteBuffer2 buffer) {
		progress = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		int segCount = buffer.readUnsignedByte((byte) -27);
		segments = new Keyframe[segCount];
		segmentDurations = new float[segCount];
		for (int i = 0; i < segCount; i++) {
			segments[i] = new Keyframe(buffer);
			segmentDurations[i] = buffer.readFloat(-1120550454);
		}
		readSegmentData(buffer, segCount, (byte) -43);
	}

	@Override
	public void attachBuffer(ByteBuffer2 buffer, int ignored) {
		try {
			progress = 0.0F;
			velocity = 0.0F;
			segmentIndex = 0;
			int segCount = buffer.readUnsignedByte((byte) -44);
			segments = new Keyframe[segCount];
			segmentDurations = new float[segCount];
			for (int i = 0; i < segCount; i++) {
				segments[i] = new Keyframe(buffer);
				segmentDurations[i] = buffer.readFloat(-1958238391);
			}
			readSegmentData(buffer, segCount, (byte) -108);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.b(").append(')').toString());
		}
	}

	abstract void readHeader(ByteBuffer2 buffer, int ignored);

	abstract void readExtra(ByteBuffer2 buffer, int ignored);

	abstract void readSegmentData(ByteBuffer2 buffer, int count, byte ignored);

	abstract void onReset();

	abstract void resetState();

	abstract void finishPath();

	@Override
	public boolean isEnabled() {
		return null != segments && segments.length > 0;
	}

	@Override
	public boolean isVisible() {
		return null != segments;
	}

	@Override
	public void setScale(float delta) {
		Keyframe segment = segments[segmentIndex * -1813628205];
		if (segmentDurations[segmentIndex * -1813628205] > 0.0F) {
			if (segmentDurations[segmentIndex * -1813628205] >= delta) {
				segmentDurations[segmentIndex * -1813628205] -= delta;
				return;
			}
			delta -= segmentDurations[segmentIndex * -1813628205];
			segmentDurations[segmentIndex * -1813628205] = 0.0F;
		}
		// Motion runs in fixed steps of one over the frame interval, so the result depends on that
		// interval and not only on delta.
		float stepSize = 1.0F / Connection.getFrameIntervalMs(-787102383);
		while (delta > 0.0F) {
			float segLen = segment.getLength();
			// The current segment is finished, and there are three outcomes. On the last segment
			// the call stops with delta unused. If the next segment's wait can absorb delta, the
			// call returns without advancing; progress stays at the end, so the next call comes
			// back here. Otherwise it moves on after paying that wait in full.
			if (progress >= segLen) {
				if (segments.length == 1 + segmentIndex * -1813628205) {
					return;
				}
				if (segmentDurations[1 + segmentIndex * -1813628205] >= delta) {
					segmentDurations[1 + segmentIndex * -1813628205] -= delta;
					return;
				}
				// advances the scaled index by one segment
				segmentIndex -= 257544869;
				delta = delta - segmentDurations[segmentIndex * -1813628205];
				// The wait is zeroed because delta has already paid it.
				segmentDurations[segmentIndex * -1813628205] = 0.0f;
				// onSegmentChange sees the new index but still the finished segment's progress and
				// velocity, because those are reset only afterwards.
				onSegmentChange(-732801303);
				progress = 0.0f;
				velocity = 0.0f;
				segment = segments[segmentIndex * -1813628205];
				segLen = segment.getLength();
			}
			// Each step passes min(delta, stepSize), so the last step is shorter, but delta always
			// drops by a full step and may end negative, which ends both loops. For example,
			// stepSize 0.25 and delta 0.6 give steps 0.25, 0.25 and 0.1, leaving delta at -0.15.
			// The loop also stops once progress is clamped at segLen, letting the outer loop
			// switch segments.
			while (delta > 0.0f && progress < segLen) {
				velocity = blendVelocity(segLen, velocity, Math.min(delta, stepSize), (byte) -118);
				delta = delta - stepSize;
				accumulateProgress(velocity, segLen, 859624835);
			}
		}
	}

	@Override
	public void setRotation(float delta) {
		Keyframe segment = segments[segmentIndex * -1813628205];
		if (segmentDurations[segmentIndex * -1813628205] > 0.0F) {
			if (segmentDurations[segmentIndex * -1813628205] >= delta) {
				segmentDurations[segmentIndex * -1813628205] -= delta;
				return;
			}
			delta -= segmentDurations[segmentIndex * -1813628205];
			segmentDurations[segmentIndex * -1813628205] = 0.0F;
		}
		float stepSize = 1.0F / Connection.getFrameIntervalMs(-755836716);
		while (delta > 0.0F) {
			float segLen = segment.getLength();
			if (progress >= segLen) {
				if (segments.length == 1 + segmentIndex * -1813628205) {
					return;
				}
				if (segmentDurations[1 + segmentIndex * -1813628205] >= delta) {
					segmentDurations[1 + segmentIndex * -1813628205] -= delta;
					return;
				}
				segmentIndex -= 257544869;
				delta = delta - segmentDurations[segmentIndex * -1813628205];
				segmentDurations[segmentIndex * -1813628205] = 0.0f;
				onSegmentChange(-308695360);
				progress = 0.0f;
				velocity = 0.0f;
				segment = segments[segmentIndex * -1813628205];
				segLen = segment.getLength();
			}
			while (delta > 0.0f && progress < segLen) {
				velocity = blendVelocity(segLen, velocity, Math.min(delta, stepSize), (byte) -16);
				delta = delta - stepSize;
				accumulateProgress(velocity, segLen, -436584938);
			}
		}
	}

	/**
	 * Adds delta and caps progress at limit, so progress 4.8 plus 0.5 with limit 5 gives 5.0. Only
	 * the upper end is clamped, so a negative delta can take progress below zero.
	 */
	void addProgress(float delta, float limit) {
		progress += delta;
		if (progress > limit)
			progress = limit;
	}

	abstract void onSegmentChange(int ignored);

	@Override
	public void setOpacity(float delta, byte ignored) {
		try {
			Keyframe segment = segments[segmentIndex * -1813628205];
			if (segmentDurations[segmentIndex * -1813628205] > 0.0F) {
				if (segmentDurations[segmentIndex * -1813628205] >= delta) {
					segmentDurations[segmentIndex * -1813628205] -= delta;
					return;
				}
				delta -= segmentDurations[segmentIndex * -1813628205];
				segmentDurations[segmentIndex * -1813628205] = 0.0F;
			}
			float stepSize = 1.0F / Connection.getFrameIntervalMs(-1494246893);
			while (delta > 0.0F) {
				float segLen = segment.getLength();
				if (progress >= segLen) {
					if (segments.length == 1 + segmentIndex * -1813628205) {
						return;
					}
					if (segmentDurations[1 + segmentIndex * -1813628205] >= delta) {
						segmentDurations[1 + segmentIndex * -1813628205] -= delta;
						return;
					}
					segmentIndex -= 257544869;
					delta = delta - segmentDurations[segmentIndex * -1813628205];
					segmentDurations[segmentIndex * -1813628205] = 0.0f;
					onSegmentChange(-713565774);
					progress = 0.0f;
					velocity = 0.0f;
					segment = segments[segmentIndex * -1813628205];
					segLen = segment.getLength();
				}
				while (delta > 0.0f && progress < segLen) {
					velocity = blendVelocity(segLen, velocity, Math.min(delta, stepSize), (byte) -65);
					delta = delta - stepSize;
					accumulateProgress(velocity, segLen, 854526327);
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.m(").append(')').toString());
		}
	}

	/**
	 * Same clamp as addProgress. The tick loops call it with the segment length as the limit, so
	 * progress never passes the end of a segment.
	 */
	void accumulateProgress(float delta, float limit, int ignored) {
		try {
			progress += delta;
			if (progress > limit) {
				progress = limit;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.d(").append(')').toString());
		}
	}

	/**
	 * Subclass hook that returns the next speed from the segment length, the current speed and
	 * this step's time. The result is added straight to progress.
	 */
	abstract float blendVelocity(float segLen, float velocity, float step, byte ignored);

	abstract float interpolateLinear(float start, float end, float amount);

	abstract float interpolateSmooth(float start, float end, float amount);

	abstract float interpolateCubic(float start, float end, float amount);

	@Override
	public Position createBrush(short ignored) {
		try {
			Position transform = Position.create();
			double[] pos = segments[segmentIndex * -1813628205].pointAt(progress);
			transform.x = (float) pos[0];
			transform.y = (float) pos[1];
			transform.z = (float) pos[2];
			return transform;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.k(").append(')').toString());
		}
	}

	/**
	 * createPen, createTexture, createOverlay and createMask build the same point as createBrush,
	 * without the exception wrapping.
	 */
	@Override
	public Position createPen() {
		Position transform = Position.create();
		double[] pos = segments[segmentIndex * -1813628205].pointAt(progress);
		transform.x = (float) pos[0];
		transform.y = (float) pos[1];
		transform.z = (float) pos[2];
		return transform;
	}

	@Override
	public Position createTexture() {
		Position transform = Position.create();
		double[] pos = segments[segmentIndex * -1813628205].pointAt(progress);
		transform.x = (float) pos[0];
		transform.y = (float) pos[1];
		transform.z = (float) pos[2];
		return transform;
	}

	@Override
	public Position createFilter() {
		return createBrush((short) 128);
	}

	@Override
	public Position createOverlay() {
		Position transform = Position.create();
		double[] pos = segments[segmentIndex * -1813628205].pointAt(progress);
		transform.x = (float) pos[0];
		transform.y = (float) pos[1];
		transform.z = (float) pos[2];
		return transform;
	}

	@Override
	public Position createGradient(byte ignored) {
		try {
			return createBrush((short) 128);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.j(").append(')').toString());
		}
	}

	@Override
	public Position createShader() {
		return createBrush((short) 128);
	}

	/**
	 * Returns the point at the current progress, the same value getSegmentPoint gives.
	 */
	double[] getSegmentEnd() {
		Keyframe segment = segments[segmentIndex * -1813628205];
		return segment.pointAt(progress);
	}

	@Override
	public Position createMask() {
		Position transform = Position.create();
		double[] pos = segments[segmentIndex * -1813628205].pointAt(progress);
		transform.x = (float) pos[0];
		transform.y = (float) pos[1];
		transform.z = (float) pos[2];
		return transform;
	}

	@Override
	public boolean supports(int ignored) {
		try {
			return null != segments;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.c(").append(')').toString());
		}
	}
	
	/**
	 * Returns the current path point as the array from pointAt. The draw methods then offset and
	 * negate its entries in place.
	 */
	double[] getSegmentPoint(int ignored) {
		try {
			Keyframe segment = segments[segmentIndex * -1813628205];
			return segment.pointAt(progress);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.t(").append(')').toString());
		}
	}

	@Override
	public void drawLayer(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha, int ignored) {
		try {
			// frameX shifts x and frameY shifts z for both the eye and the target, so their
			// difference, and hence the view direction, is unchanged by the offset.
			double[] c1 = PingTask.getCameraCoords(-2009207074);
			c1[0] -= frameX;
			c1[2] -= frameY;
			double[] c2 = getSegmentPoint(-1358163988);
			c2[0] -= frameX;
			c2[2] -= frameY;
			// Both y values are negated together, so the eye and target stay consistent with each
			// other.
			c1[1] *= -1.0D;
			c2[1] *= -1.0D;
			Position forward = Position.create();
			forward.x = (float) (c2[0] - c1[0]);
			forward.y = (float) (c2[1] - c1[1]);
			forward.z = (float) (c2[2] - c1[2]);
			// forward is the unit direction from the eye to the path point, and alpha becomes a
			// rotation about that axis.
			forward.normalize();
			Quaternion rot = new Quaternion();
			rot.setAxisAngle(forward, alpha);
			// side is forward crossed with the world axis (0,1,0), and up = side x forward is
			// perpendicular to forward. Rotating up by rot rolls the camera around its line of
			// sight.
			Position side = Position.cross(forward, Position.of(0.0F, 1.0F, 0.0F));
			Position up = Position.cross(side, forward);
			up.rotate(rot);
			// The arguments are the eye, the target and the up vector, in that order.
			frameBuffer.lookAt(c1[0], c1[1], c1[2], c2[0], c2[1], c2[2], up.x, up.y, up.z);
			up.release();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.l(").append(')').toString());
		}
	}

	/**
	 * Same camera setup as drawLayer, without the exception wrapping.
	 */
	@Override
	public void drawSprite(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha) {
		double[] c1 = PingTask.getCameraCoords(-1856971545);
		c1[0] -= frameX;
		c1[2] -= frameY;
		double[] c2 = getSegmentPoint(-1358163988);
		c2[0] -= frameX;
		c2[2] -= frameY;
		c1[1] *= -1.0D;
		c2[1] *= -1.0D;
		Position forward = Position.create();
		forward.x = (float) (c2[0] - c1[0]);
		forward.y = (float) (c2[1] - c1[1]);
		forward.z = (float) (c2[2] - c1[2]);
		forward.normalize();
		Quaternion rot = new Quaternion();
		rot.setAxisAngle(forward, alpha);
		Position side = Position.cross(forward, Position.of(0.0F, 1.0F, 0.0F));
		Position up = Position.cross(side, forward);
		up.rotate(rot);
		frameBuffer.lookAt(c1[0], c1[1], c1[2], c2[0], c2[1], c2[2], up.x, up.y, up.z);
		up.release();
	}

	/**
	 * Same steps as drawSprite.
	 */
	@Override
	public void drawOutline(ScriptStackOps evalStackBuffer, Bounds2 frameBuffer, int frameX, int frameY, float alpha) {
		double[] c1 = PingTask.getCameraCoords(-2097852353);
		c1[0] -= frameX;
		c1[2] -= frameY;
		double[] c2 = getSegmentPoint(-1358163988);
		c2[0] -= frameX;
		c2[2] -= frameY;
		c1[1] *= -1.0D;
		c2[1] *= -1.0D;
		Position forward = Position.create();
		forward.x = (float) (c2[0] - c1[0]);
		forward.y = (float) (c2[1] - c1[1]);
		forward.z = (float) (c2[2] - c1[2]);
		forward.normalize();
		Quaternion rot = new Quaternion();
		rot.setAxisAngle(forward, alpha);
		Position side = Position.cross(forward, Position.of(0.0F, 1.0F, 0.0F));
		Position up = Position.cross(side, forward);
		up.rotate(rot);
		frameBuffer.lookAt(c1[0], c1[1], c1[2], c2[0], c2[1], c2[2], up.x, up.y, up.z);
		up.release();
	}

	/**
	 * Script handler that sets primaryLevel from the popped int. Anything outside 0 to 255 is
	 * treated as 0, so 300 or -1 selects 0.
	 */
	static final void selectOption(ScriptState evalStackBuffer, short ignored) {
		try {
			// pops the value from the script's int stack
			int indexVal = evalStackBuffer.intValues[(evalStackBuffer.intSpCounter -= 1736754263) * 1482319719];
			if (indexVal > 255 || indexVal < 0) {
				indexVal = 0;
			}
			// Writing, applying and clearing settingsApplied happen only on a change, so passing
			// the current value does nothing.
			if (indexVal != ToggleMessage.sharedSettings.primaryLevel.getValue(2036576884)) {
				ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.primaryLevel, indexVal, (byte) 2);
				ClientSettings.apply((short) -1408);
				client.settingsApplied = false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ajn.anu(").append(')').toString());
		}
	}
}
