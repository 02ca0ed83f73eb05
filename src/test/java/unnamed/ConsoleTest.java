/*
 * Checks the console from outside: a command no handler takes is answered in the output, the
 * output keeps only the newest hundred lines with the newest first, and the toggle key closes an
 * open console and is consumed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConsoleTest {

	@Test
	void aCommandNoHandlerTakesIsAnsweredInTheOutput() {
		CommandHandler.execute("frobnicate 3", false, false, 0);
		assertEquals("Unknown command: frobnicate 3", ConsoleLog.outputLines[0]);
	}

	@Test
	void outputKeepsTheNewestHundredLines() {
		for (int line = 0; line < 150; ++line) {
			ConsoleLog.printLine("line " + line, 0);
		}
		// Of 150 lines only 100 stay: index 0 holds the last printed, 149, and index 99 holds 149
		// - 99 = 50.
		assertEquals("line 149", ConsoleLog.outputLines[0]);
		assertEquals("line 50", ConsoleLog.outputLines[99]);
		assertEquals(100, Launcher.lineCount * 310017649);
	}

	@Test
	void theKeyLeftOfOneClosesTheOpenConsoleAndTheKeyGoesNoFurther() {
		Launcher.initialised = true;
		client.keyEvents[0] = new KeyRecord(Launcher.TOGGLE_KEY, '`', 0, 0L);
		client.keyEventCount = 1 * -380548063;
		assertTrue(Launcher.checkToggle(0));
		assertFalse(Launcher.initialised);
		client.keyEventCount = 0;
		// With the event count back at zero no key is queued, so the toggle check finds nothing
		// and returns false.
		assertFalse(Launcher.checkToggle(0));
	}
}
