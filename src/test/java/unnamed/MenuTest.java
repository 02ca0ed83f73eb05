package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The right-click menu's entries: a reset leaves Cancel alone (ScriptOps9.resetScriptState), the
 * add-entry call (Mode3.queueChatMessage) counts each entry and puts it last, where the top entry
 * is; nothing is added while the menu is open.
 */
class MenuTest {

	@AfterEach
	void tearDown() {
		BrowserBridge.visible = false;
		ScriptOps9.resetScriptState(0);
	}

	@Test
	void resetLeavesCancelAndEntriesGoOnTop() {
		NameHolder cancel = new NameHolder("Cancel", "", -1, MenuInput.CANCEL_ACTION, -1, 0L, 0, 0, false, false, 0L, false);
		BrowserBridge.friendEntry = cancel;
		ScriptOps9.resetScriptState(0);
		assertEquals(1, BrowserBridge.popupState * 1327183635);
		assertSame(cancel, BrowserBridge.menuEntries.first(0));

		Mode3.queueChatMessage("Walk here", "", -1, World.WALK_ACTION, -1, 0L, 3, 4, true, false, 0L, false, 0);
		Mode3.queueChatMessage("Talk-to", "Guide", -1, 9, -1, 1L, 0, 0, true, false, 1L, false, 0);
		assertEquals(3, BrowserBridge.popupState * 1327183635);
		NameHolder top = (NameHolder) BrowserBridge.menuEntries.sentinel.previous;
		assertEquals("Talk-to", top.name);
		assertEquals(9, top.index * -142243581);
		assertEquals(1L, top.getKey(0));

		BrowserBridge.visible = true;
		Mode3.queueChatMessage("Examine", "Guide", -1, 1003, -1, 1L, 0, 0, true, false, 1L, false, 0);
		assertEquals(3, BrowserBridge.popupState * 1327183635);

		BrowserBridge.visible = false;
		ScriptOps9.resetScriptState(0);
		assertEquals(1, BrowserBridge.popupState * 1327183635);
		assertSame(cancel, BrowserBridge.menuEntries.sentinel.previous);
	}
}
