package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Texts come in the chosen language, or in English where that language has none; settings text
 * splits at every separator.
 */
class TextTablesTest {

	@Test
	void textsFallBackToEnglish() {
		GameText text = new GameText("Yes", "Oui");
		assertEquals("Oui", text.get(ClientConfig2.French, 0));
		// Spanish has no entry, so the English text is given.
		assertEquals("Yes", text.get(ClientConfig2.Spanish, 0));
		// A null entry for the chosen language also falls back to English.
		assertEquals("Yes", new GameText("Yes", null, "Si").get(ClientConfig2.French, 0));
		assertEquals(ClientConfig2.English, ClientConfig2.forId(7));
	}

	@Test
	void splitKeepsEmptyPiecesAndBareKeys() {
		assertArrayEquals(new String[] {"halign", "true"}, Sounds.split("halign=true", '=', 0));
		assertArrayEquals(new String[] {"halign"}, Sounds.split("halign", '=', 0));
		// Consecutive and trailing separators each give an empty piece.
		assertArrayEquals(new String[] {"a", "", "b", ""}, Sounds.split("a||b|", '|', 0));
	}
}
