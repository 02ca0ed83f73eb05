package unnamed;

/**
 * The right-click menu of the game screen, joined from the code's pieces. Each step while the menu
 * is closed its entries are built again (rebuild): Cancel (ScriptOps9.resetScriptState adds
 * BrowserBridge.friendEntry), "walk here" on the ground under the mouse and the options of the
 * items on that tile (addGroundItemOptions), where no other shown component lies over the scene's (World.findViewport), or, on the minimap, its "walk here" alone (Minimap.tileAt), then the options of the NPC, player (ResourceCache3.refreshEntity) or loc (addLocOptions) that the scene shows under
 * the mouse (World.pick), then the options of the topmost component under the mouse that has
 * usable ones (addComponentOptions); the last entry added is the top entry (SceneUtil.sceneRoot),
 * which a left click runs. A right click opens the menu at the mouse (Slot.layoutPopup); a click on one
 * of its rows runs that entry (TextureIds.dispatchAction), and any click or a mouse that moves
 * away closes it (UrlResource.reset). Phase.refreshView draws the open menu or the top entry.
 */
public class MenuInput {

	/** The click kind of a right button press (SoundBuffers.mousePressed). */
	static final int RIGHT_PRESS = 2;

	/** The entry index of Cancel: no action of TextureIds.dispatchAction, which skips the entry itself. */
	static final int CANCEL_ACTION = 1006;

	/** The height of one menu row in the layout without a title font (BrowserBridge.menuRows). */
	static final int ROW_HEIGHT = 16;

	/** How far the mouse may leave the open menu before it closes. */
	static final int CLOSE_MARGIN = 10;

	/** The entry index of each loc option (TextureIds.dispatchAction sends the loc's id and tile). */
	static final int[] LOC_ACTIONS = {3, 4, 5, 6, 1001, 1002};

	/**
	 * One step of the menu in the game state: the clicks of the step open, choose or close it
	 * (those that reach the open menu are taken out of client.clickQueue), a mouse that moved away
	 * closes it, and a closed menu is built again for the mouse position. Outside the game state it
	 * has no entry, so the frame shows none.
	 */
	static void process(int dummy) {
		// Any other state, or no renderer yet, closes an open menu and clears all three top-entry
		// references, so no stale entry is drawn or run.
		if (client.gameState * 1766317249 != 19 || GameEngine.renderer == null) {
			if (BrowserBridge.visible) {
				UrlResource.reset((byte) dummy);
			}
			SceneUtil.sceneRoot = MovementSolver.selected = SelectionState.hovered = null;
			return;
		}
		// A zero row height means none has been set yet; ROW_HEIGHT is the default.
		if (BrowserBridge.menuRows == 0) {
			BrowserBridge.menuRows = ROW_HEIGHT * -377361365;
		}
		for (Node node = client.clickQueue.first(0); node != null; node = client.clickQueue.next(0)) {
			AccessMode click = (AccessMode) node;
			int kind = click.getValue(0);
			int x = click.getIndex();
			int y = click.getWidth();
			if (BrowserBridge.visible) {
				// On an open menu either button picks the row under it; the menu closes before the
				// entry runs.
				if (kind == ComponentInput.LEFT_PRESS || kind == RIGHT_PRESS) {
					NameHolder entry = entryAt(x, y);
					UrlResource.reset((byte) dummy);
					if (entry != null) {
						TextureIds.dispatchAction(entry, x, y, dummy);
					}
					// The click is taken out of the queue, so no later handler sees it.
					click.unlink(0);
					click.close();
				}
			} else if (kind == RIGHT_PRESS) {
				// The menu opens only when it has entries.
				if (BrowserBridge.popupState * 1327183635 > 0) {
					Slot.layoutPopup(x, y, (byte) dummy);
				}
			} else if (kind == ComponentInput.LEFT_PRESS) {
				// A component's first option is run by ComponentInput, which takes the click too.
				NameHolder top = ObjectCache.getDefault((byte) 0);
				// Component options are left to ComponentInput; dispatching them here too would
				// run them twice.
				if (top != null && top.index * -142243581 != COMPONENT_ACTION) {
					TextureIds.dispatchAction(top, x, y, dummy);
				}
			}
		}
		if (BrowserBridge.visible) {
			int mouseX = SceneRenderer.surface.getAxisValue(0);
			int mouseY = SceneRenderer.surface.getStatus((byte) 0);
			int left = BrowserBridge.originX * 1011088115;
			int top = AbstractRenderer.tempCounter * 904064679;
			int width = Clock2.apValue * 1139603851;
			int height = LayoutTarget.layoutSize * 630071575;
			// The menu closes only once the mouse is more than CLOSE_MARGIN past an edge: with
			// left 100 and width 80, at x below 90 or above 190.
			if (mouseX < left - CLOSE_MARGIN || mouseX > left + width + CLOSE_MARGIN || mouseY < top - CLOSE_MARGIN
					|| mouseY > top + height + CLOSE_MARGIN) {
				UrlResource.reset((byte) dummy);
			}
		}
		// The entries are rebuilt only while the menu is closed, so an open menu keeps the rows it
		// was opened with.
		if (!BrowserBridge.visible) {
			rebuild(dummy);
		}
	}

