/*
 * Draws a text panel and answers input queries for one model entry, and also holds static helpers
 * for a free-moving camera, a paired quicksort, script-stack operations and pending loc changes.
 * Each query method returns model.isReadyFor with its own constant, and the three reset-style
 * methods do nothing. The five boolean setters ignore their argument and redraw the same panel.
 * That panel uses the final model and style fields set by the constructor, and its text goes
 * through drawText. The static helpers share no state with instances and work only on client,
 * camera and script-stack globals.
 */
package unnamed;

public class Background implements InputControl {
	
	@Override
	public void reset() {
	}
	
	@Override
	public boolean isKeyDown(int index) {
		try {
			// The index argument is not read, so every key reports the same model.isReadyFor
			// answer.
			return model.isReadyFor(1150260407);
		} catch (RuntimeException e) {
			// Any runtime failure is passed to ColourTables.wrapException with the tag "hf.k()",
			// and whatever that returns is thrown.
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.k(").append(')').toString());
		}
	}
	
	@Override
	public void setKey(int value) {
	
	}
	
	/**
	 * Shrinks the box by the inset on every side before the text goes to resource.drawText: the
	 * origin moves by inset and the width and height each lose twice the inset. For example, width
	 * 100 with inset 5 gives a 90-wide text area starting at x + 5.
	 */
	int measureText(ResourceEntry resource, String text, int x, int y, int inset) {
		return resource.drawText(text, inset + x, inset + y, style.colorA * -1611291163 - 2 * inset, style.colorB * -75653557 - 2 * inset, 1255378323 * style.originX, -426169427 * style.originY, 0, 0, 0, null, null, null, 0, 0, -365784834);
	}
	
	/**
	 * Same inset box as measureText, with a different final constant and exception tagging.
	 * Callers multiply the result by 12 to move down, so it is treated as a count of 12-pixel
	 * lines.
	 */
	int drawText(ResourceEntry resource, String text, int x, int y, int inset, byte dummy) {
		try {
			return resource.drawText(text, inset + x, inset + y, style.colorA * -1611291163 - 2 * inset, style.colorB * -75653557 - 2 * inset, 1255378323 * style.originX, -426169427 * style.originY, 0, 0, 0, null, null, null, 0, 0, 33154675);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.o(").append(')').toString());
		}
	}
	
	@Override
	public void setVisible(boolean value) {
		// The entry is looked up by style.seed, and the whole panel is skipped when there is none.
		ModelCache entry = model.getEntry(1584709599 * style.seed, -2130011962);
		
		if (null != entry) {
			// x is what style.type gives for a colorA-wide panel inside the canvas width, shifted
			// by sizeX. y is worked out the same way from style.category, colorB, the canvas
			// height and sizeY.
			int x = style.type.offsetFor(-1611291163 * style.colorA, client.canvasWidth * -2047397293, 137317524) + style.sizeX * -934230425;
			int y = style.category.offsetFor(style.colorB * -75653557, -533394329 * client.canvasHeight, 2147058351) + 239530773 * style.sizeY;
			
			// The background box is filled only for solid styles, so for other styles the text is
			// drawn over whatever is already there.
			if (style.solid) GameEngine.renderer.fillRect(x, y, style.colorA * -1611291163, -75653557 * style.colorB, -1227332633 * style.rotation, 0);
			
			// The 5-pixel inset keeps all three text blocks off the panel edges.
			int inset = 5;
			
			// The primary name drops y by 12 per drawn line, then by an 8-pixel gap. For example,
			// two lines plus the gap move y down 32.
			y += drawText(TertiaryFont.entry, entry.primaryName, x, y, inset, (byte) 11) * 12;
			y += 8;
			
			// The divider spans exactly the panel width, ending at x + width - 1, and is drawn
			// only for solid styles.
			if (style.solid) GameEngine.renderer.drawLine(x, y, x + style.colorA * -1611291163 - 1, y, style.rotation * -1227332633, 0);
			
			// After one pixel below the divider comes the secondary name, then a 5-pixel gap, then
			// the tertiary name. The final y is not used afterwards.
			y += 1;
			y += drawText(TertiaryFont.entry, entry.secondaryName, x, y, inset, (byte) 42) * 12;
			y += 5;
			y += drawText(TertiaryFont.entry, entry.tertiaryName, x, y, inset, (byte) 74) * 12;
		}
		
	}
	
	/**
	 * Both fields are final, so a panel stays bound to one model and one style for its whole life.
	 */
	Background(NewsFetcher model, ObjectDefinition3 style) {
		try {
			this.style = style;
			this.model = model;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.<init>(").append(')').toString());
		}
	}
	
	@Override
	public void toggle() {
	}
	
	@Override
	public void setState(boolean value, byte dummy) {
		try {
			// This is the same drawing as setVisible but wrapped so failures carry the "hf.c()"
			// tag. The value argument is ignored.
			ModelCache entry = model.getEntry(1584709599 * style.seed, -2118073837);
			
			if (null != entry) {
				int x = style.type.offsetFor(-1611291163 * style.colorA, client.canvasWidth * -2047397293, -78144909) + style.sizeX * -934230425;
				int y = style.category.offsetFor(style.colorB * -75653557, -533394329 * client.canvasHeight, 2122396592) + 239530773 * style.sizeY;
				
				if (style.solid) GameEngine.renderer.fillRect(x, y, style.colorA * -1611291163, -75653557 * style.colorB, -1227332633 * style.rotation, 0);
				
				int inset = 5;
				
				y += drawText(TertiaryFont.entry, entry.primaryName, x, y, inset, (byte) 39) * 12;
				y += 8;
				
				if (style.solid) GameEngine.renderer.drawLine(x, y, x + style.colorA * -1611291163 - 1, y, style.rotation * -1227332633, 0);
				
				y += 1;
				y += drawText(TertiaryFont.entry, entry.secondaryName, x, y, inset, (byte) 80) * 12;
				y += 5;
				y += drawText(TertiaryFont.entry, entry.tertiaryName, x, y, inset, (byte) -109) * 12;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.c(").append(')').toString());
		}
		
	}
	
	@Override
	public boolean isClicked() {
		return model.isReadyFor(335358794);
	}
	
	@Override
	public void setEnabled(boolean value) {
		// The panel is drawn exactly as in setVisible, with a different lookup constant.
		ModelCache entry = model.getEntry(1584709599 * style.seed, -2143754045);
		
		if (null != entry) {
			int x = style.type.offsetFor(-1611291163 * style.colorA, client.canvasWidth * -2047397293, -793114273) + style.sizeX * -934230425;
			int y = style.category.offsetFor(style.colorB * -75653557, -533394329 * client.canvasHeight, 1826616420) + 239530773 * style.sizeY;
			
			if (style.solid) GameEngine.renderer.fillRect(x, y, style.colorA * -1611291163, -75653557 * style.colorB, -1227332633 * style.rotation, 0);
			
			int inset = 5;
			
			y += drawText(TertiaryFont.entry, entry.primaryName, x, y, inset, (byte) 68) * 12;
			y += 8;
			
			if (style.solid) GameEngine.renderer.drawLine(x, y, x + style.colorA * -1611291163 - 1, y, style.rotation * -1227332633, 0);
			
			y += 1;
			y += drawText(TertiaryFont.entry, entry.secondaryName, x, y, inset, (byte) -68) * 12;
			y += 5;
			y += drawText(TertiaryFont.entry, entry.tertiaryName, x, y, inset, (byte) 71) * 12;
		}
		
	}
	
	@Override
	public void setHeld(boolean value) {
		// The panel is drawn exactly as in setVisible, and the held flag has no effect.
		ModelCache entry = model.getEntry(1584709599 * style.seed, -2120425610);
		
		if (null != entry) {
			int x = style.type.offsetFor(-1611291163 * style.colorA, client.canvasWidth * -2047397293, -1111271347) + style.sizeX * -934230425;
			int y = style.category.offsetFor(style.colorB * -75653557, -533394329 * client.canvasHeight, 1802737450) + 239530773 * style.sizeY;
			
			if (style.solid) GameEngine.renderer.fillRect(x, y, style.colorA * -1611291163, -75653557 * style.colorB, -1227332633 * style.rotation, 0);
			
			int inset = 5;
			
			y += drawText(TertiaryFont.entry, entry.primaryName, x, y, inset, (byte) -44) * 12;
			y += 8;
			
			if (style.solid) GameEngine.renderer.drawLine(x, y, x + style.colorA * -1611291163 - 1, y, style.rotation * -1227332633, 0);
			
			y += 1;
			y += drawText(TertiaryFont.entry, entry.secondaryName, x, y, inset, (byte) 74) * 12;
			y += 5;
			y += drawText(TertiaryFont.entry, entry.tertiaryName, x, y, inset, (byte) 45) * 12;
		}
		
	}
	
	@Override
	public void setLocked(boolean value) {
		// The panel is drawn exactly as in setVisible, and the locked flag has no effect.
		ModelCache entry = model.getEntry(1584709599 * style.seed, -2118594306);
		
		if (null != entry) {
			int x = style.type.offsetFor(-1611291163 * style.colorA, client.canvasWidth * -2047397293, 383669753) + style.sizeX * -934230425;
			int y = style.category.offsetFor(style.colorB * -75653557, -533394329 * client.canvasHeight, 1963961587) + 239530773 * style.sizeY;
			
			if (style.solid) GameEngine.renderer.fillRect(x, y, style.colorA * -1611291163, -75653557 * style.colorB, -1227332633 * style.rotation, 0);
			
			int inset = 5;
			
			y += drawText(TertiaryFont.entry, entry.primaryName, x, y, inset, (byte) -12) * 12;
			y += 8;
			
			if (style.solid) GameEngine.renderer.drawLine(x, y, x + style.colorA * -1611291163 - 1, y, style.rotation * -1227332633, 0);
			
			y += 1;
			y += drawText(TertiaryFont.entry, entry.secondaryName, x, y, inset, (byte) 14) * 12;
			y += 5;
			y += drawText(TertiaryFont.entry, entry.tertiaryName, x, y, inset, (byte) 27) * 12;
		}
		
	}
	
	@Override
	public boolean isHovered() {
		return model.isReadyFor(-1231407243);
	}
	
	@Override
	public boolean isReleased() {
		return model.isReadyFor(-2140516828);
	}
	
	@Override
	public boolean isPressed() {
		return model.isReadyFor(-473445750);
	}
	
	static void updateCamera(int d) {
		try {
			// Both casts assume the camera's blocks were set up as a position tracker and a
			// rotation track; any other type throws ClassCastException, which is then wrapped.
			PositionTracker tracker = (PositionTracker) IntLookup.camera.auxBlock;
			RotationTrack track = (RotationTrack) IntLookup.camera.extraBlock;
			
			Position position = tracker.getVector(-1281508362);
			Quaternion rotation = track.copyOrigin(-1439924802);
			
			if (client.viewport != null) {
				int width = client.viewport.sizeX * 439139681;
				int height = 1463495207 * client.viewport.sizeY;
				
				float e = 1000;
				
				// The field of view is 2·atan(size / 2 / 1000). For example, a width of 1000 gives
				// 2·atan(0.5) ≈ 0.927 radians.
				float z = (float) (2 * Math.atan(width / 2.f / e));
				float w = (float) (2 * Math.atan(height / 2.f / e));
				
				try {
					// A Settings thrown here is caught and ignored so the movement update still
					// runs.
					IntLookup.camera.setViewport(z, w, (byte) 25);
				} catch (Settings ex) {
				}
			}
			
			// mouse drag rotates the camera
			if (SceneRenderer.surface.isAltDown((byte) 1)) {
				// Pitch turns about the x axis by (getWidth() − the stored dragY) / 200 radians,
				// so a difference of 100 turns 0.5 radians.
				Quaternion pitch = Quaternion.obtainFromPool();
				
				pitch.setAxisAngle(1, 0, 0, (SceneRenderer.surface.getWidth() - 952227459 * SceneLoader2.dragY) / 200.f);
				
				rotation.multiply(pitch);
				
				// Yaw turns about the up axis after the current rotation is applied to it, using
				// the horizontal difference from dragX, also scaled by 1/200.
				Position axis = Position.of(0, 1, 0);
				
				axis.rotateBy(rotation);
				
				Quaternion yaw = Quaternion.obtainFromPool();
				
				yaw.setFromAxisAngle(axis, (414645191 * SceneLoader2.dragX - SceneRenderer.surface.getAxisValue(1576644313)) / 200.f);
				
				rotation.multiply(yaw);
				
				track.applyTargetFrom(rotation, 443507561);
			}
			
			// The readings are stored every frame, even without Alt held, so a drag that starts
			// later measures from the previous frame rather than from a stale position.
			SceneLoader2.dragX = -1487514121 * SceneRenderer.surface.getAxisValue(1332445498);
			SceneLoader2.dragY = 1790552107 * SceneRenderer.surface.getWidth();
			
			// The key offsets below are turned by this negated rotation; the rotation handed to
			// track.applyTargetFrom was already sent before this line.
			rotation.negate();
			
			// bound keys move the camera along its view axes
			if (PooledDateFormats.sharedState.isKeyDown(98, -1016346882)) {
				// Each bound key adds a 25-unit step along z or x in the view's frame. The rotated
				// y is negated before the offset is added to the position.
				Position offset = Position.of(0, 0, 25);
				offset.rotateBy(rotation);
				offset.y *= -1;
				position.addOffset(offset);
			}
			
			if (PooledDateFormats.sharedState.isKeyDown(99, -1016346882)) {
				Position offset = Position.of(0, 0, -25);
				offset.rotateBy(rotation);
				offset.y *= -1;
				position.addOffset(offset);
			}
			
			if (PooledDateFormats.sharedState.isKeyDown(96, -1016346882)) {
				Position offset = Position.of(-25, 0, 0);
				offset.rotateBy(rotation);
				offset.y *= -1;
				position.addOffset(offset);
			}
			
			if (PooledDateFormats.sharedState.isKeyDown(97, -1016346882)) {
				Position offset = Position.of(25, 0, 0);
				offset.rotateBy(rotation);
				offset.y *= -1;
				position.addOffset(offset);
			}
			
			// The position is cast to int, dropping fractions, and written back to the tracker at
			// level 0.
			tracker.restoreState(new WorldTile(0, (int) position.x, (int) position.y, (int) position.z), (byte) 74);
			
			SceneOffset camera = client.world.getOffset((byte) 1);
			
			// Shifting by 9 multiplies the scene offset by 512. For example, an offset x of 3
			// gives 1536.
			int sceneX = camera.x * 127679513 << 9;
			int sceneY = 468558693 * camera.y << 9;
			IntLookup.camera.update(.02f, client.cameraState.getTargetInfo(-35878102).value, client.cameraState.getZoom((byte) -15), sceneX, sceneY, -1742751015);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.j(").append(')').toString());
		}
		
	}
	
	// quicksort of keys, keeping values in step with them
	static void sortByKey(String[] keys, short[] values, int lo, int hi, int seed) {
		try {
			if (lo < hi) {
				// Partitioning uses the Lomuto scheme: the middle element is swapped to hi as the
				// pivot, and index marks where the next smaller key goes.
				int index = lo;
				int mid = (hi + lo) / 2;
				
				String pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				short pivotValue = values[mid];
				values[mid] = values[hi];
				values[hi] = pivotValue;
				
				for (int i = lo; i < hi; i++) {
					// A null pivot sends every element left, and a null key never moves left
					// otherwise. An equal key moves left only at odd i, because compareTo must be
					// below 0 at even i and below 1 at odd i, which splits runs of duplicates
					// across both sides.
					if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
						String key = keys[i];
						keys[i] = keys[index];
						keys[index] = key;
						short value = values[i];
						values[i] = values[index];
						values[index++] = value;
					}
				}
				
				// Putting the pivot in its final slot lets both recursive calls leave that slot
				// out. A range with lo ≥ hi ends the recursion.
				keys[hi] = keys[index];
				keys[index] = pivot;
				values[hi] = values[index];
				values[index] = pivotValue;
				
				sortByKey(keys, values, lo, index - 1, -1267478518);
				sortByKey(keys, values, 1 + index, hi, -174296987);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.c(").append(')').toString());
		}
		
	}
	
	static final void pushValues(NameHolder holder, ScriptState state, int dummy) {
		try {
			// One int and three objects are written in this order: the size category, then the
			// title, name and formatted array, each written after the counter has been stepped.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ScriptOpcodes4.getSizeCategory(holder, -1347698923);
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = Category.pickTitle(holder, 1564608781);
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = Category.pickName(holder, -402834789);
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = PlayerEntity.formatIntArray(holder, -1990977849);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.i(").append(')').toString());
		}
	}
	
	static final void unaryOperate(ScriptState state, byte dummy) {
		try {
			// The counter is lowered one step and that slot is read, then stepped back up, and the
			// result is written one below it. The operand is therefore replaced in place.
			state.intSpCounter -= 1736754263;
			int n = state.intValues[1482319719 * state.intSpCounter];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = OpcodeEntry.decode(n, 301789420);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.aei(").append(')').toString());
		}
	}
	
	static final void invokeScript(ScriptState state, int dummy) {
		try {
			// The work is delegated to AnimatedFloat.computeBounds with the state's contextZ.
			AnimatedFloat.computeBounds(state.contextZ, state, (byte) 14);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.avy(").append(')').toString());
		}
	}
	
	static final void updateEntity(LocTile tile, boolean bool, byte dud) {
		try {
			if (tile.active) {
				// If access is denied, the method returns with the tile still active, so the same
				// change is tried again on a later call.
				if (-1815667827 * tile.currentId >= 0 && !ScriptInterpreter.hasMenuAccess(client.world.getAccess(-2141430004), tile.currentId * -1815667827, tile.stamp * -1863540143, (byte) -116)) {
					return;
				}
				
				// Without a payload the current id, extra and stamp are written back through
				// LevelType; with a payload the tile is applied with null. In both cases the
				// record is then reset.
				if (!bool) LevelType.updateTile(-603972145 * tile.baseX, -759362859 * tile.baseY, tile.basePlane * 1204421839, tile.spanY * -320018831, tile.currentId * -1815667827, tile.extra * -184303891, -1863540143 * tile.stamp, -1, 0, -1081385010);
				else Definition2.applyToTile(-603972145 * tile.baseX, -759362859 * tile.baseY, tile.basePlane * 1204421839, tile.spanY * -320018831, null, (short) 499);
				
				tile.reset((byte) 36);
			} else if (tile.dirty && 1204421839 * tile.basePlane >= 1 && tile.spanY * -320018831 >= 1 && tile.basePlane * 1204421839 <= client.world.getWidth(-1697092419) - 2 && tile.spanY * -320018831 <= client.world.getHeight(-778664067) - 2) {
				if (289493935 * tile.targetId < 0 || ScriptInterpreter.hasMenuAccess(client.world.getAccess(-2144351324), 289493935 * tile.targetId, -1631938123 * tile.phase, (byte) -10)) {
					if (!bool) LevelType.updateTile(tile.baseX * -603972145, tile.baseY * -759362859, 1204421839 * tile.basePlane, -320018831 * tile.spanY, 289493935 * tile.targetId, 1543441831 * tile.frame, tile.phase * -1631938123, -1, 0, -105989421);
					else Definition2.applyToTile(-603972145 * tile.baseX, tile.baseY * -759362859, tile.basePlane * 1204421839, tile.spanY * -320018831, tile.payload, (short) 499);
					
					tile.dirty = false;
					
					// For the non-payload queue, the record is reset when current and target ids
					// are both -1, or when the target id, frame and phase equal the current id,
					// extra and stamp.
					if (!bool && -1815667827 * tile.currentId == tile.targetId * 289493935 && -1 == -1815667827 * tile.currentId) {
						tile.reset((byte) 36);
					} else if (!bool && tile.currentId * -1815667827 == tile.targetId * 289493935 && tile.frame * 1543441831 == -184303891 * tile.extra && tile.phase * -1631938123 == tile.stamp * -1863540143) {
						tile.reset((byte) 36);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hf.b(").append(')').toString());
		}
	}
	
	final NewsFetcher model;
	
	final ObjectDefinition3 style;
	
	static Cursor fontCache;
	
	static Cursor2 textures;
	
	static int frameCounter;

	/**
	 * Applies one pending loc change; withPayload is true for the queue whose changes carry a
	 * payload.
	 */
	static final void process(PendingNode node, boolean withPayload, byte dummy) {
		// The cast requires the node to be a LocTile; any other node throws ClassCastException.
		updateEntity((LocTile) node, withPayload, dummy);
	}
}
