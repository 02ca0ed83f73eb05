/*
 * Applies a label, size and amount to a sprite from GameLogic.cacheEntries, the table that
 * CameraHost.loadArchive fills, on each draw or update. Static helpers set an actor's per-slot
 * animation frames and convert float tables to shorts. Another draws a map marker rotated with the
 * camera, or an edge indicator when the marker falls outside the view.
 */
package unnamed;

public class SlotTask extends Widget {

	int				slot;
	final String	label;
	final int		size;
	final int		amount;
	static short	rotationStep;

	SlotTask(ByteBuffer2 buffer) {
		
		super(buffer);
		try {
			slot = buffer.readInt(1162222719) * 896908977;
			label = buffer.readString(610614921);
			size = buffer.readShort((byte) 18) * 813924145;
			amount = -1792616935 * buffer.readInt(1162222719);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acu.<init>()");
		}
	}

	@Override
	public void update(int unused) {
		try {
			// slot indexes the table built by loadArchive, so loadArchive must have run first. An
			// out-of-range slot fails with an index error wrapped under this method's tag.
			GameLogic.cacheEntries[1501022801 * slot].getSprite(-537942915).apply(label,
					171407825 * size, 0, 1090528809 * amount, 586010052);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acu.c()");
		}
	}

	@Override
	public void draw() {
		
		GameLogic.cacheEntries[1501022801 * slot].getSprite(-1858762346).apply(label,
				size * 171407825, 0, 1090528809 * amount, -1105136020);
	}

	static final void setAnimFrames(Actor actor, int index, byte[] frames, byte[] altFrames,
			ScriptState state, int unused) {
		try {
			// The five per-slot arrays, eleven entries each, are created on the first call that
			// brings frames. Clearing a slot before then allocates nothing; index must lie in
			// 0..10.
			if (null == actor.animFrames) {
				if (null == frames) {
					return;
				}
				actor.animFrames = new byte[11][];
				actor.animAlt = new byte[11][];
				actor.frameTimes = new int[11];
				actor.frameCounts = new int[11];
				actor.frameDelays = new int[11];
			}
			actor.animFrames[index] = frames;
			// Clearing a slot rescans all eleven slots. With frames still in slot 2, clearing slot
			// 5 leaves hasAnimation true, as does any slot with a positive delay. altFrames is
			// stored either way.
			if (null == frames) {
				actor.hasAnimation = false;
				for (int idx = 0; idx < actor.animFrames.length; idx++) {
					if (null != actor.animFrames[idx] || actor.frameDelays[idx] > 0) {
						actor.hasAnimation = true;
						break;
					}
				}
			} else {
				actor.hasAnimation = true;
			}
			actor.animAlt[index] = altFrames;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acu.kx()");
		}
	}