	/**
	 * Builds the entries of the closed menu for the mouse position: Cancel, "walk here" on the
	 * ground, then the options of the entity under the mouse; the last one becomes the top entry.
	 */
	static void rebuild(int dummy) {
		// The Cancel entry is made once and then reused on every rebuild.
		if (BrowserBridge.friendEntry == null) {
			BrowserBridge.friendEntry = new NameHolder(Constants.cancelLabel.get(StringTable.language, (short) 0), "", -1,
					CANCEL_ACTION, -1, 0L, 0, 0, false, false, 0L, false);
		}
		// This clears the entries and adds Cancel first, so Cancel is always the bottom entry.
		ScriptOps9.resetScriptState(dummy);
		World scene = client.world.getScene(0);
		int rootId = client.rootInterfaceId * 1629309841;
		// Both are cleared each step, so a component found in an earlier step never carries over.
		optionTarget = underMouse = null;
		if (rootId != -1 && Config2.getActor(rootId << 16, 0) != null) {
			findOptionTarget(ScriptOps2.scriptTable[rootId].getRootActors(0), SceneRenderer.surface.getAxisValue(0),
					SceneRenderer.surface.getStatus((byte) 0));
		}
		// On the minimap only its "walk here" (the minimap's request), to the tile it shows there.
		int[] mapTile = Minimap.tileAt(SceneRenderer.surface.getAxisValue(0), SceneRenderer.surface.getStatus((byte) 0));
		// The minimap comes before the scene: over it, no ground, entity or item options are
		// offered.
		if (mapTile != null) {
			Mode3.queueChatMessage(Constants.LABEL_A.get(StringTable.language, (short) 0), "", -1, World.WALK_ACTION, -1,
					Minimap.WALK_ARGUMENT, mapTile[0], mapTile[1], true, false, 0L, false, dummy);
		} else if (scene != null && ClientGlobals.localPlayer != null && underMouse == World.findViewport(dummy)) {
			int mouseX = SceneRenderer.surface.getAxisValue(0);
			int mouseY = SceneRenderer.surface.getStatus((byte) 0);
			int[] tile = scene.tileUnder(GameEngine.renderer, mouseX, mouseY);
			if (tile != null) {
				Mode3.queueChatMessage(Constants.LABEL_A.get(StringTable.language, (short) 0), "", -1, World.WALK_ACTION, -1,
						0L, tile[0], tile[1], true, false, 0L, false, dummy);
				addGroundItemOptions(tile[0], tile[1], dummy);
			}
			EntityBase picked = scene.pick(GameEngine.renderer, mouseX, mouseY, dummy);
			if (picked instanceof PanelHost) {
				ResourceCache3.refreshEntity((PanelHost) picked, dummy);
			} else if (picked instanceof MapLocEntity) {
				addLocOptions((MapLocEntity) picked, dummy);
			}
		}
		// Component options are added last, so a component's option ends on top, above anything in
		// the scene.
		if (optionTarget != null) {
			addComponentOptions(optionTarget, dummy);
			optionTarget = null;
		}
		Node last = BrowserBridge.menuEntries.sentinel.previous;
		// An empty list, whose sentinel links to itself, gives no top entry.
		NameHolder top = last != BrowserBridge.menuEntries.sentinel ? (NameHolder) last : null;
		SceneUtil.sceneRoot = top;
		MovementSolver.selected = top;
		SelectionState.hovered = top;
	}

