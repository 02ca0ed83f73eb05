package unnamed;

/**
 * Finds the interface component under the mouse while a component is dragged: the drop target
 * (client.hoverTarget) that Context.updateDrag hands to the dragged component's drag hook.
 */
public class HoverHandler {

	/**
	 * Sets client.hoverTarget to the component at (mouseX, mouseY) in the root interface, laid out
	 * as InterfaceRenderer.drawInterface draws it: the last one drawn there, inner levels over their
	 * layer, never the dragged component itself; null when there is none.
	 */
	static void update(int mouseX, int mouseY, int dummy) {
		// Cleared first, so every early return leaves no drop target.
		client.hoverTarget = null;
		int rootId = client.rootInterfaceId * 1629309841;
		// With no root interface, or one not yet loaded, nothing can be hovered.
		if (rootId == -1 || Config2.getActor(rootId << 16, 0) == null) {
			return;
		}
		find(ScriptOps2.scriptTable[rootId].getRootActors(0), -1, 0, 0, ModelLoader.loadCount * -1080559003,
				SceneMode.counter * 963058943, mouseX, mouseY);
	}

	/** Looks through the components of one level whose parent is parentId, shown in the box (x, y, width, height). */
	static void find(Actor[] components, int parentId, int x, int y, int width, int height, int mouseX, int mouseY) {
		// Outside this level's box nothing inside it can be hit, so the whole subtree is skipped.
		if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
			return;
		}
		for (Actor component : components) {
			if (component == null || component.hidden || component == client.dragTarget
					|| -152977625 * component.parentId != parentId) {
				continue;
			}
			int left = x + -361730557 * component.x;
			int top = y + -145726829 * component.y;
			int w = 439139681 * component.sizeX;
			int h = 1463495207 * component.sizeY;
			if (mouseX >= left && mouseY >= top && mouseX < left + w && mouseY < top + h) {
				// There is no break: later components overwrite earlier ones, so the last one
				// drawn wins.
				client.hoverTarget = component;
			}
			if (-1579470857 * component.type == 0) {
				// A level shows only inside its layer's box (and so inside every box above it).
				int id = 445907013 * component.id;
				// Table children are searched first and the component's own added children after
				// them, so the added children win overlaps.
				find(ScriptOps2.scriptTable[id >> 16].actors, id, left, top, w, h, mouseX, mouseY);
				Actor[] added = component.sortedChildren != null ? component.sortedChildren : component.children;
				if (added != null) {
					find(added, id, left, top, w, h, mouseX, mouseY);
				}
			}
		}
	}
}
