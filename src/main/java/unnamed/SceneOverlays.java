package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2D passes drawn over the 3D scene in the viewport (Surface2.drawSpriteSet, after the tile
 * texts): what the actors show over their heads, the text they say, and the cross where the mouse
 * last clicked. Each pass gets the viewport (x, y, width, height) and, for the projected passes,
 * the scale from projected canvas pixels to viewport pixels in 256ths; it draws with the toolkit
 * that ViewState.setScene gave.
 */
public class SceneOverlays {

	/** Sprites of the overhead icons by group and index (iconKey), made by ViewState.overlayToolkit. */
	static HashCache iconSprites = new HashCache(64);

	/** Width of a health bar in pixels. */
	static final int BAR_WIDTH = 30;

	/** Where the hitmark in each of the four slots sits, relative to the middle of the actor. */
	static final int[] MARKER_OFFSET_X = {0, 0, -15, 15};
	static final int[] MARKER_OFFSET_Y = {0, -20, -10, -10};

	/** The colours of the overhead text by colour index: yellow, red, green, cyan, purple and white. */
	static final int[] TEXT_COLOURS = {0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff};

	/** Canvas position of the last projected point, set by project. */
	static final int[] point = new int[2];

	/**
	 * Every actor of the scene: the players of the local list (ByteCodec.localIndices, with the
	 * local player) that can be shown, then the NPCs of client.npcTable.
	 */
	static List<PanelHost> actors() {
		List<PanelHost> actors = new ArrayList<PanelHost>();
		int count = ByteCodec.localCount * 794073197;
		for (int i = 0; i < count; i++) {
			NpcAvatar avatar = client.avatars[ByteCodec.localIndices[i]];
			if (avatar != null && avatar.isActive(0) && !avatar.hidden) {
				actors.add(avatar);
			}
		}
		NpcAvatar local = ClientGlobals.localPlayer;
		// The local player can already be in the list through the local indices; the check keeps
		// it from being drawn twice.
		if (local != null && local.isActive(0) && !actors.contains(local)) {
			actors.add(local);
		}
		for (Node node = client.npcTable.first(0); node != null; node = client.npcTable.next(0)) {
			Object value = ((ObjectWrapper) node).value;
			if (value instanceof NpcInfo) {
				actors.add((NpcInfo) value);
			}
		}
		return actors;
	}

	/**
	 * Projects the point height units above the ground under actor into point, in viewport pixels
	 * from (x, y); false when the point is off the scene or behind the eye.
	 */
	static boolean project(PanelHost actor, int height, int x, int y, int scaleX, int scaleY) {
		Position position = actor.getTransform().position;
		TileOverlayData.projectToScreen(actor.plane, (int) position.x, (int) position.z, 0, height, false, false, 0);
		// A negative canvas coordinate marks a point off the scene or behind the eye.
		if (client.screenOut[0] < 0.0F || client.screenOut[1] < 0.0F) {
			return false;
		}
		// The scale is in 256ths. For example, a canvas x of 400 with scaleX 384 lands 600 pixels
		// right of x.
		point[0] = x + ((int) client.screenOut[0] * scaleX >> 8);
		point[1] = y + ((int) client.screenOut[1] * scaleY >> 8);
		return true;
	}

	/**
	 * The sprite of overhead icon index in sprite group group, made by toolkit; null when the
	 * group is not in memory or has no such index.
	 */
	static Cursor iconSprite(Camera toolkit, int group, int index) {
		// The group goes in the high bits and the index in the low 16; an index of 65536 or more
		// would share a key with another group's icon.
		long key = (long) group << 16 | index;
		Cursor sprite = (Cursor) iconSprites.get(key);
		if (sprite == null) {
			Cursor2[] images = IconLoader.loadSprites(Archive.spriteArchive, group, 0);
			// A miss is not cached, so a group that is not yet in memory is looked up again on
			// every call.
			if (images == null || index >= images.length) {
				return null;
			}
			sprite = toolkit.createSprite(images[index], true);
			iconSprites.put(sprite, key);
		}
		return sprite;
	}

	/**
	 * The fill (0..255) of health bar slot of actor at client cycle now: the start fill until the
	 * delay has passed, then moving to the end fill over the bar's duration.
	 */
	static int barFill(PanelHost actor, int slot, int now) {
		int elapsed = now - actor.barCycles[slot] - actor.barDelays[slot];
		int duration = actor.barDurations[slot];
		if (elapsed <= 0) {
			return actor.barStartFills[slot];
		}
		if (duration <= 0 || elapsed >= duration) {
			return actor.barEndFills[slot];
		}
		int start = actor.barStartFills[slot];
		// For example, start 255, end 0, duration 100 and elapsed 25 give 255 - 63 = 192, as the
		// division truncates toward zero.
		return start + (actor.barEndFills[slot] - start) * elapsed / duration;
	}