	/**
	 * Adds the options of a loc (its type's names, the variant's where it has variants), last
	 * first, so that the first option ends on top: index i gives LOC_ACTIONS[i], with the loc's id
	 * in the high half of the entry's key and its tile as the entry's height and depth.
	 */
	static void addLocOptions(MapLocEntity loc, int dummy) {
		EntityDef type = loc.helper.getDefinition(dummy);
		if (type.variantIds != null) {
			type = type.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, dummy);
			if (type == null) {
				return;
			}
		}
		if (type.names == null) {
			return;
		}
		// The loc's mode goes in the high 32 bits, tileX in bits 14 to 27 and tileY in bits 0 to
		// 13, each cut to 14 bits: mode 5 at tile (10, 20) gives 5 << 32 | 163860.
		long key = (long) loc.getMode((byte) dummy) << 32 | (loc.tileX & 16383) << 14 | loc.tileY & 16383;
		String target = TextColours.colourTag(65535, dummy) + type.name;
		// Options past the sixth have no action index and are left out.
		for (int i = Math.min(type.names.length, LOC_ACTIONS.length) - 1; i >= 0; i--) {
			if (type.names[i] != null) {
				Mode3.queueChatMessage(type.names[i], target, client.defaultOpParam * 886936997, LOC_ACTIONS[i], -1, key,
						loc.tileX, loc.tileY, true, false, key, false, dummy);
			}
		}
	}

	/** The entry index of each ground action of an item (TextureIds.dispatchAction sends the item's id and tile). */
	static final int[] GROUND_ITEM_ACTIONS = {18, 19, 20, 21, 22, 1004};

	/** The colour of a ground item's name in its entries. */
	static final int ITEM_COLOUR = 0xff9040;

	/**
	 * Adds the options of the items that lie on the area tile (x, z) of the local player's plane
	 * (client.groundItems), each item's ground actions from its type, last first: action i gives
	 * GROUND_ITEM_ACTIONS[i], with the item's id as the entry's key and the tile as its height and
	 * depth.
	 */
	static void addGroundItemOptions(int x, int z, int dummy) {
		SceneOffset base = client.world.getBase(dummy);
		// The pile key is the plane above bit 28, then the absolute z (base plus area tile) at bit
		// 14, then the absolute x.
		CameraState pile = (CameraState) client.groundItems.get(ClientGlobals.localPlayer.plane << 28
				| (468558693 * base.y + z) << 14 | 127679513 * base.x + x);
		// A tile without a pile adds no options.
		for (Node node = pile == null ? null : pile.state.first(16711935); node != null; node = pile.state.next(0)) {
			int id = 2088213913 * ((Dimension2) node).sizeX;
			ObjectDefinition2 type = Archive2.definitions.loadDefinition(id, (short) 0);
			String target = TextColours.colourTag(ITEM_COLOUR, dummy) + type.name;
			for (int i = Math.min(type.actions.length, GROUND_ITEM_ACTIONS.length) - 1; i >= 0; i--) {
				if (type.actions[i] != null) {
					Mode3.queueChatMessage(type.actions[i], target, client.defaultOpParam * 886936997, GROUND_ITEM_ACTIONS[i],
							-1, id, x, z, true, false, id, false, dummy);
				}
			}
		}
	}

	/** The topmost component with options under the mouse, while findOptionTarget looks. */
	static Actor optionTarget;

	/** The topmost shown component under the mouse, as findOptionTarget found it. */
	static Actor underMouse;

	/**
	 * Visits the shown components as ComponentInput.layout places them; the last one whose box
	 * holds (mouseX, mouseY) becomes underMouse, and the last of those with a usable option
	 * optionTarget.
	 */
	static void findOptionTarget(Actor[] components, int mouseX, int mouseY) {
		ComponentInput.layout(components, -1, 0, 0, (component, left, top, w, h) -> {
			if (mouseX < left || mouseY < top || mouseX >= left + w || mouseY >= top + h) {
				return false;
			}
			// Later components overwrite earlier ones, so the last one visited that holds the
			// mouse wins.
			underMouse = component;
			for (int i = 0; component.actions != null && i < component.actions.length; i++) {
				// An option counts as usable when its settings allow it or the component has a
				// handler; addComponentOptions uses the same test.
				if (component.actions[i] != null
						&& (client.getSettings(component).hasOption(i, 0) || component.optionHandler != null)) {
					optionTarget = component;
					break;
				}
			}
			return true;
		});
	}

	/** The entry index of a component option (TextureIds.dispatchAction: ResourceCache5.handleObjectAction). */
	static final int COMPONENT_ACTION = 57;

	/**
	 * Adds a component's usable options, last first, so that its first option ends on top: option
	 * i is entry COMPONENT_ACTION with i + 1 as its key, the component's child index as its height
	 * and its id as its depth, as handleObjectAction takes them.
	 */
	static void addComponentOptions(Actor component, int dummy) {
		for (int i = component.actions.length - 1; i >= 0; i--) {
			if (component.actions[i] != null
					&& (client.getSettings(component).hasOption(i, 0) || component.optionHandler != null)) {
				// The key is the option number counted from 1.
				Mode3.queueChatMessage(component.actions[i], "", -1, COMPONENT_ACTION, -1, i + 1,
						component.childIndex * -389932081, component.id * 445907013, true, false, 0L, false, dummy);
			}
		}
	}

	/**
	 * The entry of the open menu whose row holds (x, y), as InterfaceRenderer.drawInterface lays
	 * the rows out (the first entry lowest, or the groups from the top in list mode); null
	 * outside the rows.
	 */
	static NameHolder entryAt(int x, int y) {
		int left = BrowserBridge.originX * 1011088115;
		int width = Clock2.apValue * 1139603851;
		// Both bounds are strict, so the edge columns count as outside.
		if (x <= left || x >= left + width) {
			return null;
		}
		FontMetrics metrics = PacketType.resolveSource(0);
		int top = AbstractRenderer.tempCounter * 904064679;
		int rowHeight = BrowserBridge.menuRows * 1149989507;
		if (!BrowserBridge.listMode) {
			int count = BrowserBridge.popupState * 1327183635;
			int row = 0;
			for (NameHolder entry = (NameHolder) BrowserBridge.menuEntries.first(0); entry != null; entry = (NameHolder) BrowserBridge.menuEntries.next(0)) {
				// Rows stack upwards: the first entry is the bottom row. Example: count 3, row
				// height 16, top 50 puts the first entry's baseline at 113.
				int lineY = 31 + top + (count - 1 - row) * rowHeight;
				// A row's band runs from its top padding above the baseline to its base offset
				// below it.
				if (y > lineY - metrics.topPadding * -351886683 - 1 && y < lineY + 326424439 * metrics.baseOffset) {
					return entry;
				}
				row++;
			}
			return null;
		}
		int row = 0;
		for (LinkedCache group = (LinkedCache) BrowserBridge.menuList.firstOrNull(0); group != null; group = (LinkedCache) BrowserBridge.menuList.takeNext((byte) 0)) {
			// In list mode groups run downwards from the top, and a hit returns the group's first
			// entry.
			int lineY = 31 + top + row * rowHeight;
			if (y > lineY - metrics.topPadding * -351886683 - 1 && y < lineY + 326424439 * metrics.baseOffset) {
				return (NameHolder) ((LinkNode) group.list.sentinel).next;
			}
			row++;
		}
		return null;
	}
}
