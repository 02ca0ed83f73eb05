/*
 * Places a point relative to a loaded model. The model, an offset in outerBounds and the flipped
 * flag come from a buffer or from the attachModel methods, and the create methods add that offset
 * to restPoint or innerBounds to give positions. The setOpacity, setScale and setRotation methods
 * refresh innerBounds from the model and pass restPoint, innerBounds and pivot to
 * context.stepTowards. The draw methods aim the given transform from the camera toward the
 * restPoint-based position. drawLabel is a static helper that paints a text box, either as a
 * framed tooltip or as a plain rectangle.
 */
package unnamed;

public class ConnectorWidget extends SpriteRenderer {

	/**
	 * Base point for createShader, createGradient and createPen; NaN until setOpacity, setScale or
	 * setRotation copy the model entry's rest point into it.
	 */
	final Position innerBounds;
	/**
	 * Offset added by every create method; filled from the buffer or copied from an attachModel
	 * offset argument.
	 */
	final Position outerBounds;
	/**
	 * May be null, in which case setOpacity, setScale, setRotation and the refresh methods do
	 * nothing.
	 */
	DataSource model;
	/**
	 * Base point for createBrush, createMask, createFilter, createOverlay and createTexture, and
	 * so the lookAt target of the draw methods.
	 */
	final Position restPoint;
	final Position pivot;
	/**
	 * When true, the create methods use the model's position in place of outerBounds as the
	 * offset.
	 */
	boolean flipped;

	@Override
	public void uploadBuffer(ByteBuffer2 buffer) {
		// Fields are read in a fixed order (mode byte, model id int, outerBounds, flag byte), so
		// the buffer layout must match; attachBuffer and detachBuffer read the same layout.
		SceneMode mode = LocDefinition.findByKey(buffer.readByte((byte) 62), -1228333582);
		int id = buffer.readInt(1162222719);
		this.model = Engine.getLoader(1152251541).load(mode, id, -290357331);
		this.outerBounds.readFrom(buffer);
		int flag = buffer.readByte((byte) -46);
		// Only a flag of exactly 1 sets flipped; 0, 2 or any other byte clears it.
		if (flag == 1) {
			this.flipped = true;
		} else {
			this.flipped = false;
		}

	}

	@Override
	public void drawOutline(ScriptStackOps stack, Bounds2 transform, int offsetX, int offsetY, float delta) {
		// Both points are copies because they are changed in place and released afterwards. x and
		// y are shifted by the offsets and z is negated, then lookAt receives x, z, y in that
		// order. Example: camera (10, 20, 5) with offsets 4 and 6 becomes (6, 14, -5) and is
		// passed as 6, -5, 14, with (0, 1, 0) as the up vector.
		Position start = Position.copy(context.getCameraPosition(1363205049));
		start.x -= (float) offsetX;
		start.y -= (float) offsetY;
		start.z *= -1.0F;
		Position end = this.createBrush((short) 128);
		end.x -= (float) offsetX;
		end.y -= (float) offsetY;
		end.z *= -1.0F;
		transform.lookAt(start.x, start.z, start.y, end.x, end.z, end.y, 0.0F, 1.0F, 0.0F);
		start.release();
		end.release();
	}