	/**
	 * Over each actor's head, from the head up: its overhead icons, then its health bars; over its
	 * middle, the hitmarks that are still shown (the hit value in a red box, a blocked hit in a blue
	 * one). Hitmarks and bars are timed in client cycles as their packets store them (client.cycle).
	 */
	static void drawActorOverheads(Camera toolkit, int x, int y, int width, int height, int scaleX, int scaleY) {
		toolkit.setClip(x, y, x + width, y + height);
		int now = client.cycle;
		for (PanelHost actor : actors()) {
			int modelHeight = actor.modelHeight();
			if (project(actor, modelHeight + 16, x, y, scaleX, scaleY)) {
				int centreX = point[0];
				int top = point[1];
				for (int slot = 0; slot < actor.iconGroups.length; slot++) {
					if (actor.iconGroups[slot] < 0 || actor.iconIndices[slot] < 0) {
						continue;
					}
					Cursor icon = iconSprite(toolkit, actor.iconGroups[slot], actor.iconIndices[slot]);
					if (icon != null) {
						// Icons stack upward from the head with a 2-pixel gap, and the bars then
						// continue above the last icon.
						top -= icon.getHeight();
						icon.draw(centreX - icon.getWidth() / 2, top);
						top -= 2;
					}
				}
				for (int slot = 0; slot < actor.barIds.length; slot++) {
					if (actor.barIds[slot] == -1) {
						continue;
					}
					// For example, a fill of 192 gives 22 green pixels and 8 red ones.
					int filled = barFill(actor, slot, now) * BAR_WIDTH / 255;
					top -= 5;
					toolkit.fillRect(centreX - BAR_WIDTH / 2, top, filled, 5, 0xff00ff00, 0);
					toolkit.fillRect(centreX - BAR_WIDTH / 2 + filled, top, BAR_WIDTH - filled, 5, 0xffff0000, 0);
					top -= 2;
				}
			}
			// Hitmarks need the font, and are projected at half the model height even when the
			// point over the head failed to project.
			if (TertiaryFont.entry == null || !project(actor, modelHeight / 2, x, y, scaleX, scaleY)) {
				continue;
			}
			for (int slot = 0; slot < actor.markerEndCycles.length; slot++) {
				if (actor.markerEndCycles[slot] <= now) {
					continue;
				}
				int markerX = point[0] + MARKER_OFFSET_X[slot];
				int markerY = point[1] + MARKER_OFFSET_Y[slot];
				// A marker type of -1 is a blocked hit, drawn on the blue box.
				int colour = actor.markerTypes[slot] == -1 ? 0xff3050a0 : 0xffa00000;
				toolkit.fillRect(markerX - 12, markerY - 8, 24, 16, colour, 0);
				TertiaryFont.entry.drawCentred(String.valueOf(actor.markerValues[slot]), markerX, markerY + 4, 0xffffffff, 0xff000000, 0);
			}
		}
	}

	/**
	 * The text each actor says (PanelHost.text) over its head until its end cycle, centred, in the
	 * colour its low effect byte names (TEXT_COLOURS; yellow for any other). The movement effects
	 * are not drawn.
	 */
	static void drawOverheadTexts(Camera toolkit, int x, int y, int width, int height, int scaleX, int scaleY) {
		if (TertiaryFont.entry == null) {
			return;
		}
		toolkit.setClip(x, y, x + width, y + height);
		int now = client.cycle * -414507387;
		for (PanelHost actor : actors()) {
			if (actor.text == null || now >= actor.textEndCycle) {
				continue;
			}
			if (project(actor, actor.modelHeight() + 16, x, y, scaleX, scaleY)) {
				int index = actor.textEffects & 0xff;
				// Colour indices of 6 or more fall back to yellow.
				int colour = index < TEXT_COLOURS.length ? TEXT_COLOURS[index] : TEXT_COLOURS[0];
				TertiaryFont.entry.drawCentred(actor.text, point[0], point[1], 0xff000000 | colour, 0xff000000, 0);
			}
		}
	}

	/**
	 * The cross where the mouse last clicked on the scene (client.clickX, clickY): yellow for a
	 * click that walked (clickState 1), red for one that acted on something (2). Its four frames
	 * last 100 steps each; each drawn frame moves it on by 20, and at 400 it is gone. clickCycle
	 * counts plainly (its writers only ever set 0).
	 */
	static void drawClickCross(Camera toolkit, int x, int y, int width, int height) {
		int state = client.clickState * -345380151;
		if (state != 1 && state != 2) {
			return;
		}
		Cursor[] crosses = CrossSprites.images;
		// State 2 uses frames 4 to 7 and state 1 frames 0 to 3; for example, clickCycle 250 picks
		// the third frame of its set.
		int index = (state == 2 ? 4 : 0) + client.clickCycle / 100;
		if (crosses != null && index < crosses.length) {
			toolkit.setClip(x, y, x + width, y + height);
			crosses[index].draw(client.clickX * -651382319 - 8, client.clickY * 1089711857 - 8);
		}
		// The cycle advances even when no sprite was drawn, so the cross still runs out on time.
		client.clickCycle += 20;
		if (client.clickCycle >= 400) {
			// clickCycle is left at 400 here; a new click has to set it back to 0.
			client.clickState = 0;
		}
	}
}
