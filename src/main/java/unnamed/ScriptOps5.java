/*
 * Reads the primary level setting as a 0-to-1 float through FloatProvider. The class also collects
 * static script handlers that pop integers from a ScriptState stack to set actor offsets,
 * animation frames and a global flag. The largest handler draws one slot sprite above a viewer on
 * screen, loading and caching the sprite on first use and registering a click rectangle for it.
 * Each method rethrows any RuntimeException wrapped with a short tag by
 * ColourTables.wrapException.
 */
package unnamed;

class ScriptOps5 implements FloatProvider {
	final Audio owner;
	public static Clock2 sharedClock;
	static int[] tempInts;

	@Override
	public float getBase() {
		// Divides the stored level by 255, so 255 gives 1.0 and 128 gives about 0.502.
		return (float) ToggleMessage.sharedSettings.primaryLevel.getValue(1856853984) / 255.0F;
	}

	@Override
	public float getScaled(int guard) {
		try {
			// Gives the same result as getBase; the guard argument is not used.
			return (float) ToggleMessage.sharedSettings.primaryLevel.getValue(2101236155) / 255.0F;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.m(" + ')');
		}
	}

	ScriptOps5(Audio owner) {
		this.owner = owner;
	}

	// Pops two values from the script stack and stores them on the actor.
	static final void loadFromStack(Actor actor, ActorFlags flags, ScriptState frame, int guard) {
		try {
			frame.intSpCounter -= -821458770;
			// The lower of the two popped slots becomes offsetX, and the one above it becomes
			// offsetY.
			actor.offsetX = frame.intValues[frame.intSpCounter * 1482319719] * -1665383801;
			actor.offsetY = 32673755 * frame.intValues[1482319719 * frame.intSpCounter + 1];
			EntityUpdater.markDirty(actor, -41711756);
			// Only actors whose scaled type is zero get their config reapplied with the given
			// flags after being marked dirty.
			if (0 == -1579470857 * actor.type) {
				AbstractRenderer.applyConfig(flags, actor, false, 663697802);
			}

		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.ff(" + ')');
		}
	}

	static final void dispatchOp(Actor actor, byte[] first, byte[] second, ScriptState frame, int guard) {
		try {
			// Script values 1 to 10 map to indices 0 to 9; anything else, such as 0 or 11, throws
			// and is wrapped by the catch below.
			int index = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] - 1;
			if (index < 0 || index > 9) {
				throw new RuntimeException();
			}

			SlotTask.setAnimFrames(actor, index, first, second, frame, -1937961011);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.kb(" + ')');
		}
	}

	static final void popBooleanFlag(ScriptState frame, int guard) {
		try {
			// Only exactly 1 sets the flag; 0, 2 or any negative value clears it.
			Config.scriptFlag = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] == 1;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.agu(" + ')');
		}
	}

	static final void drawInventorySlot(PanelHost viewer, PanelHost target, int slot, int baseX, int baseY, int extra1, int extra2, int extra3, int extra4, int guard) {
		try {
			int spriteId = target.getSpriteId(-1241972674);
			// -1 means the target has no sprite, so nothing is drawn or made clickable.
			if (-1 == spriteId) {
				return;
			}

			Object unusedSprite = null;
			Cursor sprite = (Cursor) client.spriteCache.get((long) spriteId);
			// On a cache miss the sprite is built from the first archive image and cached under
			// its id; if the archive yields nothing yet, the call returns and tries again next
			// time.
			if (sprite == null) {
				Cursor2[] sprites = IconLoader.loadSprites(Archive.spriteArchive, spriteId, 0);
				if (null == sprites) {
					return;
				}

				sprite = GameEngine.renderer.createSprite(sprites[0], true);
				client.spriteCache.put(sprite, (long) spriteId);
			}

			Position position = viewer.getTransform().position;
			// Projects the viewer's position at a height of its size times 256; the result lands
			// in client.screenOut, which the next two lines read.
			TileOverlayData.projectToScreen(viewer.plane, (int) position.x, (int) position.y, viewer.getSize(-59733354) * 256, 0, false, false, 1033506180);
			int screenX = (int) ((float) baseX + client.screenOut[0] - 18.0F);
			int screenY = (int) ((float) baseY + client.screenOut[1] - 16.0F - 54.0F);
			// Slots are laid out in columns of four, 18 pixels apart.
			int drawX = screenX + 18 * (slot / 4);
			// For example, slot 5 sits in column 1, row 1, which is 18 pixels right of and below
			// slot 0.
			int drawY = screenY + slot % 4 * 18;
			sprite.draw(drawX, drawY);
			// The viewer's own slot gets an 18-pixel outline drawn one pixel outside the sprite.
			if (viewer == target) {
				GameEngine.renderer.drawRect(drawX - 1, drawY - 1, 18, 18, -256, -1350025710);
			}

			// Registers a 16-by-16 click area starting at the draw position and linked back to the
			// target; its corners are stored in scaled form.
			ClientState clickArea = ClientBuffer.acquireBuffer(-2047397293);
			clickArea.poolLink = target;
			clickArea.cacheKey = drawX * 1906257375;
			clickArea.sequence = drawY * 1918178889;
			clickArea.tag = (drawX + 16) * -465964839;
			clickArea.state = -1049905547 * (drawY + 16);
			client.clickAreas.add(clickArea, -1665299415);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.jg(" + ')');
		}
	}

	public static void resetWidget(int id, int guard) {
		try {
			// Looks up or creates the script event of kind 10 for this id and resets it.
			ScriptEvent.lookupOrCreate(10, id).reset((byte) -55);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "el.o(" + ')');
		}
	}
}
