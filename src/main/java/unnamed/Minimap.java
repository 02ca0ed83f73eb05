package unnamed;

import java.util.Arrays;

/**
 * The minimap: the root interface's component named NAME, a sprite component whose sprite is its
 * mask (Actor.getSpans). InterfaceRenderer draws it in the component's place (draw); a left click
 * inside the mask walks to the tile there (MenuInput: the "walk here" entry with WALK_ARGUMENT,
 * which TextureIds.dispatchAction sends as Definition.MOVE_MINIMAP with the minimap's view).
 * Offsets on it are in 128ths of the world (a tile is 4 of them), one pixel each.
 */
public class Minimap {

	/** The name of the minimap's component (the stand-in's game screen). */
	static final String NAME = "minimap";

	/** The argument of the walk entry that makes its request the minimap's (MovePackets.build). */
	static final long WALK_ARGUMENT = 1L;

	/** The scale that SampleFormat.drawHitmark draws the map image at (4096 is 1). */
	static final int IMAGE_SCALE = 4426;

	/** The minimap as last drawn: its component and the corner of its box; null before. */
	static Actor component;
	static int left;
	static int top;

	/** What the map image (PacketSenders.spriteRenderer) was made for: toolkit, scene, area, spot and colour. */
	static Object[] imageKey;

	/**
	 * Draws the minimap in its box at (x, y) through camera with the first commit's parts: the map
	 * image turned with the camera (SampleFormat.drawHitmark), the dots of the ground items (map
	 * dot 0), of the NPCs (GlyphRasterizer.drawNearbyPlayers) and of the other players
	 * (ScriptHandler.drawOtherPlayerMarkers), the hint markers (WidgetFactory.drawMarkers), then the
	 * local player's dot at the centre; false while there is no scene, mask or map dots.
	 */
	static boolean draw(Camera camera, Actor minimap, int x, int y, int dummy) {
		World scene = client.world.getScene(0);
		SpanTable spans = minimap.getSpans(camera, dummy);
		NpcAvatar player = ClientGlobals.localPlayer;
		if (scene == null || spans == null || player == null || MapDotSprites.images == null) {
			return false;
		}
		// These are kept for tileAt, which maps clicks through the last box drawn.
		component = minimap;
		left = x;
		top = y;
		Position position = player.getLocation().position;
		// Position is in fine units, so shifting right by 7 gives 128ths: x = 1536 gives 12, which
		// is tile 3.
		int spotX = (int) position.x;
		int spotZ = (int) position.z;
		SceneOffset base = client.world.getBase(dummy);
		int baseX = base.x * 127679513;
		int baseZ = base.y * 468558693;
		// The ground as World.draw covers it: the colour of underlay 0.
		int ground = SceneObjectRender.fontCache == null ? World.GROUND_COLOUR : SceneObjectRender.fontCache.getFile(0, 0).baseValue * 1825129965;
		Object[] key = {camera, scene, baseX, baseZ, spotX >> 7, spotZ >> 7, ground};
		// The image is rebuilt only when one of the key's values changes; moving within the same
		// 128th reuses it.
		if (!Arrays.equals(key, imageKey)) {
			imageKey = key;
			PacketSenders.spriteRenderer = buildImage(camera, scene, minimap, spotX >> 7, spotZ >> 7, ground);
		}
		SampleFormat.drawHitmark(minimap, x, y, (short) dummy);
		// The loaded map dots, under the name that the dot parts read.
		RecordCache.buffers = MapDotSprites.images;
		for (Object node : client.groundItems) {
			// The key is decoded as groundItems encodes it: plane from bit 28, z from bit 14, x in
			// the low 14 bits.
			long tile = ((Node) node).key * 4356572401218184725L;
			if (tile >> 28 == player.plane) {
				// The middle of the item's tile, as the other dots are placed.
				int dx = (((int) tile & 16383) - baseX) * 4 + 2 - (spotX >> 7);
				int dz = (((int) (tile >> 14) & 16383) - baseZ) * 4 + 2 - (spotZ >> 7);
				DrawUtils.drawScaled(minimap, spans.source, x, y, dx, dz, RecordCache.buffers[0], dummy);
			}
		}
		GlyphRasterizer.drawNearbyPlayers(camera, spotX, spotZ, minimap, spans.source, x, y, (byte) dummy);
		ScriptHandler.drawOtherPlayerMarkers(spotX, spotZ, minimap, spans.source, x, y, dummy);
		WidgetFactory.drawMarkers(spotX, spotZ, minimap, spans, x, y, (byte) dummy);
		// The -1 centres the 3 by 3 square on the box's middle.
		camera.fillRect(x + 439139681 * minimap.sizeX / 2 - 1, y + 1463495207 * minimap.sizeY / 2 - 1, 3, 3, 0xffffffff, 0);
		return true;
	}

