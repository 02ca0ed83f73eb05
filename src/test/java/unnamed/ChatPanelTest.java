package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game screen's chat and logout as the client runs them: a message that joins the chat history
 * runs the chat hooks (ChatPanel), whose script reads the history back through the program's own
 * ops; the logout that a script asks for (ClientUtil.returnToLogin) goes out once, and again in a
 * later session once the server's logout (OptionsMenu.logout) has ended the first, which resets
 * the session (its sub-interfaces closed, its chat history emptied).
 */
class ChatPanelTest {

	/** A chat line, 100x20 at (10, 10) of interface 5, its only root. */
	Actor line;

	@BeforeEach
	void setUp() {
		line = ComponentInputTest.onlyRoot();
		DrawUtils.fontHolder = new ObjectTable(null, null, 0);
		// The test needs an empty history, so that "first" is the oldest message.
		ScriptRunner.clearAll();
		ChatPanel.shownRoot = -1;
		// script 92: the line (int argument 1) shows the oldest message of the type (int argument
		// 0), the one at index length - 1; its extra string goes first, then its text
		ModelLoader.modelCache.put(ScriptVmTest.script(2, 2,
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 0),
				ScriptVmTest.op(Instruction.CHAT_HISTORY_LENGTH, 0),
				ScriptVmTest.op(Instruction.PUSH_INT, 1),
				ScriptVmTest.op(Instruction.POP_SUBTRACT, 0),
				ScriptVmTest.op(Instruction.PUSH_OBJECT_INFO, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 1),
				ScriptVmTest.op(Instruction.IF_SET_NAME, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 1),
				ScriptVmTest.op(Instruction.IF_SET_NAME, 0),
				ScriptVmTest.op(Instruction.RETURN, 0)), 92);
		// Runs script 92 with message type 2 and the same component-id marker, Integer.MIN_VALUE +
		// 3, that ComponentInputTest uses.
		line.chatHook = new Object[] {92, 2, Integer.MIN_VALUE + 3};
	}

	@Test
	void aMessageJoiningTheHistoryRunsTheChatHooks() {
		ScriptRunner.addInfoMessage(2, 0, "player", "player", "", "first");
		ScriptRunner.addInfoMessage(2, 0, "player", "player", "", "second");
		Actor[] roots = ScriptOps2.scriptTable[5].getRootActors(0);
		ChatPanel.process(5, roots, 0);
		assertEquals("first", line.text);
		// nothing new: the hook does not run
		line.text = "";
		ChatPanel.process(5, roots, 0);
		assertEquals("", line.text);
		ScriptRunner.addInfoMessage(2, 0, "player", "player", "", "third");
		ChatPanel.process(5, roots, 0);
		// The new message runs the hook again, and the oldest is still "first".
		assertEquals("first", line.text);
	}

	/**
	 * What the logout's reset (ScriptOpcodes4.resetSessionState) finds in a session: the login's
	 * connection and its cipher, the fonts' cache, the options, the loaded interfaces (kept) and
	 * the mixer.
	 */
	static void startSession() {
		GameState2.connection = client.connection;
		client.connection.cipher = new Listener(new int[4]);
		DrawUtils.fontHolder = new ObjectTable(org.mockito.Mockito.mock(ResourceCache2.class), null, 0);
		ToggleMessage.sharedSettings = new DataBuffer();
		java.util.Arrays.fill(Constants2.pinned = new boolean[6], true);
		NanoClock.sharedHandler = new Audio();
	}

	@Test
	void logoutGoesOutOnceASessionAndAgainInTheNext() {
		client.connection = new SlotCache();
		client.connection.cipher = new Listener(new int[4]);
		client.stateCode = 0;
		// already at the login screen (17), where the logout leads
		client.gameState = 17 * -1327058111;
		ClientUtil.returnToLogin(true, 0);
		// The second call in the same session queues nothing more.
		ClientUtil.returnToLogin(true, 0);
		assertEquals(1, client.connection.queue.size());
		// the session that the logout resets, with a sub-interface open and a chat message
		startSession();
		client.subInterfaces.put(new ViewportInfo(0, 0), 5 << 16);
		ScriptRunner.addInfoMessage(2, 0, "player", "player", "", "hello");
		OptionsMenu.logout(false, 0);
		// The logout closed the sub-interface and emptied the type-2 history.
		assertNull(client.subInterfaces.first(0));
		assertEquals(0, ScriptRunner.getChildCount(2));
		ClientUtil.returnToLogin(true, 0);
		// In the new session the logout may go out once again.
		assertEquals(1, client.connection.queue.size());
	}
}