	@Override
	public boolean supports(int unused) {
		try {
			// The constructor starts restPoint at NaN and NaN fails every comparison, so checking
			// x alone tells set from unset; isVisible and isEnabled use the same test.
			return !Float.isNaN(this.restPoint.x);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.c(" + ')');
		}
	}

	@Override
	public void setOpacity(float value, byte unused) {
		try {
			if (null == this.model) {
				return;
			}

			// innerBounds first takes the rest point of the model's entry, then stepTowards
			// receives value, restPoint, the context matrix, innerBounds and pivot; setScale and
			// setRotation follow the same steps.
			this.innerBounds.set(this.model.getEntryByIndex(1600048015).getRestPointSafe((byte) -116));
			context.stepTowards(false, value, this.restPoint, context.getMatrix((byte) -85), this.innerBounds, this.pivot, (short) -8406);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.m(" + ')');
		}
	}

	@Override
	public Position createShader() {
		// The result is a fresh copy that the caller owns, as the draw methods release theirs,
		// while the offset copy is released here. Example: innerBounds (1, 2, 3) plus outerBounds
		// (0, 5, 0), not flipped, gives (1, 7, 3).
		Position result = Position.copy(this.innerBounds);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			// Only the temporary copy is overwritten, so outerBounds itself keeps its value; model
			// must be non-null whenever flipped is set.
			offset.setFrom(this.model.getModelByIndex(-552291952));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	@Override
	public void drawLayer(ScriptStackOps stack, Bounds2 transform, int offsetX, int offsetY, float delta, int unused) {
		try {
			// Same aiming steps as drawOutline and drawSprite, with runtime failures wrapped by
			// ColourTables.wrapException.
			Position start = Position.copy(context.getCameraPosition(1240889589));
			start.x -= (float) offsetX;
			start.y -= (float) offsetY;
			start.z *= -1.0F;
			Position end = this.createBrush((short) 128);
			end.x -= (float) offsetX;
			end.y -= (float) offsetY;
			end.z *= -1.0F;
			transform.lookAt(start.x, start.z, start.y, end.x, end.z, end.y, 0.0F, 1.0F, 0.0F);
			start.release();
			end.release();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.l(" + ')');
		}
	}

	@Override
	public Position createBrush(short unused) {
		try {
			// restPoint-based counterpart of createShader; the draw methods use this result as the
			// lookAt target.
			Position result = Position.copy(this.restPoint);
			Position offset = Position.copy(this.outerBounds);
			if (this.flipped) {
				offset.setFrom(this.model.getModelByIndex(-599694535));
			}

			result.add(offset);
			offset.release();
			return result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.k(" + ')');
		}
	}

	@Override
	public Position createGradient(byte unused) {
		try {
			Position result = Position.copy(this.innerBounds);
			Position offset = Position.copy(this.outerBounds);
			if (this.flipped) {
				offset.setFrom(this.model.getModelByIndex(408144079));
			}

			result.add(offset);
			offset.release();
			return result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.j(" + ')');
		}
	}

	public Position getRestPointSafe(byte unused) {
		try {
			// Returns the field itself, not a copy, so changes made by the caller reach this
			// widget.
			return this.restPoint;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.v(" + ')');
		}
	}

	@Override
	public void attachBuffer(ByteBuffer2 buffer, int unused) {
		try {
			SceneMode mode = LocDefinition.findByKey(buffer.readByte((byte) -25), -1607270164);
			int id = buffer.readInt(1162222719);
			this.model = Engine.getLoader(750327184).load(mode, id, -290357331);
			this.outerBounds.readFrom(buffer);
			int flag = buffer.readByte((byte) -2);
			if (flag == 1) {
				this.flipped = true;
			} else {
				this.flipped = false;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.b(" + ')');
		}
	}

	/**
	 * Replaces the model with a fresh load built from the current model's own handle and size; a
	 * null model is left as is.
	 */
	public void refreshModel() {
		if (this.model != null) {
			this.model = Engine.getLoader(1498948340).load(this.model.getHandleByIndex(1445501059), this.model.getSize(), -290357331);
		}

	}

	@Override
	public void setScale(float value) {
		if (null == this.model) {
			return;
		}

		this.innerBounds.set(this.model.getEntryByIndex(-1160849300).getRestPointSafe((byte) -89));
		context.stepTowards(false, value, this.restPoint, context.getMatrix((byte) 7), this.innerBounds, this.pivot, (short) -26095);
	}

	@Override
	public boolean isVisible() {
		return !Float.isNaN(this.restPoint.x);
	}

	public Position getRestPoint() {
		return this.restPoint;
	}

	public void refreshModelChecked(byte unused) {
		try {
			if (this.model != null) {
				this.model = Engine.getLoader(-1479167805).load(this.model.getHandleByIndex(-692775618), this.model.getSize(), -290357331);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.d(" + ')');
		}
	}

	@Override
	public void drawSprite(ScriptStackOps stack, Bounds2 transform, int offsetX, int offsetY, float delta) {
		Position start = Position.copy(context.getCameraPosition(573800742));
		start.x -= (float) offsetX;
		start.y -= (float) offsetY;
		start.z *= -1.0F;
		Position end = this.createBrush((short) 128);
		end.x -= (float) offsetX;
		end.y -= (float) offsetY;
		end.z *= -1.0F;
		transform.lookAt(start.x, start.z, start.y, end.x, end.z, end.y, 0.0F, 1.0F, 0.0F);
		start.release();
		end.release();
	}

	public void attachModel(DataSource source, Position offset, boolean flipped) {
		// Sets model, offset and flip state directly instead of reading them from a buffer;
		// outerBounds is final, so the offset's coordinates are copied into it rather than the
		// reference being kept.
		this.model = source;
		this.outerBounds.set(offset);
		this.flipped = flipped;
		source.getEntryByIndex(-550993934);
	}

	@Override
	public Position createPen() {
		Position result = Position.copy(this.innerBounds);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			offset.setFrom(this.model.getModelByIndex(-62639204));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	@Override
	public void setRotation(float value) {
		if (null == this.model) {
			return;
		}

		this.innerBounds.set(this.model.getEntryByIndex(-1304418845).getRestPointSafe((byte) -93));
		context.stepTowards(false, value, this.restPoint, context.getMatrix((byte) -51), this.innerBounds, this.pivot, (short) -19931);
	}

	@Override
	public boolean isEnabled() {
		return !Float.isNaN(this.restPoint.x);
	}

	public void attachModelChecked(DataSource source, Position offset, boolean flipped, int unused) {
		try {
			this.model = source;
			this.outerBounds.set(offset);
			this.flipped = flipped;
			source.getEntryByIndex(-1696365114);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.g(" + ')');
		}
	}

	@Override
	public Position createMask() {
		Position result = Position.copy(this.restPoint);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			offset.setFrom(this.model.getModelByIndex(621811905));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	@Override
	public Position createFilter() {
		Position result = Position.copy(this.restPoint);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			offset.setFrom(this.model.getModelByIndex(-1833956233));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	@Override
	public Position createOverlay() {
		Position result = Position.copy(this.restPoint);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			offset.setFrom(this.model.getModelByIndex(-2053944292));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	public void attachModelQuiet(DataSource source, Position offset, boolean flipped) {
		this.model = source;
		this.outerBounds.set(offset);
		this.flipped = flipped;
		source.getEntryByIndex(1548042054);
	}

	@Override
	public void detachBuffer(ByteBuffer2 buffer) {
		SceneMode mode = LocDefinition.findByKey(buffer.readByte((byte) -62), 1179166482);
		int id = buffer.readInt(1162222719);
		this.model = Engine.getLoader(-249181061).load(mode, id, -290357331);
		this.outerBounds.readFrom(buffer);
		int flag = buffer.readByte((byte) 20);
		if (flag == 1) {
			this.flipped = true;
		} else {
			this.flipped = false;
		}

	}

	@Override
	public Position createTexture() {
		Position result = Position.copy(this.restPoint);
		Position offset = Position.copy(this.outerBounds);
		if (this.flipped) {
			offset.setFrom(this.model.getModelByIndex(-1508385634));
		}

		result.add(offset);
		offset.release();
		return result;
	}

	public void refreshModelAlt() {
		if (this.model != null) {
			this.model = Engine.getLoader(59340156).load(this.model.getHandleByIndex(-2131123068), this.model.getSize(), -290357331);
		}

	}

	public void attachModelAlt(DataSource source, Position offset, boolean flipped) {
		this.model = source;
		this.outerBounds.set(offset);
		this.flipped = flipped;
		source.getEntryByIndex(1427898964);
	}

	public void refreshModelSafe() {
		if (this.model != null) {
			this.model = Engine.getLoader(26106317).load(this.model.getHandleByIndex(-798046914), this.model.getSize(), -290357331);
		}

	}

	public Position getRestPointAlt() {
		return this.restPoint;
	}

	public Position getRestPointView() {
		return this.restPoint;
	}

	public ConnectorWidget(Context2 context) {
		super(context);
		// outerBounds and pivot start from Position's no-argument constructor, unlike the two NaN
		// points below.
		this.outerBounds = new Position();
		// NaN coordinates mark the points as not yet set
		this.restPoint = new Position(Float.NaN, Float.NaN, Float.NaN);
		this.innerBounds = new Position(Float.NaN, Float.NaN, Float.NaN);
		this.pivot = new Position();
	}

	public Position getRestPointRef() {
		return this.restPoint;
	}

	/**
	 * Paints text in a box, then optionally presents the frame. If ConfigLoader.initialized is set
	 * and FeatureCheck fails, nothing is drawn; if it is set and passes, a framed tooltip in
	 * ToolTipDrawer's font and layout is drawn; if it is unset, a plain box near the top-left is
	 * drawn with the given metrics and renderer.
	 */
	public static void drawLabel(String text, boolean flush, Camera camera, ResourceEntry renderer, FontMetrics metrics, int unused) {
		try {
			boolean visible = true;
			if (ConfigLoader.initialized && !FeatureCheck.isAvailable(1125904750)) {
				visible = false;
			}

			if (!visible) {
				return;
			}

			// visible is always true by this point, so the branch depends only on
			// ConfigLoader.initialized.
			if (ConfigLoader.initialized && visible) {
				FontMetrics font = ToolTipDrawer.tooltipFont;
				ResourceEntry fontRenderer = camera.createFont(font, Assets.sprites, true);
				int textWidth = font.getWrappedMaxWidth(text, 250, null, -1347444628);
				int textHeight = font.getTotalHeight(text, 250, 1118868451 * font.lineHeight, null, -1918263062);
				int edgeSize = Font2.font.getWidth();
				// Padding leaves room for the edge sprite's width plus 4 pixels on each side.
				// Example: edge width 6 and text 100 by 30 give padding 10 and a 120 by 50 box,
				// raised afterwards to ToolTipDrawer's minimum width and height if smaller.
				int padding = edgeSize + 4;
				int width = textWidth + padding * 2;
				int height = textHeight + padding * 2;
				if (width < ToolTipDrawer.minWidth * -377202843) {
					width = -377202843 * ToolTipDrawer.minWidth;
				}

				if (height < -1517760349 * ToolTipDrawer.minHeight) {
					height = ToolTipDrawer.minHeight * -1517760349;
				}

				// The alignment helpers place the box within the canvas size, and ToolTipDrawer's
				// offsets then shift it.
				int left = ToolTipDrawer.xAlign.computeCentered(width, -2047397293 * client.canvasWidth, 967709419) + ToolTipDrawer.xOffset * 1756667335;
				int top = ToolTipDrawer.yAlign.offsetForBounded(height, client.canvasHeight * -533394329, 1885157625) + 1682684675 * ToolTipDrawer.yOffset;
				// The background is tiled only inside a corner sprite's width and height on each
				// side, so the corners and edges cover the rim.
				camera.createSprite(Background.textures, false).drawTiled(left + NameCodec.dataCache.getWidth(), top + NameCodec.dataCache.getHeight(), width - NameCodec.dataCache.getWidth() * 2, height - NameCodec.dataCache.getHeight() * 2, 1, -1, 0);
				// corners: one sprite mirrored into each position
				camera.createSprite(NameCodec.dataCache, true).draw(left, top);
				// Each flip changes the shared corner sprite; horizontal, vertical, horizontal,
				// vertical leaves it in its starting orientation once the fourth corner is done.
				NameCodec.dataCache.flipHorizontal();
				camera.createSprite(NameCodec.dataCache, true).draw(left + width - edgeSize, top);
				NameCodec.dataCache.flipVertical();
				camera.createSprite(NameCodec.dataCache, true).draw(left + width - edgeSize, height + top - edgeSize);
				NameCodec.dataCache.flipHorizontal();
				camera.createSprite(NameCodec.dataCache, true).draw(left, height + top - edgeSize);
				NameCodec.dataCache.flipVertical();
				// edges: one sprite rotated for each side
				camera.createSprite(Font2.font, true).drawStretched(left, top + NameCodec.dataCache.getHeight(), edgeSize, height - NameCodec.dataCache.getHeight() * 2);
				// Edges go left, top, right, bottom, and the shared edge sprite is rotated once
				// after each, four rotations in all.
				Font2.font.rotate();
				camera.createSprite(Font2.font, true).drawStretched(left + NameCodec.dataCache.getWidth(), top, width - NameCodec.dataCache.getWidth() * 2, edgeSize);
				Font2.font.rotate();
				camera.createSprite(Font2.font, true).drawStretched(left + width - edgeSize, top + NameCodec.dataCache.getHeight(), edgeSize, height - NameCodec.dataCache.getHeight() * 2);
				Font2.font.rotate();
				camera.createSprite(Font2.font, true).drawStretched(left + NameCodec.dataCache.getWidth(), top + height - edgeSize, width - NameCodec.dataCache.getWidth() * 2, edgeSize);
				Font2.font.rotate();
				// OR-ing with 0xff000000 forces the top byte of the colour on, whatever the
				// multiplied value holds.
				fontRenderer.drawText(text, padding + left, top + padding, width - padding * 2, height - 2 * padding, RequestTask.activeCount * 2028180543 | 0xff000000, -1, 1, 1, 0, null, null, null, 0, 0, -1452175615);
				RectUtil.markVisibleRects(left, top, width, height, (byte) -5);
			} else {
				// Reached only when ConfigLoader.initialized is false. Lines count as 13 pixels
				// and the text sits at (10, 10) inside a 4-pixel margin. Example: 80 pixels wide
				// over 2 lines gives textHeight 26 and a box at (6, 6) sized 88 by 34.
				int textWidth = metrics.getWrappedMaxWidth(text, 250, null, 328429190);
				int textHeight = 13 * metrics.getLineCount(text, 250, null, -1039915791);
				int margin = 4;
				int left = 6 + margin;
				int top = margin + 6;
				camera.fillRect(left - margin, top - margin, textWidth + margin + margin, margin + (textHeight + margin), -16777216, 0);
				camera.drawRect(left - margin, top - margin, margin + textWidth + margin, margin + textHeight + margin, -1, 0);
				renderer.drawText(text, left, top, textWidth, textHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, 795226280);
				RectUtil.markVisibleRects(left - margin, top - margin, textWidth + margin + margin, margin + (textHeight + margin), (byte) 86);
			}

			// An IoException from finishing or flipping the frame is swallowed, so the call still
			// returns normally.
			if (flush) {
				try {
					camera.finishFrame();
					camera.flip((byte) 25);
				} catch (IoException ignored) {
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajd.k(" + ')');
		}
	}
}