	/**
	 * The map image centred on the spot (spotX, spotZ, in 128ths), north up: the area's tiles in the
	 * ground colour, black beyond, wide enough to fill the box turned any way. drawHitmark draws it
	 * at IMAGE_SCALE, so a pixel spans IMAGE_SCALE / 4096 128ths, as far as the dots.
	 */
	static Cursor buildImage(Camera camera, World scene, Actor minimap, int spotX, int spotZ, int ground) {
		// The diagonal plus 2 covers the box turned to any angle: a 100 by 100 box gives 141 + 2 =
		// 143.
		int side = (int) Math.hypot(439139681 * minimap.sizeX, 1463495207 * minimap.sizeY) + 2;
		int[] pixels = new int[side * side];
		for (int row = 0; row < side; row++) {
			for (int column = 0; column < side; column++) {
				// The addition binds before the shift. Example: 10 columns right of the centre
				// gives 10 * 4426 / 4096 = 10, and (12 + 10) >> 2 = tile 5.
				int tileX = spotX + (column - side / 2) * IMAGE_SCALE / 4096 >> 2;
				// Rows go down while z goes up, which keeps north at the top.
				int tileZ = spotZ - (row - side / 2) * IMAGE_SCALE / 4096 >> 2;
				boolean inside = tileX >= 0 && tileZ >= 0 && tileX < scene.sizeX && tileZ < scene.sizeZ;
				// Every pixel is opaque; outside the area it is black.
				pixels[row * side + column] = 0xff000000 | (inside ? ground : 0);
			}
		}
		return camera.createSprite(pixels, 0, side, side, side, true);
	}

	/**
	 * The area tile {x, z} that the pixel (x, y) of the last minimap drawn shows: its offset from
	 * the centre turned back as OptionState.drawSprite turns the dots; null outside the mask.
	 */
	static int[] tileAt(int x, int y) {
		SpanTable spans = component == null ? null : component.getSpans(GameEngine.renderer, 0);
		if (spans == null || ClientGlobals.localPlayer == null || !spans.source.contains(x - left, y - top)) {
			return null;
		}
		int mode = EnumKind.switchDepth * 115241065;
		int yaw = mode == 4 ? (int) (IntLookup.camera.getYaw((byte) 0) * 2607.5945876176133) : client.cameraYaw;
		// Masking with 16383 wraps the angle into the tables' range.
		int angle = yaw + (mode == 5 ? 0 : 390680985 * client.yawOffset) & 16383;
		// A scale of 256 means 1; zoom enlarges the area that one pixel covers.
		int scale = mode == 5 ? 256 : 256 + client.zoomLevel * 1747300637;
		int u = x - left - 439139681 * component.sizeX / 2;
		// v is flipped so that up on screen is positive, toward north.
		int v = top + 1463495207 * component.sizeY / 2 - y;
		int sin = TrigTables.sinTable[angle];
		int cos = TrigTables.cosTable[angle];
		Position position = ClientGlobals.localPlayer.getLocation().position;
		// The product with scale is taken in long, so a large zoom cannot overflow it.
		int dx = (int) ((long) (u * cos - v * sin) * scale / 256 >> 14);
		int dz = (int) ((long) (u * sin + v * cos) * scale / 256 >> 14);
		// Offsets are added in 128ths, then shifted right by 2, since a tile is 4 of them.
		return new int[] {((int) position.x >> 7) + dx >> 2, ((int) position.z >> 7) + dz >> 2};
	}
}