	static void drawRotated(Actor actor, SpanTable spans, int offsetX, int offsetY, int dx, int dy,
			int index, long maxDistSq) {
		try {
			if (dx * dx + dy * dy > maxDistSq) {
				return;
			}
			int sinIndex;
			// The angle comes from the camera object in mode 4, from cameraYaw alone in mode 5,
			// and from cameraYaw plus yawOffset otherwise. It is masked to 0..16383.
			if (4 == EnumKind.switchDepth * 115241065) {
				sinIndex = (int) (IntLookup.camera.getYaw((byte) 65) * 2607.5945876176133)
						+ client.yawOffset * 390680985
						& 0x3fff;
			} else if (EnumKind.switchDepth * 115241065 == 5) {
				sinIndex = (int) client.cameraYaw & 0x3fff;
			} else {
				sinIndex = (int) client.cameraYaw + 390680985 * client.yawOffset & 0x3fff;
			}
			int sinVal = TrigTables.sinTable[sinIndex];
			int cosVal = TrigTables.cosTable[sinIndex];
			if (EnumKind.switchDepth * 115241065 != 5) {
				// Shrinks the rotated offset as zoom grows: a zoom value of 256 halves it, and 0
				// leaves it unchanged. The shift by 14 below then divides the products by 16384.
				sinVal = 256 * sinVal / (1747300637 * client.zoomLevel + 256);
				cosVal = 256 * cosVal / (1747300637 * client.zoomLevel + 256);
			}
			int rotX = (sinVal * dy + dx * cosVal) >> 14;
			int rotY = (cosVal * dy - dx * sinVal) >> 14;
			Cursor cursor = MapMarkerSprites.images[index];
			int cursorWidth = cursor.getWidth();
			int cursorHeight = cursor.getHeight();
			int drawX = 439139681 * actor.sizeX / 2 + rotX - cursorWidth / 2;
			int drawX2 = drawX + cursorWidth;
			// The marker's bottom edge sits on the point, and screen y grows downward, so a
			// positive rotY moves the marker up.
			int drawY = 1463495207 * actor.sizeY / 2 + -rotY - cursorHeight;
			int drawY2 = drawY + cursorHeight;
			boolean clipped = true;
			if (null != spans) {
				clipped = !spans.isWithinSpanChecked(drawX, drawY, (byte) 25)
						|| !spans.isWithinSpanChecked(drawX2, drawY, (byte) -52)
						|| !spans.isWithinSpanChecked(drawX, drawY2, (byte) 67)
						|| !spans.isWithinSpanChecked(drawX2, drawY2, (byte) 71);
			} else {
				int top = cursorHeight;
				int halfWidth = cursorWidth / 2;
				// Without spans, the marker may overhang the left and right sides by half its
				// width and the top by its full height.
				clipped = !(drawY > -top && drawY2 < 1463495207 * actor.sizeY
						&& drawX > -halfWidth && drawX2 < 439139681 * actor.sizeX + halfWidth);
			}
			// Markers outside the visible area are drawn rotated at its edge instead.
			if (clipped) {
				double atan2 = Math.atan2(rotX, rotY);
				double atan21 = Math.atan2(Math.abs(rotX), Math.abs(rotY));
				double atan22
						= Math.atan2(439139681 * actor.sizeX / 2, 1463495207 * actor.sizeY / 2);
				int unusedI = 0;
				double unusedD = 0.0;
				double angle;
				int radius;
				// Compares the marker's direction with the corner's direction. Straight up (rotX
				// 0) gives atan21 0, so the marker meets the top edge at half the height, with
				// rotation 0. Straight right gives atan2 π/2 and uses half the width.
				if (atan21 < atan22) {
					angle = Math.PI / 2 - atan2;
					radius = 1463495207 * actor.sizeY / 2;
				} else {
					angle = atan2;
					radius = 439139681 * actor.sizeX / 2;
				}
				// Dividing by sin(angle) stretches the radius toward the corners so the indicator
				// stays on the edge. The rotation argument maps a full turn onto 0..65535.
				int abs = Math.abs((int) -(radius * Math.sin(Math.PI / 2) / Math.sin(angle)));
				SceneLoader.regionTiles[index].drawRotatedTile(
						439139681 * actor.sizeX / 2.0F + offsetX + 0.0F,
						offsetY + 1463495207 * actor.sizeY / 2.0F - 0.0F,
						SceneLoader.regionTiles[index].getWidth() / 2.0F, abs, 4096,
						(int) (-atan2 / (Math.PI * 2) * 65535.0));
			} else if (null != spans) {
				cursor.drawMasked(drawX + offsetX, drawY + offsetY, spans.source, offsetX,
						offsetY);
			} else {
				cursor.draw(offsetX + drawX, drawY + offsetY);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acu.u()");
		}
	}

	static short[][] convertToShorts(float[][] floats, short[][] shorts, byte unused) {
		try {
			for (int i = 0; i < floats.length; i++) {
				for (int i1 = 0; i1 < shorts[i].length; i1++) {
					// Walks the rows of floats and the columns of shorts, filling shorts in place
					// and returning it. 0.5 gives 8191 and 1.0 gives 16383; products outside the
					// short range wrap when narrowed.
					shorts[i][i1] = (short) ((int) (16383.0F * floats[i][i1]));
				}
			}
			return shorts;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acu.q()");
		}
	}

}
