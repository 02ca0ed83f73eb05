package unnamed;

/**
 * Hands the input of a step (client.takeInput) to the components of the root interface, laid out
 * as InterfaceRenderer.drawInterface draws them. A left click runs the click hook (Actor.handler)
 * of every component whose box holds it, with the click position within the box; the topmost of
 * them that has a first option takes it as the top entry of its menu would
 * (ResourceCache5.handleObjectAction, which runs the option hook). Each key event runs the key
 * hook (Actor.inputValue) of every shown component, with the key code and the typed character.
 * Then a message that joined the chat history reaches the chat hooks (ChatPanel). The hooks run
 * at once, through MessageMode.queueTask.
 */
public class ComponentInput {

	/** The click kind of a left button press (SoundBuffers.mousePressed). */
	static final int LEFT_PRESS = 0;

	/** The topmost component with a usable first option under the click being handled. */
	static Actor optionTarget;

	/** Dispatches this step's clicks and key events; does nothing while no root interface is shown. */
	static void process(int dummy) {
		// The root id is stored encoded and read back here; -1 means no root interface is shown.
		int rootId = client.rootInterfaceId * 1629309841;
		// getActor returns null until the interface's files are loaded, so scriptTable[rootId] is
		// only read once it is filled.
		if (rootId == -1 || Config2.getActor(rootId << 16, 0) == null) {
			return;
		}
		Actor[] roots = ScriptOps2.scriptTable[rootId].getRootActors(0);
		for (Node node = client.clickQueue.first(0); node != null; node = client.clickQueue.next(0)) {
			AccessMode click = (AccessMode) node;
			// Only left presses are dispatched; other click kinds stay in the queue untouched.
			if (click.getValue(0) != LEFT_PRESS) {
				continue;
			}
			// Cleared for each click so a target found for an earlier click is never taken by this
			// one.
			optionTarget = null;
			// keys -1 puts walk in click mode.
			walk(roots, click.getIndex(), click.getWidth(), -1, dummy);
			if (optionTarget != null) {
				Actor target = optionTarget;
				// Cleared before the option runs, so the static holds no component past this
				// click.
				optionTarget = null;
				ResourceCache5.handleObjectAction(1, target.id * 445907013, target.childIndex * -389932081, target.actions[0],
						dummy);
			}
		}
		int keys = client.keyEventCount * 705771489;
		if (keys > 0) {
			// The mouse position -1, -1 is never read, because the key branch returns before the
			// box test.
			walk(roots, -1, -1, keys, dummy);
		}
		// A message that joined the chat history reaches the chat hooks.
		ChatPanel.process(rootId, roots, dummy);
	}

	/** What layout does with each shown component and its box; true to visit the components in it too. */
	interface Visitor {
		boolean visit(Actor component, int left, int top, int width, int height);
	}

	/**
	 * Visits the shown components of one level whose parent is parentId, placed from (x, y), and,
	 * where the visitor asks, the levels in them, as InterfaceRenderer.drawInterface lays them out.
	 */
	static void layout(Actor[] components, int parentId, int x, int y, Visitor visitor) {
		for (Actor component : components) {
			// Root components have parentId -1; a hidden component and everything in it are
			// skipped.
			if (component == null || component.hidden || -152977625 * component.parentId != parentId) {
				continue;
			}
			int left = x + -361730557 * component.x;
			int top = y + -145726829 * component.y;
			// Only a type 0 component is descended into, and only when the visitor returns true.
			if (visitor.visit(component, left, top, 439139681 * component.sizeX, 1463495207 * component.sizeY)
					&& -1579470857 * component.type == 0) {
				int id = 445907013 * component.id;
				// A component's static children sit in its own interface's list with parentId
				// equal to its packed id; the added children follow.
				layout(ScriptOps2.scriptTable[id >> 16].actors, id, left, top, visitor);
				// sortedChildren is used in place of children whenever it is set.
				Actor[] added = component.sortedChildren != null ? component.sortedChildren : component.children;
				if (added != null) {
					layout(added, id, left, top, visitor);
				}
			}
		}
	}

	/**
	 * Visits the shown components: for a click at (mouseX, mouseY) those whose box holds it, or
	 * with keys > 0 every one, handing the first keys key events to its key hook.
	 */
	static void walk(Actor[] components, int mouseX, int mouseY, int keys, int dummy) {
		layout(components, -1, 0, 0, (component, left, top, w, h) -> {
			if (keys > 0) {
				if (component.inputValue != null) {
					for (int i = 0; i < keys; i++) {
						StreamReader key = client.keyEvents[i];
						ScriptOps event = new ScriptOps();
						event.node = component;
						event.width = key.readIntAt(0) * -1108667499;
						event.height = key.readCharAt((short) 0) * -1671251049;
						event.values = component.inputValue;
						MessageMode.queueTask(event, dummy);
					}
				}
				// In key mode every level is visited, whatever the boxes.
				return true;
			}
			// The right and bottom edges are exclusive: left 10 and width 10 hold x 10..19.
			if (mouseX < left || mouseY < top || mouseX >= left + w || mouseY >= top + h) {
				// Returning false also skips every component inside one the click missed.
				return false;
			}
			if (component.handler != null) {
				ScriptOps event = new ScriptOps();
				event.node = component;
				// The position is relative to the box: a click at x 25 on a box with left 10 gives
				// 15.
				event.pending = (mouseX - left) * 144290589;
				event.timer = (mouseY - top) * 1023053741;
				event.values = component.handler;
				MessageMode.queueTask(event, dummy);
			}
			if (component.actions != null && component.actions[0] != null
					&& (client.getSettings(component).hasOption(0, 0) || component.optionHandler != null)) {
				// Later hits overwrite earlier ones, so the last component visited, which is drawn
				// on top, takes the option.
				optionTarget = component;
			}
			return true;
		});
	}
}
