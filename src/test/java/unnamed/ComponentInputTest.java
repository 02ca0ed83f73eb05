package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The input of a step reaches the hooks of the root interface's components (ComponentInput): a key
 * event the key hook, a left click the click hook of the component under it; the hooks' scripts
 * set the component's text through the program's own ops.
 */
class ComponentInputTest {

	/** The component, 100x20 at (10, 10) of interface 5, its only root. */
	Actor field;

	/** A loaded interface 5 whose only root is a component of 100x20 at (10, 10), with no text. */
	static Actor onlyRoot() {
		Actor root = new Actor();
		// Interface 5 sits in the high 16 bits, so this is interface 5, component 0; each field is
		// stored scaled.
		root.id = (5 << 16) * 59445901;
		// A parent id of -1 makes the component a root.
		root.parentId = -1 * -1886535529;
		root.sizeX = 100 * 1360045729;
		root.sizeY = 20 * -2030459497;
		root.x = 10 * 44706987;
		root.y = 10 * -796390501;
		root.text = "";
		ScriptOps2.scriptTable = new ActorFlags[6];
		ScriptOps2.scriptTable[5] = new ActorFlags(true, new Actor[] {root});
		// Marked loaded so that the input pass visits interface 5.
		LoadState.loadedFlags = new boolean[6];
		LoadState.loadedFlags[5] = true;
		return root;
	}

	@BeforeEach
	void setUp() {
		field = onlyRoot();
		client.rootInterfaceId = 5 * 1376966001;
		ModelLoader.loadCount = 765 * 331425645;
		SceneMode.counter = 503 * 676324095;
		DrawUtils.fontHolder = new ObjectTable(null, null, 0);
		StringTable.language = ClientConfig2.forId(0);
		// script 91: sets the text of the component (int argument 0) to its text plus the
		// character (int argument 1)
		ModelLoader.modelCache.put(ScriptVmTest.script(2, 2,
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 0),
				ScriptVmTest.op(Instruction.PUSH_COMPONENT_TEXT, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 1),
				ScriptVmTest.op(Instruction.APPEND_CHARACTER, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 0),
				ScriptVmTest.op(Instruction.IF_SET_NAME, 0),
				ScriptVmTest.op(Instruction.RETURN, 0)), 91);
	}

	@Test
	void keyEventReachesTheKeyHook() {
		// the event's component id and typed character
		field.inputValue = new Object[] {91, Integer.MIN_VALUE + 3, Integer.MIN_VALUE + 9};
		// The events reach the hook in order, which gives "pw".
		client.keyEvents[0] = new KeyRecord(0, 'p', 0, 0L);
		client.keyEvents[1] = new KeyRecord(0, 'w', 0, 0L);
		client.keyEventCount = 2 * -380548063;
		ComponentInput.process(0);
		assertEquals("pw", field.text);
		// Cleared so that later tests see no pending key events.
		client.keyEventCount = 0;
	}

	@Test
	void leftClickReachesTheClickHookOfTheComponentUnderIt() {
		// the event's component id and the click's x within the component, plus 40 (a character)
		field.handler = new Object[] {91, Integer.MIN_VALUE + 3, Integer.MIN_VALUE + 1};
		client.clickQueue.clear(0);
		// (75, 15) lies inside the 100x20 box at (10, 10).
		client.clickQueue.addLast(PooledNode.obtain(ComponentInput.LEFT_PRESS, 75, 15, 0L, 1), 0);
		// x 5 lies left of the component, which starts at 10, so this click reaches no hook and
		// only one character is appended.
		client.clickQueue.addLast(PooledNode.obtain(ComponentInput.LEFT_PRESS, 5, 15, 0L, 1), 0);
		ComponentInput.process(0);
		assertEquals("A", field.text);
		client.clickQueue.clear(0);
	}
}
